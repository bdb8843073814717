// Stand-in for Minecraft's TransientCraftingContainer (host code): a grid that tells its menu of every change.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    private final int width;
    private final int height;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    /**
     * Minecraft's grid leaves this empty and notifies the menu from setItem and removeItem. Here
     * each setChanged reaches the menu.
     */
    @Override
    public void setChanged() {
        menu.slotsChanged(this);
    }

    @Override
    public CraftingInput asCraftInput() {
        ItemStack[] items = new ItemStack[getContainerSize()];
        for (int i = 0; i < items.length; i++) items[i] = getItem(i);
        return new CraftingInput(width, height, java.util.List.of(items));
    }
}
