// Stand-in for Mojang brigadier (com.mojang.brigadier.suggestion.Suggestions): plain host for running the mod here.
package com.mojang.brigadier.suggestion;

import java.util.List;

/** The suggested texts for the token starting at {@code start}. */
public record Suggestions(int start, List<String> getList) {
    public boolean isEmpty() {
        return getList.isEmpty();
    }
}
