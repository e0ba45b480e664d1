package net.cyrelio.bbetter_seasons;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.cyrelio.bbetter_seasons.calendar.EventType;
import net.cyrelio.bbetter_seasons.event.RegisterEventTypesEvent;
import net.cyrelio.bbetter_seasons.example.ExampleHost;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;

/**
 * Starts the mod through the example host, as the single-player client with its integrated server.
 * The mod loads once per test JVM; each {@link #fresh} starts a new world.
 */
public final class TestHost {

    /** The type an "addon" registers through RegisterEventTypesEvent while the mod loads. */
    public static final EventType ADDON_TYPE = new EventType(new ResourceLocation("addon", "picnic"), 0x123456, null);

    private static Path configDir;
    private static ExampleHost current;

    private TestHost() {}

    /** The running world; the first call starts one with the "crops" test pack. */
    public static synchronized ExampleHost host() {
        return current != null ? current : fresh(pack("crops"));
    }

    /** Stops the running world, if any, and starts a new one with the given data packs. */
    public static synchronized ExampleHost fresh(Path... packs) {
        try {
            if (configDir == null) {
                configDir = Files.createTempDirectory("bbs-config");
                // leadDays differs from its default; slowFactor is out of range and keeps its default.
                Files.writeString(configDir.resolve("bbetter_seasons-server.toml"),
                        "[notifications]\nleadDays = 2\n[seasonalCrops]\nslowFactor = 5.0\n");
                Files.writeString(configDir.resolve("bbetter_seasons-client.toml"), "[hud]\nmargin = 6\n");
                MinecraftForge.EVENT_BUS.addListener((RegisterEventTypesEvent e) -> e.register(ADDON_TYPE));
            }
            if (current != null) current.server.stop();
            current = ExampleHost.start(configDir, Files.createTempDirectory("bbs-world"), List.of(packs));
            return current;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A data-pack folder under src/test/resources/packs. */
    public static Path pack(String name) {
        try {
            return Path.of(TestHost.class.getResource("/packs/" + name).toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Path configDir() {
        return configDir;
    }
}
