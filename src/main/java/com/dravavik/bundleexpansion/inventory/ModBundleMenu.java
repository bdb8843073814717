/*
 * Opens a bundle item as nine editable slots, shown next to the player's armor, offhand, a 2x2
 * crafting grid and the main inventory. When the menu is built, the bundle's CONTAINER component
 * is copied into a SimpleContainer. After that, every change on the server writes the nine slots
 * back into the same bundle stack, with one last write when the menu closes. Changes to the
 * crafting grid arrive in slotsChanged, which asks the server's recipe manager for a match and
 * fills the result slot. quickMoveStack depends on the fixed order in which the constructor adds
 * slots, so reordering any addSlot call shifts every index it uses.
 */
package com.dravavik.bundleexpansion.inventory;

import com.dravavik.bundleexpansion.item.custom.ModBundleItem;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.equipment.Equippable;

public class ModBundleMenu extends AbstractContainerMenu {
    private static final int SLOT_COUNT = 9;
    private static final int OFFSET_X = 29;

    private final ItemStack bundleStack;
    private final SimpleContainer bundleContainer;
    private final TransientCraftingContainer craftingContainer;
    private final ResultContainer resultContainer;
    private final Player player;
    /**
     * Stays true while the constructor loads the stored contents, so the setItem calls there do
     * not save a half-filled container back onto the bundle.
     */
    private boolean constructing = true;

    private static final Identifier[] ARMOR_SLOT_ICONS = new Identifier[] {
            InventoryMenu.EMPTY_ARMOR_SLOT_HELMET,
            InventoryMenu.EMPTY_ARMOR_SLOT_CHESTPLATE,
            InventoryMenu.EMPTY_ARMOR_SLOT_LEGGINGS,
            InventoryMenu.EMPTY_ARMOR_SLOT_BOOTS
    };

    public ModBundleMenu(int containerId, Inventory playerInventory, ItemStack bundleStack) {
        super(ModMenuTypes.BUNDLE_MENU.get(), containerId);
        this.bundleStack = bundleStack;
        this.player = playerInventory.player;
        // Captured for the container override below, so only the server writes contents back into
        // the stack; the client's stack comes from the buffer constructor.
        boolean isServer = !playerInventory.player.level().isClientSide();

        this.bundleContainer = new SimpleContainer(SLOT_COUNT) {
            @Override
            public void setChanged() {
                super.setChanged();
                if (!constructing && isServer) {
                    saveBundleContents();
                }
            }
        };

        NonNullList<ItemStack> contents = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
        // A bundle with no CONTAINER component falls back to empty contents and opens with nine
        // empty slots.
        bundleStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(contents);
        for (int i = 0; i < SLOT_COUNT; i++) {
            bundleContainer.setItem(i, contents.get(i));
        }
        constructing = false;

        this.craftingContainer = new TransientCraftingContainer(this, 2, 2);
        this.resultContainer = new ResultContainer();

        for (int i = 0; i < SLOT_COUNT; i++) {
            // Bundle slots form one column at x 8, spaced 18 pixels down from y 4, so slot 8 sits
            // at y 148; bundle items are refused so one cannot be stored inside another.
            this.addSlot(new Slot(bundleContainer, i, 8, 4 + i * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return !(stack.getItem() instanceof ModBundleItem);
                }
            });
        }

