// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.material.MapColor): plain host for running the mod here.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor DIRT = new MapColor(10, 0x976D4D);
    /** the plant colour (withered crops) */
    public static final MapColor f_283915_ = new MapColor(7, 0x007C00);
    /** the wood colour (wall calendar) */
    public static final MapColor f_283825_ = new MapColor(13, 0x8F7748);

    public final int id;
    public final int col;

    public MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
