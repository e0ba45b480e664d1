/*
 * Tells a client which EditPermission mode the server uses and whether this player counts as an
 * operator, and stores both in ClientPermissions on the main thread. When an edit arrives,
 * EditEventPacket recomputes the mode from config and operator status from the sender, so these
 * client copies do not authorise anything.
 */
package net.cyrelio.bbetter_seasons.network;

import java.util.function.Supplier;

import net.cyrelio.bbetter_seasons.calendar.EditPermission;
import net.cyrelio.bbetter_seasons.client.ClientPermissions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: sincronizza i permessi di editing nel calendario.
 */
public class SyncPermissionPacket {

    private final EditPermission mode;
    private final boolean isOp;

    public SyncPermissionPacket(EditPermission mode, boolean isOp) {
        this.mode = mode;
        this.isOp = isOp;
    }

    public SyncPermissionPacket(FriendlyByteBuf buf) {
        // Reads in the same order that encode writes: the enum first, then the boolean.
        this.mode = buf.m_130066_(EditPermission.class);
        this.isOp = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(mode);
        buf.writeBoolean(isOp);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPermissions.set(mode, isOp)));
        context.setPacketHandled(true);
    }
}
