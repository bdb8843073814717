// Stand-in for Minecraft's ClickType (host code).
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE
}