        EquipmentSlot[] armorSlots = new EquipmentSlot[] {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
        };
        for (int i = 0; i < 4; i++) {
            final EquipmentSlot equipmentSlot = armorSlots[i];
            final Identifier icon = ARMOR_SLOT_ICONS[i];
            // Inventory indices 39 down to 36 hold head to feet, so i 0 maps HEAD to 39 and i 3
            // maps FEET to 36; placement is limited to what canEquip accepts for that equipment
            // slot.
            this.addSlot(new Slot(playerInventory, 39 - i, 38, 10 + i * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return stack.canEquip(equipmentSlot, playerInventory.player);
                }

                @Override
                public int getMaxStackSize() {
                    return 1;
                }

                @Override
                public boolean mayPickup(Player player) {
                    ItemStack stack = this.getItem();
                    if (!stack.isEmpty() && !player.isCreative()
                            && EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE)) {
                        return false;
                    }
                    return super.mayPickup(player);
                }

                @Override
                public void setByPlayer(ItemStack stack) {
                    super.setByPlayer(stack);
                    // Only items with an EQUIPPABLE component play an equip sound; other items are
                    // placed silently.
                    Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
                    if (equippable != null) {
                        playerInventory.player.playSound(equippable.equipSound().value(), 1.0f, 1.0f);
                    }
                }

                @Override
                public Identifier getNoItemIcon() {
                    return icon;
                }
            });
        }

        // Inventory index 40 is the offhand.
        this.addSlot(new Slot(playerInventory, 40, 110, 64));

        // The result is menu slot 14; ResultSlot uses up the grid ingredients when the player
        // takes its item.
        this.addSlot(new ResultSlot(playerInventory.player, this.craftingContainer, this.resultContainer, 0, 182, 31));
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                this.addSlot(new Slot(craftingContainer, col + row * 2, 128 + col * 18, 20 + row * 18));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices run 9 to 35, e.g. row 2, column 8 gives 8 + 18 + 9 = 35.
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 38 + col * 18, 86 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8 sit in their own row at y 144, below the main inventory.
            this.addSlot(new Slot(playerInventory, col, 38 + col * 18, 144));
        }
    }

    /**
     * Factory for the buffer-based menu type: the bundle stack is decoded from the opening buffer,
     * so edits on this side touch only the decoded stack.
     */
    public ModBundleMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, ItemStack.STREAM_CODEC.decode(buf));
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == craftingContainer) {
            updateCraftResult();
        }
    }

    private void updateCraftResult() {
        // Clients return without touching the result; the server fills it and broadcastChanges
        // sends it to the client.
        if (!(player.level() instanceof ServerLevel serverLevel)) return;
        CraftingInput craftingInput = craftingContainer.asCraftInput();
        Optional<RecipeHolder<CraftingRecipe>> optional = serverLevel.getServer()
                .getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, craftingInput, serverLevel);
        // With no matching recipe the result is cleared, so removing an ingredient does not leave
        // a stale output.
        resultContainer.setItem(0, optional.map(r -> r.value().assemble(craftingInput)).orElse(ItemStack.EMPTY));
        broadcastChanges();
    }

    private void saveBundleContents() {
        NonNullList<ItemStack> contents = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
        for (int i = 0; i < SLOT_COUNT; i++) {
            contents.set(i, bundleContainer.getItem(i));
        }
        // Replaces the whole component each time rather than patching single slots.
        bundleStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Saves on whichever side closes the menu, unlike the setChanged hook, which saves only on
        // the server; marking the inventory changed flags the modified bundle stack.
        saveBundleContents();
        player.getInventory().setChanged();
        // Hands the crafting grid's items back to the player so they are not lost with the
        // transient grid.
        clearContainer(player, craftingContainer);
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open only while Inventory.contains still finds the bundle stack in the
        // player's inventory.
        return player.getInventory().contains(bundleStack);
    }

    // Slot layout: 0-8 bundle, 9-12 armor, 13 offhand, 14 craft result, 15-18 crafting grid, 19-54 player inventory
    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        ItemStack quickMovedStack = ItemStack.EMPTY;
        Slot slot = this.slots.get(slotIndex);
        if (slot != null && slot.hasItem()) {
            ItemStack rawStack = slot.getItem();
            quickMovedStack = rawStack.copy();

            // A bundle slot moves its stack into the player inventory and hotbar, slots 19 to 54.
            if (slotIndex < SLOT_COUNT) {
                if (!this.moveItemStackTo(rawStack, SLOT_COUNT + 4 + 6, SLOT_COUNT + 4 + 6 + 36, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex == SLOT_COUNT + 5) {
                // The craft result fills from the end of that range, so the hotbar is tried first.
                if (!this.moveItemStackTo(rawStack, SLOT_COUNT + 4 + 6, SLOT_COUNT + 4 + 6 + 36, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex < SLOT_COUNT + 4 + 6) {
                // Armor, offhand and grid slots, 9 to 18, go back to the player inventory.
                if (!this.moveItemStackTo(rawStack, SLOT_COUNT + 4 + 6, SLOT_COUNT + 4 + 6 + 36, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(rawStack, SLOT_COUNT, SLOT_COUNT + 5, false)) {
                if (!this.moveItemStackTo(rawStack, 0, SLOT_COUNT, false)) {
                    return ItemStack.EMPTY;
                }
            }

            // An emptied source slot is cleared through setByPlayer; otherwise setChanged records
            // the partial move.
            if (rawStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            if (slotIndex == SLOT_COUNT + 5) {
                slot.onTake(player, rawStack);
            }
        }

        return quickMovedStack;
    }
}
