// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.Vec3): plain host for running the mod here.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** add */
    public Vec3 m_82549_(Vec3 o) {
        return new Vec3(x + o.x, y + o.y, z + o.z);
    }

    /** scale */
    public Vec3 m_82490_(double f) {
        return new Vec3(x * f, y * f, z * f);
    }

    public Vec3 subtract(Vec3 o) {
        return new Vec3(x - o.x, y - o.y, z - o.z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
