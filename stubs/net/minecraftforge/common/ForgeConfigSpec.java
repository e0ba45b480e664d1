// Stand-in for Forge 47 (net.minecraftforge.common.ForgeConfigSpec): plain host for running the mod here.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** Reads a TOML file: each key (its dotted push/define path) present with a valid value replaces the default. */
    public void load(Path file) {
        Config config;
        try (Reader reader = Files.newBufferedReader(file)) {
            config = new TomlParser().parse(reader);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read config " + file, e);
        }
        for (ConfigValue<?> value : values) {
            value.value = null;
            if (config.contains(value.path)) value.accept(config.get(value.path));
        }
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Discards the lines, whereas Forge's builder keeps them and writes them as comments into
         * the config file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public Builder push(String path) {
            current.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            current.remove(current.size() - 1);
            return this;
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(current);
            p.addAll(Arrays.asList(name.split("\\.")));
            return List.copyOf(p);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<>(path(name), defaultValue, raw -> type.isInstance(raw) ? raw : null));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), defaultValue, raw -> {
                if (!(raw instanceof List<?> list) || !list.stream().allMatch(elementValidator)) return null;
                return List.copyOf(list);
            }));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T holder = consumer.apply(this);
            return Pair.of(holder, build());
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        /** Converts a raw file value; null when it is of the wrong type or out of range. */
        private final Function<Object, Object> converter;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, Object> converter) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.converter = converter;
        }

        @Override
        public T get() {
            // Returns the default before any load, whereas Forge's get throws
            // IllegalStateException while no config is loaded.
            return value != null ? value : defaultValue;
        }

        public void set(T newValue) {
            // Only held in memory, while Forge's set writes the value into the loaded config.
            value = newValue;
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        @SuppressWarnings("unchecked")
        boolean accept(Object raw) {
            Object converted = raw == null ? null : converter.apply(raw);
            if (converted == null) return false;
            value = (T) converted;
            return true;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean ? raw : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Number n && (n instanceof Integer || n instanceof Long)
                    && n.longValue() >= min && n.longValue() <= max ? (Object) n.intValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min
                    && n.doubleValue() <= max ? (Object) n.doubleValue() : null);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T defaultValue) {
            super(path, defaultValue, raw -> {
                for (T constant : defaultValue.getDeclaringClass().getEnumConstants())
                    if (constant.name().equalsIgnoreCase(String.valueOf(raw))) return constant;
                return null;
            });
        }
    }
}
