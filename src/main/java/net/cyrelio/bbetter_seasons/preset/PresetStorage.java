package net.cyrelio.bbetter_seasons.preset;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.util.GsonHelper;
import net.minecraftforge.fml.loading.FMLPaths;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/** Reads and writes calendar presets under {@code config/bbetter_seasons/presets/}. */
public final class PresetStorage {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private static final String EXTENSION = ".json";

    private PresetStorage() {}

    /** Returns the folder presets live in, creating it if it does not yet exist. */
    public static Path directory() {
        // Called by every operation here, so the folder is recreated if it is deleted while the
        // game runs. If creation fails, the path is still returned, and the caller's own file
        // access fails and is logged.
        Path directory = FMLPaths.CONFIGDIR.get().resolve("bbetter_seasons").resolve("presets");
        try {
            Files.createDirectories(directory);
        } catch (IOException e) {
            LOGGER.error("Could not create calendar preset folder '{}': {}", directory, e.getMessage());
        }
        return directory;
    }

    /** Loads every preset in the folder, sorted by name. Corrupt files are skipped and logged. */
    public static List<CalendarPreset> loadAll() {
        List<CalendarPreset> presets = new ArrayList<>();
        try (Stream<Path> files = Files.list(directory())) {
            // read strips EXTENSION from the file name, so only files ending in it may reach read.
            files.filter(path -> path.getFileName().toString().endsWith(EXTENSION))
                    .forEach(path -> {
                        CalendarPreset preset = read(path);
                        if (preset != null) {
                            presets.add(preset);
                        }
                    });
        } catch (IOException e) {
            LOGGER.error("Could not list calendar presets: {}", e.getMessage());
        }
        // Lowercasing with Locale.ROOT keeps the sort order the same under every system locale.
        presets.sort(Comparator.comparing(preset -> preset.getName().toLowerCase(Locale.ROOT)));
        return presets;
    }

    /** Loads the preset with the given file name, or null if it does not exist or cannot be read. */
    @Nullable
    public static CalendarPreset load(String fileName) {
        Path path = directory().resolve(fileName + EXTENSION);
        // Returns null for a missing path and for a directory with that name.
        return Files.isRegularFile(path) ? read(path) : null;
    }

    /**
     * Writes a preset to disk.
     *
     * <p>A preset without a file name gets one here, derived from its display name.</p>
     *
     * @return True if the preset was written successfully.
     */
    public static boolean save(CalendarPreset preset) {
        // The name is assigned before writing, so a preset keeps its new file name even if the
        // write then fails.
        if (preset.getFileName() == null) {
            preset.setFileName(uniqueFileName(preset.getName()));
        }

        Path path = directory().resolve(preset.getFileName() + EXTENSION);
        // Overwrites an existing file with the same name.
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(preset.toJson(), writer);
            return true;
        } catch (IOException e) {
            LOGGER.error("Could not save calendar preset '{}': {}", path, e.getMessage());
            return false;
        }
    }

    /** Deletes the given preset's file, if it has one and it still exists. */
    public static void delete(CalendarPreset preset) {
        if (preset.getFileName() == null) {
            return;
        }
        try {
            Files.deleteIfExists(directory().resolve(preset.getFileName() + EXTENSION));
        } catch (IOException e) {
            LOGGER.error("Could not delete calendar preset '{}': {}", preset.getFileName(), e.getMessage());
        }
    }

    @Nullable
    private static CalendarPreset read(Path path) {
        String fileName = path.getFileName().toString();
        String baseName = fileName.substring(0, fileName.length() - EXTENSION.length());
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return CalendarPreset.fromJson(baseName, GsonHelper.m_13859_(reader));
        } catch (Exception e) {
            LOGGER.error("Skipping invalid calendar preset '{}': {}", fileName, e.getMessage());
            return null;
        }
    }

    /** Derives a file-system-safe, not yet taken file name from a display name. */
    private static String uniqueFileName(String name) {
        // Example: "My Winter!" becomes "my_winter_", then "my_winter" after the edge underscores
        // are trimmed.
        String base = name.toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9_-]+", "_")
                .replaceAll("^_+|_+$", "");
        // Happens for a name with no ASCII letters, digits, "_" or "-", such as "???".
        if (base.isEmpty()) {
            base = "preset";
        }

        Path directory = directory();
        String candidate = base;
        int suffix = 2;
        // Tries base, then base_2, base_3 and so on until a free name is found. The check and the
        // later write are separate steps.
        while (Files.exists(directory.resolve(candidate + EXTENSION))) {
            candidate = base + "_" + suffix++;
        }
        return candidate;
    }
}
