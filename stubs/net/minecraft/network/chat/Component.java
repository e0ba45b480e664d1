// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.Component): plain host for running the mod here.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    /** Plain text: this component's contents then its siblings, translations resolved. */
    @Override
    String getString();

    Style getStyle();

    /** Literal text. */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** Translatable text without arguments. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** Translatable text with format arguments. */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** Empty text. */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
