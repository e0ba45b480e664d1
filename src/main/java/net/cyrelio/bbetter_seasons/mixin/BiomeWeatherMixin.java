/*
 * Mixin into Biome that hands the precipitation type returned by getPrecipitationAt to
 * SeasonalWeather.convert. The other weather mixins bracket chunk ticking and weather rendering
 * with beginConversion and endConversion.
 */
package net.cyrelio.bbetter_seasons.mixin;

import net.cyrelio.bbetter_seasons.weather.SeasonalWeather;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link SeasonalWeather} convert the precipitation returned by
 * {@link Biome#getPrecipitationAt}.
 */
@Mixin(Biome.class)
public abstract class BiomeWeatherMixin {

    /**
     * Runs at RETURN so vanilla's per-position result is available, and cancellable allows
     * replacing it.
     */
    @Inject(method = "getPrecipitationAt", at = @At("RETURN"), cancellable = true)
    private void bbetter_seasons$seasonalSnow(BlockPos pos, CallbackInfoReturnable<Biome.Precipitation> cir) {
        Biome.Precipitation vanilla = cir.getReturnValue();
        Biome.Precipitation seasonal = SeasonalWeather.convert(vanilla);
        // Only a differing value is written back, and the position itself is never passed to
        // convert.
        if (seasonal != vanilla) cir.setReturnValue(seasonal);
    }
}
