/*
 * Draws the bundle menu at the same 229×168 size as the belt screen. It hides the default labels,
 * blits its own background and renders the player model following the mouse. It adds no input
 * handling, so every click goes through the standard container behaviour.
 */
package com.dravavik.bundleexpansion.client.screen;

import com.dravavik.bundleexpansion.inventory.ModBundleMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class ModBundleScreen extends AbstractContainerScreen<ModBundleMenu> {

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("bundleexpansion", "textures/gui/bundle_item_gui.png");
    private static final int GUI_WIDTH = 229;
    private static final int GUI_HEIGHT = 168;

    public ModBundleScreen(ModBundleMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, GUI_WIDTH, GUI_HEIGHT);
        // Moving the labels to -9999 keeps the default text off the custom background.
        this.titleLabelX = -9999;
        this.titleLabelY = -9999;
        this.inventoryLabelX = -9999;
        this.inventoryLabelY = -9999;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);

        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0, 0,
                imageWidth, imageHeight, 256, 256);

        assert this.minecraft.player != null;
        // The model box runs from (26,8) to (134,80) past the corner. It is the same 108×72 size
        // as on the belt screen but 23 pixels further left, matching this texture's layout.
        InventoryScreen.extractEntityInInventoryFollowsMouse(graphics,
                this.leftPos + 26, this.topPos + 8, this.leftPos + 134,
                this.topPos + 80, 30, 0.0625F, mouseX, mouseY, this.minecraft.player);
    }
}
