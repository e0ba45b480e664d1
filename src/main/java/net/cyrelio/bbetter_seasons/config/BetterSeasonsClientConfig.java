/*
 * Declares the client config layout with a Forge config builder: the static block builds one
 * Client holder together with its spec. CLIENT holds typed value handles and CLIENT_SPEC is the
 * spec they belong to. Options fall into a hud section, two top-level toggles and a transition
 * section.
 */
package net.cyrelio.bbetter_seasons.config;

import net.cyrelio.bbetter_seasons.client.HudCorner;
import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Client-facing config: the date HUD and a couple of visual toggles.
 *
 * <p>A mod with its own look can set {@code [hud] enabled=false} and draw its own HUD.
 */
public class BetterSeasonsClientConfig {

    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final Client CLIENT;

    static {
        // configure runs the Client constructor on a fresh builder and returns both the holder and
        // the finished spec, so CLIENT's handles are tied to CLIENT_SPEC.
        Pair<Client, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(Client::new);
        CLIENT = pair.getLeft();
        CLIENT_SPEC = pair.getRight();
    }

    public static class Client {
        public final ForgeConfigSpec.BooleanValue hudEnabled;
        public final ForgeConfigSpec.EnumValue<HudCorner> hudCorner;
        public final ForgeConfigSpec.DoubleValue hudScale;
        public final ForgeConfigSpec.IntValue hudMargin;
        public final ForgeConfigSpec.BooleanValue seasonalTooltips;
        public final ForgeConfigSpec.BooleanValue seasonalColors;
        public final ForgeConfigSpec.BooleanValue transitionScreen;
        public final ForgeConfigSpec.IntValue transitionDurationTicks;

        Client(ForgeConfigSpec.Builder b) {
            // Each push is matched by a pop, and keys defined between them land in that section.
            // That is why hud.enabled and transition.enabled do not clash.
            b.comment("Date HUD widget.").push("hud");
            hudEnabled = b
                    .comment("Show the date HUD. A consumer mod may turn this off and draw its own.")
                    .define("enabled", true);
            hudCorner = b
                    .comment("Which screen corner the HUD anchors to.")
                    .defineEnum("corner", HudCorner.TOP_LEFT);
            // defineInRange bounds each value: scale stays between 0.25 and 4.0, and margin
            // between 0 and 256.
            hudScale = b
                    .comment("Text scale of the HUD.")
                    .defineInRange("scale", 1.0D, 0.25D, 4.0D);
            hudMargin = b
                    .comment("Pixel margin from the screen edge.")
                    .defineInRange("margin", 4, 0, 256);
            b.pop();

            // These come after the pop, so the two toggles sit at the top level rather than inside
            // hud.
            seasonalTooltips = b
                    .comment("Show \"Grows in\" season lines on seed and crop tooltips.")
                    .define("seasonalTooltips", true);
            seasonalColors = b
                    .comment("Tint grass and leaves with the season's colour (set per season in its datapack JSON).")
                    .define("seasonalColors", true);

            b.comment("Season transition screen (black fade on season change).").push("transition");
            transitionScreen = b
                    .comment("Play the fade-to-black transition when the season changes.")
                    .define("enabled", true);
            // At 20 ticks per second, the default 80 ticks is four seconds, and the range allows
            // one to twenty seconds.
            transitionDurationTicks = b
                    .comment("Total transition length in ticks (20 ticks = 1 second).")
                    .defineInRange("durationTicks", 80, 20, 400);
            b.pop();
        }
    }
}
