package net.cyrelio.bbetter_seasons.mixin;

import net.cyrelio.bbetter_seasons.weather.SeasonalWeather;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stops vanilla from treating seasonal snow as rain.
 */
@Mixin(Level.class)
public abstract class LevelWeatherMixin {

    /**
     * Runs on the final vanilla answer, after rain and biome checks are done.
     */
    @Inject(method = "isRainingAt", at = @At("RETURN"), cancellable = true)
    private void bbetter_seasons$snowIsNotRain(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // While it's snowing, vanilla must NOT treat that tile as raining.
        if (cir.getReturnValueZ() && SeasonalWeather.isSnowing((Level) (Object) this)) {
            // Only a true result is flipped, so a false from vanilla stays false whatever the
            // season.
            cir.setReturnValue(false);
        }
    }
}
