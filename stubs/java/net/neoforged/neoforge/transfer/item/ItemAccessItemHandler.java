// Stand-in for NeoForge's ItemAccessItemHandler (host code): item slots over a stack's container component, read and
// written slot by slot.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Rebuilds the slot list from the stack's component on each call; insertItem takes no simulate
 * flag or transaction, so each call writes the component at once, where NeoForge's handler inserts
 * inside a transaction.
 */
public class ItemAccessItemHandler {
    private final ItemAccess access;
    private final DataComponentType<ItemContainerContents> component;
    private final int size;

    public ItemAccessItemHandler(ItemAccess access, DataComponentType<ItemContainerContents> component, int size) {
        this.access = access;
        this.component = component;
        this.size = size;
    }

    public int size() {
        return size;
    }

    private NonNullList<ItemStack> contents() {
        NonNullList<ItemStack> items = NonNullList.withSize(size, ItemStack.EMPTY);
        access.stack().getOrDefault(component, ItemContainerContents.EMPTY).copyInto(items);
        return items;
    }

    public ItemStack getStackInSlot(int slot) {
        return contents().get(slot);
    }

    /** Inserts what fits into the slot and returns the rest. */
    public ItemStack insertItem(int slot, ItemStack stack) {
        NonNullList<ItemStack> items = contents();
        ItemStack inSlot = items.get(slot);
        if (!inSlot.isEmpty() && !ItemStack.isSameItemSameComponents(inSlot, stack)) return stack;
        int add = Math.min(stack.getCount(), stack.getMaxStackSize() - inSlot.getCount());
        items.set(slot, stack.copyWithCount(inSlot.getCount() + add));
        access.stack().set(component, ItemContainerContents.fromItems(items));
        return stack.copyWithCount(stack.getCount() - add);
    }
}
