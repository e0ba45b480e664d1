// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.SoundType): plain host for running the mod here.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    /** the crop sounds */
    public static final SoundType f_56740_ = new SoundType("crop");
    /** the wood sounds */
    public static final SoundType f_56736_ = new SoundType("wood");

    public final String name;

    public SoundType(String name) {
        this.name = name;
    }
}
