// Stand-in for Forge 47 (net.minecraftforge.registries.RegisterEvent): plain host for running the mod here.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus once per registry while the mod loads; DeferredRegisters fill their registry. */
public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public Registry<?> getRegistry() {
        return registry;
    }
}
