package net.cyrelio.bbetter_seasons.mixin;

import net.cyrelio.bbetter_seasons.weather.SeasonalWeather;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Signals the seasonal conversion ON, based on whether the level is snowing, while
 * {@code ServerLevel.tickChunk} runs, and OFF again when it returns.
 *
 * <p>{@code require = 0}: a missing injection does not crash; the hook simply goes inert.</p>
 */
@Mixin(ServerLevel.class)
public abstract class ServerLevelWeatherMixin {

    /**
     * Whether the level is snowing is read once at HEAD and holds for the whole chunk tick, until
     * the RETURN hook ends the conversion.
     */
    @Inject(method = "tickChunk", at = @At("HEAD"), require = 0)
    private void bbetter_seasons$beginSnow(LevelChunk chunk, int randomTickSpeed, CallbackInfo ci) {
        SeasonalWeather.beginConversion(SeasonalWeather.isSnowing((ServerLevel) (Object) this));
    }

    /**
     * Same target and require setting as the HEAD hook, so every begin made here is matched by
     * this end.
     */
    @Inject(method = "tickChunk", at = @At("RETURN"), require = 0)
    private void bbetter_seasons$endSnow(LevelChunk chunk, int randomTickSpeed, CallbackInfo ci) {
        SeasonalWeather.endConversion();
    }
}
