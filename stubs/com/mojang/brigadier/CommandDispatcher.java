// Stand-in for Mojang brigadier (com.mojang.brigadier.CommandDispatcher): plain host for running the mod here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null, null);

    private record Found<S>(Command<S> command, Map<String, Object> args) {}

    public CommandNode<S> getRoot() {
        return root;
    }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
        return root.getChild(command.getLiteral());
    }

    /** Parses the line (no leading '/') against the tree and runs the command it reaches. */
    public int execute(String line, S source) throws CommandSyntaxException {
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        Found<S> found = walk(root, new StringReader(line), source, new LinkedHashMap<>(), error);
        if (found == null) throw error[0];
        return found.command().run(new CommandContext<>(source, line, found.args()));
    }

    private static void fail(CommandSyntaxException[] error, CommandSyntaxException e, boolean specific) {
        if (error[0] == null || e.getCursor() > error[0].getCursor() || specific && e.getCursor() == error[0].getCursor()) error[0] = e;
    }

    private static String token(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }

    /** Parses one child's token(s) at the reader; returns false (cursor unchanged) when it does not match. */
    private boolean parseChild(CommandNode<S> child, StringReader reader, Map<String, Object> args) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (child.isLiteral()) {
            if (token(reader).equals(child.getName())) return true;
            reader.setCursor(start);
            return false;
        }
        Object value = child.getType().parse(reader);
        if (reader.canRead() && reader.peek() != ' ') {
            throw new CommandSyntaxException(null, new LiteralMessage("Expected whitespace to end one argument, but found trailing data"), reader.getString(), reader.getCursor());
        }
        args.put(child.getName(), value);
        return true;
    }

    private List<CommandNode<S>> ordered(CommandNode<S> node) {
        List<CommandNode<S>> out = new ArrayList<>();
        for (CommandNode<S> c : node.getChildren()) if (c.isLiteral()) out.add(c);
        for (CommandNode<S> c : node.getChildren()) if (!c.isLiteral()) out.add(c);
        return out;
    }

    /**
     * Unlike brigadier, which parses every relevant child and keeps the best-ranked result, this
     * returns the first child whose subtree reaches a command.
     */
    private Found<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args, CommandSyntaxException[] error) {
        String input = reader.getString();
        int start = reader.getCursor();
        if (!reader.canRead()) {
            if (node.getCommand() != null) return new Found<>(node.getCommand(), args);
            fail(error, new CommandSyntaxException(null, new LiteralMessage("Unknown or incomplete command"), input, start), false);
            return null;
        }
        for (CommandNode<S> child : ordered(node)) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                if (!parseChild(child, reader, childArgs)) continue;
            } catch (CommandSyntaxException e) {
                fail(error, e, true);
                continue;
            }
            if (reader.canRead()) {
                reader.skip();
                if (!reader.canRead()) {
                    fail(error, new CommandSyntaxException(null, new LiteralMessage("Incorrect argument for command"), input, start), false);
                    continue;
                }
            }
            Found<S> found = walk(child, reader, source, childArgs, error);
            if (found != null) return found;
        }
        reader.setCursor(start);
        String text = node == root ? "Unknown command" : "Incorrect argument for command";
        fail(error, new CommandSyntaxException(null, new LiteralMessage(text), input, start), false);
        return null;
    }

    /** Suggestions for the last (partial) token of the line: literal names and the argument nodes' providers. */
    public List<String> suggest(String line, S source) {
        List<String> out = new ArrayList<>();
        collect(root, new StringReader(line), source, new LinkedHashMap<>(), out);
        return out;
    }

    private void collect(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args, List<String> out) {
        int start = reader.getCursor();
        String rest = reader.getRemaining();
        for (CommandNode<S> child : ordered(node)) {
            if (!child.canUse(source)) continue;
            if (child.isLiteral()) {
                if (child.getName().startsWith(rest) && !out.contains(child.getName())) out.add(child.getName());
            } else if (child.getCustomSuggestions() != null) {
                try {
                    CommandContext<S> ctx = new CommandContext<>(source, reader.getString(), args);
                    for (String s : child.getCustomSuggestions().getSuggestions(ctx, new SuggestionsBuilder(reader.getString(), start)).join().getList()) {
                        if (s.toLowerCase().startsWith(rest.toLowerCase()) && !out.contains(s)) out.add(s);
                    }
                } catch (CommandSyntaxException ignored) {
                    // No suggestions from this node.
                }
            }
            reader.setCursor(start);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                if (parseChild(child, reader, childArgs) && reader.canRead() && reader.peek() == ' ') {
                    reader.skip();
                    collect(child, reader, source, childArgs, out);
                }
            } catch (CommandSyntaxException ignored) {
                // The token does not fit this child.
            }
            reader.setCursor(start);
        }
    }
}
