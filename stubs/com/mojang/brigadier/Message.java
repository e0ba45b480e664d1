// Stand-in for Mojang brigadier (com.mojang.brigadier.Message): plain host for running the mod here.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
