/*
 * Holds the single key mapping for opening and closing the belt, defaulting to B under its own
 * controls category.
 */
package com.dravavik.bundleexpansion.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public class ModKeyBindings {
    /**
     * UNIVERSAL keeps the mapping active in game and in screens, matching the tick poll that also
     * closes the belt screen.
     */
    public static final KeyMapping OPEN_BELT = new KeyMapping(
            "key.bundleexpansion.open_belt",
            KeyConflictContext.UNIVERSAL,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B, // default key, rebindable in settings
            KeyMapping.Category.register(Identifier.parse("key.categories.bundleexpansion"))
    );
}
