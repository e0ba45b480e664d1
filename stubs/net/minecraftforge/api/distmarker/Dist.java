// Stand-in for Forge 47 (net.minecraftforge.api.distmarker.Dist): plain host for running the mod here.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
