// Stand-in for Forge 47 (net.minecraftforge.fml.loading.FMLPaths): plain host for running the mod here.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private Path path;

    public Path get() {
        if (path == null) path = this == GAMEDIR ? Path.of(".").toAbsolutePath().normalize() : GAMEDIR.get().resolve("config");
        return path;
    }

    public void set(Path value) {
        path = value;
    }
}
