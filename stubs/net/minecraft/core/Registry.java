// Stand-in for Minecraft 1.20.1 (net.minecraft.core.Registry): plain host for running the mod here.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** Entries by id in registration order, plus the tags bound from data packs. */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private Map<ResourceLocation, List<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /** The id of a registered entry, or null. */
    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    /** containsKey */
    public boolean m_7804_(ResourceLocation id) {
        return byId.containsKey(id);
    }

    /** get: the entry with this id, or null. */
    public T m_7745_(ResourceLocation id) {
        return byId.get(id);
    }

    /** getTag: the holders of a tag, empty when the tag is unknown. */
    public Optional<List<Holder<T>>> m_203431_(TagKey<T> tag) {
        List<T> members = tags.get(tag.location());
        if (members == null) return Optional.empty();
        List<Holder<T>> holders = new ArrayList<>();
        for (T member : members) holders.add(Holder.direct(member));
        return Optional.of(holders);
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        List<T> members = tags.get(tag.location());
        return members != null && members.contains(value);
    }

    public void bindTags(Map<ResourceLocation, List<T>> newTags) {
        tags = new HashMap<>(newTags);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        return List.copyOf(byId.values()).iterator();
    }
}
