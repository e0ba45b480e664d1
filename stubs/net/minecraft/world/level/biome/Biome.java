// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.biome.Biome): plain host for running the mod here.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

/** Climate and colours of a biome. The mod's mixins post-process getPrecipitationAt / grass / foliage colours. */
public class Biome {
    public enum Precipitation { NONE, RAIN, SNOW }

    public static final Biome PLAINS = new Biome(0.8F, 0x91BD59, 0x77AB2F);

    private final float temperature;
    private final int grassColor;
    private final int foliageColor;

    public Biome(float temperature, int grassColor, int foliageColor) {
        this.temperature = temperature;
        this.grassColor = grassColor;
        this.foliageColor = foliageColor;
    }

    public Precipitation getPrecipitationAt(BlockPos pos) {
        if (temperature > 1.5F) return Precipitation.NONE;
        return temperature < 0.15F ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public int getGrassColor(double x, double z) {
        return grassColor;
    }

    public int getFoliageColor() {
        return foliageColor;
    }
}
