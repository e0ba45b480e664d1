package net.cyrelio.bbetter_seasons.preset;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the preset the player picked on the create-world screen so it can be applied once the
 * world has started.
 *
 * <p>The selection is transient: it is never written to disk and is cleared as soon as the
 * server consumes it, or when a different create-world screen begins a new session.</p>
 */
public final class PresetSelection {
    @Nullable
    private static volatile String fileName;
    @Nullable
    private static volatile String displayName;

    /**
     * The screen the current selection belongs to. Held weakly so a discarded screen is collected,
     * and compared by identity so a new screen starts clean.
     */
    private static volatile WeakReference<Object> session = new WeakReference<>(null);

    private PresetSelection() {}

    /**
     * Makes sure the given create-world screen starts from no selection, even if a previous screen
     * was opened and backed out of without either being applied or explicitly cleared.
     */
    public static void beginSession(Object createWorldScreen) {
        // Identity comparison: calling again with the same screen keeps its selection, while any
        // other screen starts from none.
        if (session.get() != createWorldScreen) {
            clear();
            session = new WeakReference<>(createWorldScreen);
        }
    }

    /** Selects the given preset for the world currently being created. */
    public static void select(CalendarPreset preset) {
        // Selection is keyed by file name. An unsaved preset (null file name) is never matched by
        // isSelected, and consume returns null for it.
        fileName = preset.getFileName();
        displayName = preset.getName();
    }

    /** Clears any selection. */
    public static void clear() {
        fileName = null;
        displayName = null;
    }

    /** Returns true if the given preset is the current selection. */
    public static boolean isSelected(CalendarPreset preset) {
        return fileName != null && fileName.equals(preset.getFileName());
    }

    /** Returns the selected preset's display name, or null if none is selected. */
    @Nullable
    public static String selectedName() {
        return displayName;
    }

    /**
     * Re-resolves the selected preset against a freshly loaded list, updating its display name or
     * clearing the selection if its file is no longer among them.
     */
    public static void refresh(List<CalendarPreset> presets) {
        // The volatile field is read once, so the null check and the comparisons all use the same
        // value.
        String selected = fileName;
        if (selected == null) {
            return;
        }
        for (CalendarPreset preset : presets) {
            if (selected.equals(preset.getFileName())) {
                displayName = preset.getName();
                return;
            }
        }
        // No loaded preset matches the selection anymore.
        clear();
    }

    /** Returns the selected preset's file name and clears the selection, or null if none. */
    @Nullable
    public static String consume() {
        // Read before clearing, so the caller gets the selection and the field is left null in one
        // call.
        String selected = fileName;
        clear();
        return selected;
    }
}
