// Stand-in for Minecraft 1.20.1 (net.minecraft.Util): plain host for running the mod here.
package net.minecraft;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Util {
    /** Every file or folder the host was asked to open, in order (the stand-in has no file browser). */
    public static final List<File> openedFiles = new CopyOnWriteArrayList<>();

    private Util() {}

    /** The platform the game runs on. */
    public static OS m_137581_() {
        return OS.CURRENT;
    }

    public enum OS {
        CURRENT;

        /** Opens the file or folder in the system's file browser: here, records the request. */
        public void m_137644_(File file) {
            openedFiles.add(file);
        }
    }
}
