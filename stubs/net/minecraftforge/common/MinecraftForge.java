// Stand-in for Forge 47 (net.minecraftforge.common.MinecraftForge): plain host for running the mod here.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus (Mod.EventBusSubscriber.Bus.FORGE). */
    public static final IEventBus EVENT_BUS = new EventBus();
}
