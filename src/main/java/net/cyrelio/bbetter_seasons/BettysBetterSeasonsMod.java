/*
 * At construction, the mod hooks its registries, a setup listener and both config specs onto the
 * mod event bus and loading context. Common setup later runs on the main thread, registering
 * network packets and then posting RegisterEventTypesEvent.
 */
package net.cyrelio.bbetter_seasons;

import com.mojang.logging.LogUtils;

import net.cyrelio.bbetter_seasons.config.BetterSeasonsClientConfig;
import net.cyrelio.bbetter_seasons.config.BetterSeasonsConfig;
import net.cyrelio.bbetter_seasons.event.RegisterEventTypesEvent;
import net.cyrelio.bbetter_seasons.network.BetterSeasonsNetwork;
import net.cyrelio.bbetter_seasons.registry.ModRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/** Main mod entry point: registries, configs and common setup. */
@Mod(BettysBetterSeasonsMod.MODID)
public class BettysBetterSeasonsMod {
    public static final String MODID = "bbetter_seasons";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BettysBetterSeasonsMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The listener only fires during the later common-setup phase, so anything it does is
        // unavailable while the constructor runs.
        modBus.addListener(this::commonSetup);

        ModRegistry.register(modBus);

        ModLoadingContext ctx = ModLoadingContext.get();
        // SERVER configs are loaded per world when a server starts, so values from this spec
        // cannot be read during construction.
        ctx.registerConfig(ModConfig.Type.SERVER, BetterSeasonsConfig.SERVER_SPEC);
        ctx.registerConfig(ModConfig.Type.CLIENT, BetterSeasonsClientConfig.CLIENT_SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Register network packets, then let listeners register custom event types.
        event.enqueueWork(() -> {
            BetterSeasonsNetwork.register();
            // Posted on the game-wide Forge bus rather than the mod bus, so listeners must
            // subscribe there.
            MinecraftForge.EVENT_BUS.post(new RegisterEventTypesEvent());
        });
    }
}
