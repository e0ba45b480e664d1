/*
 * Decides who may create and modify calendar events. Operators may modify any event, and
 * OWNER_ONLY lets other players modify only events whose non-null owner is themselves.
 */
package net.cyrelio.bbetter_seasons.calendar;

import java.util.UUID;

/** Who may create/modify calendar events. */
public enum EditPermission {
    OWNER_ONLY,
    OP,
    ALL;

    public boolean canCreate(boolean isOp) {
        return switch (this) {
            case OWNER_ONLY, ALL -> true;
            case OP -> isOp;
        };
    }

    public boolean canModify(boolean isOp, UUID eventOwner, UUID player) {
        if (isOp) {
            return true;
        }
        return switch (this) {
            case ALL -> true;
            case OP -> false;
            case OWNER_ONLY -> eventOwner != null && eventOwner.equals(player);
        };
    }

}
