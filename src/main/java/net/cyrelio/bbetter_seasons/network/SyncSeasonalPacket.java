/*
 * Sends the server's map from ResourceLocation ids to SeasonalCropInfo to clients, where
 * ClientSeasonal receives it on the main thread. On the wire the map is an entry count followed by
 * id/info pairs.
 */
package net.cyrelio.bbetter_seasons.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.cyrelio.bbetter_seasons.client.ClientSeasonal;
import net.cyrelio.bbetter_seasons.seasonal.SeasonalCropInfo;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: sincronizza le proprietà stagionali dei crop. */
public class SyncSeasonalPacket {

    /**
     * Holds the map passed to the constructor. Entries are encoded in that map's iteration order.
     */
    private final Map<ResourceLocation, SeasonalCropInfo> data;

    public SyncSeasonalPacket(Map<ResourceLocation, SeasonalCropInfo> data) {
        this.data = data;
    }

    public SyncSeasonalPacket(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        // If an id were repeated, the later entry would overwrite the earlier one. An encoded Map
        // has unique keys, so that never happens here.
        Map<ResourceLocation, SeasonalCropInfo> map = new HashMap<>(n);
        for (int i = 0; i < n; i++) {
            ResourceLocation id = buf.m_130281_();
            // SeasonalCropInfo.readFrom must read exactly what writeTo wrote, or every following
            // id is read out of alignment.
            map.put(id, SeasonalCropInfo.readFrom(buf));
        }
        this.data = map;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(data.size());
        for (Map.Entry<ResourceLocation, SeasonalCropInfo> e : data.entrySet()) {
            buf.m_130085_(e.getKey());
            e.getValue().writeTo(buf);
        }
    }

    public Map<ResourceLocation, SeasonalCropInfo> data() { return data; }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Hands ClientSeasonal the decoded map itself. This code makes no copy first.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSeasonal.set(data)));
        context.setPacketHandled(true);
    }
}
