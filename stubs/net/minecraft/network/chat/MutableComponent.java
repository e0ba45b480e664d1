// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.MutableComponent): plain host for running the mod here.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Translation key, or null for literal text. */
    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    /** This component's own text, without siblings. */
    public String contentsString() {
        if (key == null) return literal;
        String format = Language.getInstance().getOrDefault(key);
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        try {
            // Java's String.format accepts any specifier, whereas Minecraft's translations only
            // take %s and %1$s forms; a bad format falls back to the raw text.
            return String.format(format, resolved);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(contentsString());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public Style getStyle() { return style; }

    /** Appends a sibling. */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Appends literal text. */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    /** Applies a colour or format. */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    /** Changes the style. */
    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    @Override
    public String toString() {
        // Gives plain text, whereas Minecraft prints a debug form.
        return getString();
    }
}
