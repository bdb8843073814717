// Stand-in for Mojang's InputConstants (host code).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static boolean isKeyDown(Window window, int key) {
        return window.isKeyDown(key);
    }

    public enum Type {
        KEYSYM
    }

    public record Key(Type type, int getValue) {
    }
}
