// Stand-in for Minecraft 1.20.1 (net.minecraft.ResourceLocationException): plain host for running the mod here.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
