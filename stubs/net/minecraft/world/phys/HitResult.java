// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.HitResult): plain host for running the mod here.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK, ENTITY }

    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    /** getType */
    public abstract Type m_6662_();

    public Vec3 getLocation() {
        return location;
    }
}
