package net.cyrelio.bbetter_seasons.mixin;

import net.cyrelio.bbetter_seasons.client.CreateWorldPresetButton;
import net.minecraft.client.gui.components.tabs.GridLayoutTab;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the calendar preset button to the Create World screen's game tab.
 */
@Mixin(targets = "net.minecraft.client.gui.screens.worldselection.CreateWorldScreen$GameTab")
public abstract class CreateWorldGameTabMixin extends GridLayoutTab {

    private CreateWorldGameTabMixin(Component title) {
        super(title);
    }

    /**
     * Runs at TAIL, once the game tab has laid out its grid, so the button lands below the
     * vanilla rows.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void bbetter_seasons$addPresetButton(CreateWorldScreen screen, CallbackInfo ci) {
        CreateWorldPresetButton.addTo(this.f_267367_, screen);
    }
}
