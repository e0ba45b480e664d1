// Stand-in for Minecraft 1.20.1 (resource manager over pack folders): plain host for running the mod here.
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.ResourceLocationException;
import net.minecraft.resources.ResourceLocation;

/** Packs are folders holding {@code data/<ns>/...} and/or {@code assets/<ns>/...}; later roots override earlier ones. */
public class FolderResourceManager implements ResourceManager {
    private final List<Path> roots;
    private final String type;

    public FolderResourceManager(List<Path> roots) {
        this(roots, "data");
    }

    /** type is "data" (server) or "assets" (client). */
    public FolderResourceManager(List<Path> roots, String type) {
        this.roots = List.copyOf(roots);
        this.type = type;
    }

    /** The directory entries of java.class.path. */
    public static List<Path> classpathRoots() {
        List<Path> out = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty() && Files.isDirectory(Paths.get(entry))) out.add(Paths.get(entry));
        }
        return out;
    }

    public List<Path> roots() {
        return roots;
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation id) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            // Only plain folders are read; unlike the game's packs, zip files are not opened.
            Path file = roots.get(i).resolve(type).resolve(id.m_135827_()).resolve(id.m_135815_());
            if (Files.isRegularFile(file)) return Optional.of(new Resource(file));
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        for (Path root : roots) {
            Path base = root.resolve(type);
            if (!Files.isDirectory(base)) continue;
            try (Stream<Path> namespaces = Files.list(base)) {
                for (Path nsDir : namespaces.filter(Files::isDirectory).toList()) {
                    Path dir = nsDir.resolve(directory);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                            String path = directory + "/" + dir.relativize(file).toString().replace(File.separatorChar, '/');
                            try {
                                ResourceLocation id = new ResourceLocation(nsDir.getFileName().toString(), path);
                                if (filter.test(id)) out.put(id, new Resource(file));
                            } catch (ResourceLocationException e) {
                                // Minecraft skips files whose names are not valid ids.
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }
}
