// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.Entity): plain host for running the mod here.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected Level level;
    protected UUID uuid = UUID.randomUUID();
    public double x, y, z;
    /** Degrees: yRot 0 looks south (+z), 90 west; xRot 90 looks straight down. */
    public float yRot, xRot;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public float getEyeHeight() {
        return 0.0F;
    }

    /** getEyePosition */
    public Vec3 m_20299_(float partialTick) {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    /** getViewVector: unit vector of the look direction */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
