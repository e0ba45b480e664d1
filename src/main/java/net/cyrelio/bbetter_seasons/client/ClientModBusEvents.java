package net.cyrelio.bbetter_seasons.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-only registrations on the MOD bus. */
@Mod.EventBusSubscriber(modid = "bbetter_seasons", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModBusEvents {

    /** The date HUD, then the season transition, so the transition draws above everything else. */
    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("date_hud", new DateHudOverlay());
        event.registerAboveAll("season_transition", SeasonTransition.INSTANCE);
    }
}
