/*
 * Draws a single row of nine framed slot boxes inside an item tooltip and puts the matching stack
 * from the tooltip data into each box. getHeight and getWidth set the area the tooltip reserves.
 * extractImage then paints every slot: a border, an inner fill, and the item with its count
 * decorations when the slot is not empty.
 */
package com.dravavik.bundleexpansion.client.tooltip;

import com.dravavik.bundleexpansion.item.tooltip.ModBeltTooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class ModBeltClientTooltip implements ClientTooltipComponent {

    private static final int COLS = 9;
    private static final int ROWS = 1;
    private static final int SLOT_SIZE = 18;
    private static final int TOP_MARGIN = 2;
    private static final int BOTTOM_MARGIN = 2;
    private static final int COLOUR_BORDER = 0xFF3F3F3F;
    private static final int COLOUR_FILL = 0xFF1C1C1C;

    /**
     * Stack list taken from the tooltip data. extractImage reads indices 0 to COLS * ROWS - 1, so
     * the list needs at least nine entries.
     */
    private final NonNullList<ItemStack> items;

    public ModBeltClientTooltip(ModBeltTooltip tooltip) {
        this.items = tooltip.getItems();
    }

    @Override
    public int getHeight(Font font) {
        // 1 * 18 + 2 + 2 = 22 pixels, with the margins padding above and below the row.
        return ROWS * SLOT_SIZE + TOP_MARGIN + BOTTOM_MARGIN;
    }

    @Override
    public int getWidth(Font font) {
        // 9 * 18 = 162 pixels, with no horizontal margin, so the first slot starts exactly at x.
        return COLS * SLOT_SIZE;
    }

    @Override
    public void extractImage(Font font, int x, int y, int w, int h, GuiGraphicsExtractor guiGraphics) {
        // Index i maps to col = i % 9 and row = i / 9. With one row, slot 4 lands at x + 72, y +
        // 2.
        for (int i = 0; i < COLS * ROWS; i++) {
            int col = i % COLS;
            int row = i / COLS;
            int slotX = x + col * SLOT_SIZE;
            int slotY = y + TOP_MARGIN + row * SLOT_SIZE;

            // The first fill paints the full 18x18 square in the border colour. The second paints
            // the 16x16 inside inset by one pixel, which leaves a one-pixel frame.
            guiGraphics.fill(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, COLOUR_BORDER);
            guiGraphics.fill(slotX + 1, slotY + 1, slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1, COLOUR_FILL);

            ItemStack stack = items.get(i);
            // Empty slots keep just the box. Items are drawn at the one-pixel inset so the icon
            // sits inside the frame, and the slot index is passed as the last argument.
            if (!stack.isEmpty()) {
                guiGraphics.item(stack, slotX + 1, slotY + 1, i);
                guiGraphics.itemDecorations(font, stack, slotX + 1, slotY + 1);
            }
        }
    }
}
