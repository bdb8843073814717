// Stand-in for Minecraft's InteractionResult (host code).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
