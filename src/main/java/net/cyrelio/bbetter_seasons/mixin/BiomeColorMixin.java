/*
 * Mixin into Biome that hooks the returns of the grass and foliage colour getters. Each vanilla
 * colour is passed through SeasonalTint.apply, and the result is replaced only when the tint
 * actually changes it.
 */
package net.cyrelio.bbetter_seasons.mixin;

import net.cyrelio.bbetter_seasons.client.SeasonalTint;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Re-colours biome grass and foliage each season.
 *
 * <p>We post-process the vanilla result of {@link Biome#getGrassColor(double, double)} and
 * {@link Biome#getFoliageColor()} via {@link SeasonalTint}.</p>
 */
@Mixin(Biome.class)
public abstract class BiomeColorMixin {

    /**
     * Injected at RETURN with cancellable set, so vanilla has already computed the colour and
     * setReturnValue may override it.
     */
    @Inject(method = "getGrassColor(DD)I", at = @At("RETURN"), cancellable = true)
    private void bbetter_seasons$seasonalGrass(double x, double z, CallbackInfoReturnable<Integer> cir) {
        int vanilla = cir.getReturnValue();
        int tinted = SeasonalTint.apply(vanilla);
        // When apply hands back its input unchanged, no override is set and the vanilla return
        // stands.
        if (tinted != vanilla) cir.setReturnValue(tinted);
    }

    /**
     * As with grass, SeasonalTint receives only the colour, not the biome or a position.
     */
    @Inject(method = "getFoliageColor()I", at = @At("RETURN"), cancellable = true)
    private void bbetter_seasons$seasonalFoliage(CallbackInfoReturnable<Integer> cir) {
        int vanilla = cir.getReturnValue();
        int tinted = SeasonalTint.apply(vanilla);
        if (tinted != vanilla) cir.setReturnValue(tinted);
    }
}
