package net.cyrelio.bbetter_seasons.client;

import net.cyrelio.bbetter_seasons.calendar.CalendarEvent;
import net.cyrelio.bbetter_seasons.calendar.EditPermission;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Client-side mirror of the server's permission state — the effective
 * {@link EditPermission} mode and whether the local player is an op — used to decide
 * whether to show the event editing controls.
 */
public final class ClientPermissions {

    /**
     * Until the server syncs, the client assumes owner-only editing and a non-op player.
     */
    private static EditPermission mode = EditPermission.OWNER_ONLY;
    private static boolean isOp = false;

    private ClientPermissions() {}

    /** Records the current mode and the local player's op status. */
    public static void set(EditPermission mode, boolean isOp) {
        ClientPermissions.mode = mode;
        ClientPermissions.isOp = isOp;
    }

    /** Whether the local player may create NEW events under the current mode. */
    public static boolean canCreate() {
        // Creation depends only on the mode and op status, never on a specific event.
        return mode.canCreate(isOp);
    }

    /** Whether the local player may edit or delete {@code event} under the current mode. */
    public static boolean canModify(CalendarEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player, editing is refused; ownership is checked against the local
        // player's UUID.
        return player != null && mode.canModify(isOp, event.getOwner(), player.m_20148_());
    }
}
