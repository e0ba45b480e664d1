// Stand-in for Forge 47 (net.minecraftforge.fml.loading.FMLEnvironment): plain host for running the mod here.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Set by the ModLoader; CLIENT for the single-player game with its integrated server. */
    public static Dist dist = Dist.CLIENT;
}
