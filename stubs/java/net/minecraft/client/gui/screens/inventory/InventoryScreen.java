// Stand-in for Minecraft's InventoryScreen (host code).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen {
    /** Draws the player's model in the box; the stand-in renders no entity, so it records only the box. */
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2,
                                                            int scale, float yOffset, float mouseX, float mouseY, Player entity) {
        graphics.calls.add("entity " + x1 + " " + y1 + " " + x2 + " " + y2);
    }
}
