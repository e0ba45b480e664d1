// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.shapes.CollisionContext): plain host for running the mod here.
package net.minecraft.world.phys.shapes;

/** Who a shape is asked for; the host's shapes do not depend on it. */
public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {};
    }
}
