// Stand-in for Minecraft 1.20.1 (net.minecraft.server.MinecraftServer): plain host for running the mod here.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.FolderResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import org.slf4j.Logger;

/** The integrated server: overworld, nether and end, a player list, data packs and commands. */
public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    /** What a stopped world keeps for its next start in this JVM. */
    private record LevelSave(long[] times, PrimaryLevelData weather, Map<String, CompoundTag> data) {}
    /**
     * Worlds are kept only in this static map, keyed by normalized world path, for as long as the
     * JVM runs; unlike Minecraft, nothing is written to disk.
     */
    private static final Map<Path, Map<ResourceKey<Level>, LevelSave>> SAVES = new HashMap<>();
    private static MinecraftServer current;

    private final Path worldDir;
    private final List<Path> dataPacks;
    private final GameProfile singleplayerProfile;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private Commands commands = new Commands();
    private ServerPlayer localPlayer;

    public MinecraftServer(Path worldDir, List<Path> dataPacks, GameProfile singleplayerProfile) {
        this.worldDir = worldDir.toAbsolutePath().normalize();
        this.dataPacks = List.copyOf(dataPacks);
        this.singleplayerProfile = singleplayerProfile;
        Map<ResourceKey<Level>, LevelSave> save = SAVES.computeIfAbsent(this.worldDir, k -> new HashMap<>());
        for (ResourceKey<Level> dim : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            LevelSave s = save.computeIfAbsent(dim, k -> new LevelSave(new long[2], new PrimaryLevelData(), new HashMap<>()));
            ServerLevel level = new ServerLevel(this, dim, s.data());
            level.setGameTime(s.times()[0]);
            level.setDayTime(s.times()[1]);
            ((PrimaryLevelData) level.m_6106_()).copyFrom(s.weather());
            levels.put(dim, level);
        }
    }

    public static MinecraftServer current() {
        return current;
    }

    /** ServerStartingEvent, data packs, RegisterCommandsEvent, ServerStartedEvent. */
    public void start() {
        current = this;
        // ServerStartingEvent goes out before data packs load and commands register; in Forge,
        // RegisterCommandsEvent fires while data packs load, ahead of ServerStartingEvent.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        loadDataPacks();
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** A player joins the overworld (the first one is the local player); then OnDatapackSyncEvent for them. */
    public ServerPlayer join(GameProfile profile, boolean op) {
        ServerPlayer player = new ServerPlayer(this, m_129783_(), profile, localPlayer == null);
        if (localPlayer == null) localPlayer = player;
        // Every player spawns at this fixed spot, not at the world spawn as in Minecraft.
        player.setPos(0.5, 0, 0.5);
        setOp(player, op);
        playerList.add(player);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, player));
        return player;
    }

    public void leave(ServerPlayer player) {
        playerList.remove(player);
    }

    public void setOp(ServerPlayer player, boolean op) {
        player.permissionLevel = op ? 4 : 0;
    }

    public ServerPlayer getLocalPlayer() {
        return localPlayer;
    }

    /** /reload: the data packs again, then OnDatapackSyncEvent with no player. */
    public void reload() {
        // Commands are not rebuilt and RegisterCommandsEvent is not posted again, unlike Forge,
        // whose reload builds a fresh command tree.
        loadDataPacks();
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, null));
    }

    /** Runs a command line (leading '/' optional) as the player; feedback and errors go to the player's inbox. */
    public int runCommand(ServerPlayer player, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        return commands.performCommand(CommandSourceStack.of(player), command);
    }

    public Commands getCommands() {
        return commands;
    }

    /** Saves the levels' data and times for a later start of the same world, then ServerStoppedEvent. */
    public void stop() {
        Map<ResourceKey<Level>, LevelSave> save = SAVES.get(worldDir);
        levels.forEach((dim, level) -> {
            LevelSave s = save.get(dim);
            level.m_8895_().save();
            s.times()[0] = level.m_46467_();
            s.times()[1] = level.m_46468_();
            s.weather().copyFrom((PrimaryLevelData) level.m_6106_());
        });
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        if (current == this) current = null;
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.OVERWORLD);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getSingleplayerProfile */
    public GameProfile m_236731_() {
        return singleplayerProfile;
    }

    /** The class-path directories (the mod's own resources among them), then the world's data-pack folders. */
    public List<Path> dataPackRoots() {
        List<Path> roots = new ArrayList<>(FolderResourceManager.classpathRoots());
        roots.addAll(dataPacks);
        return roots;
    }

    private void loadDataPacks() {
        List<Path> roots = dataPackRoots();
        loadBlockTags(roots);
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        FolderResourceManager manager = new FolderResourceManager(roots);
        for (PreparableReloadListener listener : event.getListeners()) listener.reload(manager);
    }

    /** Block tags: the built-in ones, then data/<ns>/tags/blocks/**.json of every root (merged unless "replace"). */
    private static void loadBlockTags(List<Path> roots) {
        Map<ResourceLocation, List<String>> raw = new LinkedHashMap<>();
        BuiltInRegistries.builtInBlockTags().forEach((id, blocks) -> {
            List<String> entries = new ArrayList<>();
            for (Block b : blocks) entries.add(BuiltInRegistries.f_256975_.getKey(b).toString());
            raw.put(id, entries);
        });
        for (Path root : roots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path ns : namespaces.sorted().toList()) {
                    // Only block tags are read; Minecraft also loads item and other tag folders.
                    Path dir = ns.resolve("tags").resolve("blocks");
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                            String path = dir.relativize(file).toString().replace('\\', '/');
                            readTag(raw, new ResourceLocation(ns.getFileName().toString(), path.substring(0, path.length() - 5)), file);
                        }
                    }
                }
            } catch (IOException e) {
                LOGGER.error("Cannot list block tags of {}", root, e);
            }
        }
        Map<ResourceLocation, List<Block>> tags = new HashMap<>();
        for (ResourceLocation id : raw.keySet()) tags.put(id, resolveTag(id, raw, new HashSet<>()));
        BuiltInRegistries.f_256975_.bindTags(tags);
    }

    private static void readTag(Map<ResourceLocation, List<String>> raw, ResourceLocation id, Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            List<String> entries = json.has("replace") && json.get("replace").getAsBoolean()
                    ? new ArrayList<>() : raw.getOrDefault(id, new ArrayList<>());
            // Object entries give only their id; their required flag is ignored.
            for (JsonElement e : json.getAsJsonArray("values"))
                entries.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
            raw.put(id, entries);
        } catch (Exception e) {
            LOGGER.error("Skipping invalid block tag {} ({}): {}", id, file, e.getMessage());
        }
    }

    private static List<Block> resolveTag(ResourceLocation id, Map<ResourceLocation, List<String>> raw, Set<ResourceLocation> seen) {
        List<Block> out = new ArrayList<>();
        if (!seen.add(id)) return out;
        for (String entry : raw.getOrDefault(id, List.of())) {
            if (entry.startsWith("#")) {
                for (Block b : resolveTag(new ResourceLocation(entry.substring(1)), raw, seen)) if (!out.contains(b)) out.add(b);
            } else {
                Block b = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(entry));
                // Unknown ids and missing tag references are dropped quietly, whereas Minecraft
                // fails a tag whose required entries cannot be found.
                if (b != null && !out.contains(b)) out.add(b);
            }
        }
        return out;
    }
}
