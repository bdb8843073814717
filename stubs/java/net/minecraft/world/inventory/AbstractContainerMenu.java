// Stand-in for Minecraft's AbstractContainerMenu (host code): slots, data slots, slot clicks, and the copy of
// changes to the client's menu (remote) that broadcastChanges makes.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    /** The client's copy of this menu, which the host keeps in step. */
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        dataSlots.add(data);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public abstract ItemStack quickMoveStack(Player player, int slot);

    public abstract boolean stillValid(Player player);

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    /**
     * Each changed slot, every data value and the carried stack are copied straight into the
     * client's menu object. Minecraft sends them as packets instead, and only the values that
     * changed.
     */
    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (!ItemStack.matches(stack, remote.slots.get(i).getItem())) remote.slots.get(i).set(stack.copy());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            for (int j = 0; j < dataSlots.get(i).getCount(); j++) remote.dataSlots.get(i).set(j, dataSlots.get(i).get(j));
        }
        remote.carried = carried.copy();
    }

    public void removed(Player player) {
        // Minecraft puts the carried stack back and drops whatever does not fit, or drops it all
        // for a player who has left. Here any part that does not fit is not kept.
        if (player instanceof ServerPlayer && !carried.isEmpty()) player.getInventory().add(carried);
        carried = ItemStack.EMPTY;
    }

    protected void clearContainer(Player player, Container container) {
        if (!(player instanceof ServerPlayer)) return;
        for (int i = 0; i < container.getContainerSize(); i++) {
            player.getInventory().add(container.removeItemNoUpdate(i));
        }
    }

    /** Left (0) or right (1) click, or shift-click through quickMoveStack. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Minecraft treats slot id -999 as a click outside the menu, which drops the carried
        // stack. Here every id indexes slots.
        Slot slot = slots.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            return;
        }
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            if (!inSlot.isEmpty() && slot.mayPickup(player)) {
                carried = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
                if (!slot.hasItem()) slot.setByPlayer(ItemStack.EMPTY, carried);
                slot.onTake(player, carried);
            }
        } else if (inSlot.isEmpty()) {
            if (slot.mayPlace(carried)) {
                slot.setByPlayer(carried.split(Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried))));
            }
        } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
            if (slot.mayPlace(carried)) {
                int add = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(inSlot) - inSlot.getCount());
                inSlot.grow(add);
                carried.shrink(add);
                slot.setChanged();
            } else if (carried.getCount() + inSlot.getCount() <= carried.getMaxStackSize()) {
                ItemStack taken = slot.remove(inSlot.getCount());
                slot.setByPlayer(ItemStack.EMPTY, taken);
                carried.grow(taken.getCount());
                slot.onTake(player, taken);
            }
        } else if (slot.mayPlace(carried) && slot.mayPickup(player)) {
            ItemStack old = inSlot;
            slot.setByPlayer(carried);
            carried = old;
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack other = slot.getItem();
                if (!other.isEmpty() && ItemStack.isSameItemSameComponents(stack, other)) {
                    int add = Math.min(stack.getCount(), slot.getMaxStackSize(other) - other.getCount());
                    if (add > 0) {
                        other.grow(add);
                        stack.shrink(add);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverse ? end - 1 - n : start + n);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
