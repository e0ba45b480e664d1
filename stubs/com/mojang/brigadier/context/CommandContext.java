// Stand-in for Mojang brigadier (com.mojang.brigadier.context.CommandContext): plain host for running the mod here.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;

    public CommandContext(S source, String input, Map<String, Object> arguments) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
    }

    public S getSource() { return source; }
    public String getInput() { return input; }

    public boolean hasArgument(String name) {
        return arguments.containsKey(name);
    }

    public <V> V getArgument(String name, Class<V> type) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // Only int is mapped to its wrapper here; brigadier maps every primitive, so a call with
        // boolean.class or double.class fails here but not there.
        Class<?> boxed = type == int.class ? Integer.class : type;
        if (!boxed.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + type);
        }
        @SuppressWarnings("unchecked") V v = (V) value;
        return v;
    }
}
