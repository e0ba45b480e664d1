// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.ResourceManager): plain host for running the mod here.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** The resource with the id (ns:path), the last pack's copy winning. */
    Optional<Resource> getResource(ResourceLocation id);

    /** Every resource under {@code <ns>/<directory>/} whose id passes the filter; ids are ns:directory/... . */
    Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter);
}
