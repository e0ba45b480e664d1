/*
 * Drives the mod from a script, one action per line. start loads the mod for the client side,
 * joins a world on the client and starts a server on the world folder with the given data-pack
 * folders. It then joins the local profile and drains what joining printed. main reads standard
 * input as UTF-8 until end of input or a line reading quit, and skips blank lines. For each other
 * line it echoes the trimmed text after "> " and prints run's lines indented by two spaces. run
 * chooses its action by the first word, then appends the chat and toasts that shown collects. The
 * player's inbox and the toast counter carry over between calls, so each call reports only what is
 * new.
 */
package net.cyrelio.bbetter_seasons.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.cyrelio.bbetter_seasons.BettysBetterSeasonsMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * The example host: plays the host's part on the stand-in (stubs/). It loads the mod as a
 * single-player client with its integrated server, lets the local player join as an op, and runs one
 * host action per line of standard input, printing what the host shows.
 */
public final class ExampleHost {

    public final MinecraftServer server;
    public final ServerPlayer player;
    private final Minecraft mc = Minecraft.m_91087_();
    /**
     * Number of toasts already reported; shown prints entries from this index up to the list's
     * size and leaves the counter there, so each toast appears once.
     */
    private int toastsShown;

    private ExampleHost(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** Arguments: the config folder, then any data-pack folders. */
    public static void main(String[] args) throws IOException {
        // With no arguments the config folder defaults to run/config, and the world is always
        // saves/world inside it; for example, arguments cfg packA give config cfg, world
        // cfg/saves/world and one pack, packA.
        Path configDir = Path.of(args.length > 0 ? args[0] : "run/config");
        ExampleHost host = start(configDir, configDir.resolve("saves/world"),
                Arrays.stream(args).skip(1).map(Path::of).toList());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The loop ends on end of input or on a line that is exactly quit once trimmed; after
        // either, the server is stopped.
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            // The line is trimmed before dispatch so surrounding spaces cannot make the first word
            // empty.
            host.run(line.trim()).forEach(out -> System.out.println("  " + out));
        }
        host.server.stop();
    }

    /**
     * Loads the mod as a client (once per JVM), starts the integrated server on the world folder and
     * joins the local player as an op.
     */
    public static ExampleHost start(Path configDir, Path worldDir, List<Path> dataPacks) {
        // The mod has to be loaded before the client world and the server are built, so its
        // registrations and configs exist when the world starts; loading it as the client dist
        // lets client-only subscribers register too.
        ModLoader.load(BettysBetterSeasonsMod.class, configDir, Dist.CLIENT);
        // A name-based UUID gives the same player id on every run.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        Minecraft.m_91087_().joinWorld(Level.OVERWORLD, profile, 4);
        MinecraftServer server = new MinecraftServer(worldDir, dataPacks, profile);
        server.start();
        ExampleHost host = new ExampleHost(server, server.join(profile, true));
        // Drains the chat and toasts produced while joining and throws them away, so the first
        // action's output starts empty.
        host.shown();
        return host;
    }

    /** Runs one host action and returns what the host shows for it. */
    public List<String> run(String line) {
        // Words are read by position, so setblock expects x y z at words 1 to 3 and the block id
        // at word 4; a missing word throws ArrayIndexOutOfBoundsException.
        String[] a = line.split(" ");
        List<String> out = new ArrayList<>();
        ServerLevel level = server.m_129783_();
        switch (a[0]) {
            case "tick" -> {
                // Runs N server ticks; zero or a negative N runs none.
                for (int i = Integer.parseInt(a[1]); i > 0; i--) server.tick();
            }
            // Places the default state of the block named by word 4 at the position from words 1
            // to 3.
            case "setblock" -> level.m_7731_(pos(a), BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(a[4])).m_49966_(), 3);
            case "grow" -> {
                level.randomGrowthTick(pos(a));
                out.add(describe(level.m_8055_(pos(a))));
            }
            // The result line is prefixed with "refused: " when bonemeal returns false; in both
            // cases the block and its age at that position are printed.
            case "bonemeal" -> out.add((level.bonemeal(pos(a), player) ? "" : "refused: ") + describe(level.m_8055_(pos(a))));
            case "reload" -> server.reload();
            // Renders one frame and keeps only its text and tooltip lines.
            case "hud" -> out.addAll(drawnText(mc.renderFrame()));
            case "tooltip" -> new ItemStack(item(a[1])).getTooltip(mc.f_91074_).forEach(c -> out.add(c.getString()));
            case "use" -> {
                mc.f_91074_.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item(a[1])));
                item(a[1]).m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
            }
            case "click" -> mc.click(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            // substring(5) drops "type " so the rest of the line is typed as it stands, spaces
            // included, unlike the other actions, which use the split words.
            case "type" -> mc.type(line.substring(5));
            case "screen" -> out.addAll(drawnText(mc.renderScreen()));
            default -> {
                // Any other first word must start with "/"; such a line runs as a command for the
                // joined player, and anything else throws.
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown action: " + line);
                server.runCommand(player, line);
            }
        }
        // Chat and toasts come after the action's own lines, so the lines from describe print
        // first.
        out.addAll(shown());
        return out;
    }

    /** Chat, command feedback and toasts that arrived since the last call. */
    private List<String> shown() {
        List<String> out = new ArrayList<>();
        // Each message is also added to the client's chat lines before the inbox is cleared, so it
        // is reported here only once.
        for (Component message : player.inbox) {
            mc.chatLines.add(message);
            out.add("[chat] " + message.getString());
        }
        player.inbox.clear();
        var toasts = mc.m_91300_().list();
        // For example, with toastsShown at 2 and four toasts, entries 2 and 3 are printed and the
        // counter ends at 4.
        for (; toastsShown < toasts.size(); toastsShown++) out.add("[toast] " + toasts.get(toastsShown));
        return out;
    }

    /** The text a frame drew, with its position and colour. */
    private static List<String> drawnText(GuiGraphics frame) {
        // Drops every recorded drawing line except those starting with text or tooltip.
        return frame.lines().stream().filter(l -> l.startsWith("text") || l.startsWith("tooltip")).toList();
    }

    private static BlockPos pos(String[] a) {
        // Non-numeric coordinates throw NumberFormatException.
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static Item item(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
    }

    private static String describe(BlockState state) {
        // Prints the block's registry key and its age, for example minecraft:wheat age 3.
        return BuiltInRegistries.f_256975_.getKey(state.m_60734_()) + " age " + state.age();
    }
}
