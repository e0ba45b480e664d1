// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener): plain host for running the mod here.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.io.Reader;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Reads every {@code data/<ns>/<directory>/**.json}; the id is ns:path-without-.json. */
public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> out = new TreeMap<>();
        manager.listResources(directory, id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), path.substring(directory.length() + 1, path.length() - 5));
            try (Reader reader = resource.openAsReader()) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json != null) out.put(id, json);
                else LOGGER.error("Couldn't load data file {} from {} as it's null or empty", id, file);
            } catch (Exception e) {
                LOGGER.error("Couldn't parse data file {} from {}: {}", id, file, e.getMessage());
            }
        });
        return out;
    }

    /** Applies what prepare read (the mod may override this form directly). */
    @SuppressWarnings("unchecked")
    protected void m_5787_(Object prepared, ResourceManager manager, ProfilerFiller profiler) {
        apply((Map<ResourceLocation, JsonElement>) prepared, manager, profiler);
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager manager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager manager) {
        // Runs prepare and apply at once on the calling thread, whereas the game's reload prepares
        // off-thread and applies later on the main thread.
        m_5787_(prepare(manager, ProfilerFiller.EMPTY), manager, ProfilerFiller.EMPTY);
    }
}
