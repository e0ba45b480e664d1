package net.cyrelio.bbetter_seasons.mixin;

import net.cyrelio.bbetter_seasons.weather.SeasonalWeather;
import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Turns the seasonal precipitation conversion on, based on whether the client is snowing,
 * while the client weather rendering methods run, and off again when they return.
 */
@Mixin(LevelRenderer.class)
public abstract class LevelRendererWeatherMixin {

    /**
     * With require = 0, a target method that isn't found makes this hook skip instead of failing
     * the mixin.
     */
    @Inject(method = {"renderSnowAndRain", "tickRain"}, at = @At("HEAD"), require = 0)
    private void bbetter_seasons$beginSnow(CallbackInfo ci) {
        SeasonalWeather.beginConversion(SeasonalWeather.isClientSnowing());
    }

    /**
     * Pairs with the HEAD hook. RETURN injections do not run when the method throws.
     */
    @Inject(method = {"renderSnowAndRain", "tickRain"}, at = @At("RETURN"), require = 0)
    private void bbetter_seasons$endSnow(CallbackInfo ci) {
        SeasonalWeather.endConversion();
    }
}
