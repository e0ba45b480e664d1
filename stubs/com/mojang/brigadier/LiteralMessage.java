// Stand-in for Mojang brigadier (com.mojang.brigadier.LiteralMessage): plain host for running the mod here.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {
    @Override
    public String toString() {
        return getString;
    }
}
