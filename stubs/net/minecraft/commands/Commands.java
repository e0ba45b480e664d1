// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.Commands): plain host for running the mod here.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import org.slf4j.Logger;

/** The server's command tree: vanilla /reload, plus what RegisterCommandsEvent listeners add. */
public class Commands {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // This reload sends a literal "Reloading!" and calls the server's reload directly, whereas
        // Minecraft's registers every vanilla command and its reload sends a translated message
        // and reloads the selected data packs.
        dispatcher.register(m_82127_("reload").requires(src -> src.m_6761_(2)).executes(ctx -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("Reloading!"), true);
            ctx.getSource().getServer().reload();
            return 0;
        }));
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs the line; a syntax error (and where it happened) or a crash is reported to the source. */
    public int performCommand(CommandSourceStack source, String line) {
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(e.getRawMessage() instanceof Component c ? c : Component.m_237113_(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int at = Math.min(e.getCursor(), e.getInput().length());
                source.m_81352_(Component.m_237113_(e.getInput().substring(Math.max(0, at - 10), at) + "<--[HERE]"));
            }
        } catch (RuntimeException e) {
            LOGGER.error("Command '{}' failed", line, e);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }

    static Component failure(Component message) {
        return Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED);
    }
}
