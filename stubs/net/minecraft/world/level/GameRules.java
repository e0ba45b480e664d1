// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.GameRules): plain host for running the mod here.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public record Key<T>(String id, boolean defaultValue) {}

    public static final class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value) {
            // Has no change callback, unlike the game, whose set also takes the server and
            // notifies it.
            this.value = value;
        }
    }

    /** RULE_WEATHER_CYCLE (doWeatherCycle) */
    public static final Key<BooleanValue> f_46150_ = new Key<>("doWeatherCycle", true);
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle", true);

    private final Map<String, BooleanValue> values = new HashMap<>();

    public BooleanValue getRule(Key<BooleanValue> key) {
        return values.computeIfAbsent(key.id(), k -> new BooleanValue(key.defaultValue()));
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        return getRule(key).get();
    }
}
