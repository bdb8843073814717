/*
 * Draws the belt menu: the background texture, a gold highlight on the selected belt slot, and
 * highlights on occupied slots 0–8 when the selected bundle carries the SMELT enchantment. It also
 * draws the player model following the mouse. Right-clicking a bundle in a belt slot sends
 * SelectBundlePacket with its zero-based belt index instead of doing a normal slot click. The
 * highlighted selection is read back from the menu each frame through getSelectedBeltSlot.
 */
package com.dravavik.bundleexpansion.client.screen;

import com.dravavik.bundleexpansion.enchantment.ModEnchantments;
import com.dravavik.bundleexpansion.inventory.ModBundleBeltMenu;
import com.dravavik.bundleexpansion.item.custom.ModBundleItem;
import com.dravavik.bundleexpansion.network.SelectBundlePacket;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public class ModBundleBeltScreen extends AbstractContainerScreen<ModBundleBeltMenu> {
    private float xMouse;
    private float yMouse;
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("bundleexpansion", "textures/gui/bundle_belt_gui.png");
    private static final int GUI_WIDTH = 229;
    private static final int GUI_HEIGHT = 168;
    /**
     * Menu slot indices 9 to 17 (end exclusive) are the belt. Slot i maps to belt index i minus 9;
     * for example, slot 12 is belt index 3.
     */
    private static final int BELT_SLOT_START = 9;
    private static final int BELT_SLOT_END = 18;

    public ModBundleBeltScreen(ModBundleBeltMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, GUI_WIDTH, GUI_HEIGHT);
        // -9999 places the default title and inventory labels far outside the window so they never
        // show.
        this.titleLabelX = -9999;
        this.titleLabelY = -9999;
        this.inventoryLabelX = -9999;
        this.inventoryLabelY = -9999;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only a single right click (button 1) is intercepted. Double clicks, other buttons, and
        // belt slots that are empty or hold something other than a ModBundleItem fall through to
        // normal handling.
        if (!doubleClick && event.button() == 1) {  // right click
            double mouseX = event.x();
            double mouseY = event.y();
            for (int i = BELT_SLOT_START; i < BELT_SLOT_END; i++) {
                Slot slot = menu.slots.get(i);
                // isHovering offsets the slot position by leftPos and topPos and tests the 16×16
                // item area.
                if (this.isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)
                        && slot.hasItem() && slot.getItem().getItem() instanceof ModBundleItem) {
                    ClientPacketDistributor.sendToServer(new SelectBundlePacket(i - BELT_SLOT_START));
                    // Returning true consumes the click so the bundle is not also picked up by the
                    // default handler.
                    return true;
                }
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        xMouse = mouseX;
        yMouse = mouseY;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);

        // Copies the 229×168 region from the top-left corner of a 256×256 texture.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0, 0,
                imageWidth, imageHeight, 256, 256);

        int selectedBelt = menu.getSelectedBeltSlot();
        // A negative index means no bundle is selected, so nothing is highlighted.
        if (selectedBelt >= 0) {
            // The box spans x 31 to 47 and y 4+18n to 20+18n. For example, selectedBelt 2 fills y
            // 40 to 56 past topPos. 0x60 is the alpha, so the gold is translucent.
            graphics.fill(
                    leftPos + 31, // x1
                    topPos + 4 + selectedBelt * 18, // y1
                    leftPos + 47, // x2
                    topPos + 20 + selectedBelt * 18, // y2
                    0x60FFD700 // ARGB color
            );
        }

        // if the selected bundle has the smelt enchantment, highlight the occupied slots
        if(selectedBelt >= 0){
            // Adding BELT_SLOT_START turns the belt index back into a menu slot index.
            ItemStack bundleStack = menu.slots.get(BELT_SLOT_START + selectedBelt).getItem();
            ItemEnchantments enchantments = bundleStack.get(DataComponents.ENCHANTMENTS);
            // Matches any enchantment whose holder is SMELT; its level is ignored.
            if (enchantments != null && enchantments.keySet().stream().anyMatch(h -> h.is(ModEnchantments.SMELT))) {
                // Slots 0–8 sit in the column at x 8 to 24 with the same 18-pixel row pitch; only
                // non-empty ones are tinted.
                for (int i = 0; i < 9; i++) {
                    if (!menu.slots.get(i).getItem().isEmpty()) {
                        graphics.fill(
                                leftPos + 8,
                                topPos + 4 + i * 18,
                                leftPos + 24,
                                topPos + 20 + i * 18,
                                0x60FFD700
                        );
                    }
                }
            }
        }

        // This assert is checked only when the JVM runs with assertions enabled.
        assert this.minecraft.player != null;
        // The player is drawn inside the box from (49,8) to (157,80) past the corner, at scale 30
        // and y offset 0.0625, facing the cursor.
        InventoryScreen.extractEntityInInventoryFollowsMouse(graphics,
                this.leftPos + 49, this.topPos + 8, this.leftPos + 157,
                this.topPos + 80, 30, 0.0625F, mouseX, mouseY, this.minecraft.player);
    }
}
