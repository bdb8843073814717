// Stand-in for Mojang's InputConstants (host code).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static boolean isKeyDown(Window window, int key) {
        // Reads the keys a test marked down on the Window, where Minecraft asks GLFW.
        return window.isKeyDown(key);
    }

    public enum Type {
        KEYSYM,
        MOUSE
    }

    public record Key(Type getType, int getValue) {
    }
}
