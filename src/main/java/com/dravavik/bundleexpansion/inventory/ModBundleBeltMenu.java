/*
 * Menu for a bundle belt, built on both server and client. It holds the belt's nine bundles, the
 * contents of one selected bundle, armor and offhand slots, a 2x2 crafting grid and the player
 * inventory. The belt stack's container component is loaded into beltContainer. On the server,
 * each change to beltContainer writes it back to the belt stack. Each change to the content slots
 * writes them into the selected bundle, which in turn changes beltContainer. The selected belt
 * slot lives in a data slot where -1 means none, and smeltTick, cookTick and voidTick process the
 * belt's bundles.
 */
package com.dravavik.bundleexpansion.inventory;

import com.dravavik.bundleexpansion.enchantment.CookEnchantmentHandler;
import com.dravavik.bundleexpansion.enchantment.ModEnchantments;
import com.dravavik.bundleexpansion.enchantment.SmeltEnchantmentHandler;
import com.dravavik.bundleexpansion.enchantment.VoidEnchantmentHandler;
import com.dravavik.bundleexpansion.item.custom.ModBundleItem;
import com.dravavik.bundleexpansion.util.ModTags;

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
import net.minecraft.world.inventory.SimpleContainerData;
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

public class ModBundleBeltMenu extends AbstractContainerMenu {

    private static final int BELT_SLOT_COUNT = 9;
    private static final int BUNDLE_CONTENTS_COUNT = 9;

    /**
     * The belt stack this menu edits. saveBelt sets its container component, and stillValid ties
     * the menu's life to it staying in the player's inventory.
     */
    private final ItemStack beltStack;
    private final SimpleContainer beltContainer;
    private final SimpleContainer bundleContentContainer;
    private final TransientCraftingContainer craftingContainer;
    private final ResultContainer resultContainer;
    private final Player player;
    /**
     * True while the constructor loads the belt, so the setItem calls doing that load don't
     * trigger saveBelt and rewrite the stack being read.
     */
    private boolean constructing = true;
    /**
     * Index 0 holds the selected belt slot, or -1 for none. As a data slot it reaches the client,
     * where the content slots read it to decide whether they are active and accept items.
     */
    private final SimpleContainerData selectedData = new SimpleContainerData(1);

    private static final int OFFSET_X = 52;
    private static final Identifier[] ARMOR_SLOT_ICONS = {
            InventoryMenu.EMPTY_ARMOR_SLOT_HELMET,
            InventoryMenu.EMPTY_ARMOR_SLOT_CHESTPLATE,
            InventoryMenu.EMPTY_ARMOR_SLOT_LEGGINGS,
            InventoryMenu.EMPTY_ARMOR_SLOT_BOOTS
    };

    public ModBundleBeltMenu(int containerId, Inventory playerInventory, ItemStack beltStack) {
        super(ModMenuTypes.BUNDLE_BELT_MENU.get(), containerId);
        this.beltStack = beltStack;
        this.player = playerInventory.player;

        this.selectedData.set(0, -1);
        this.addDataSlots(this.selectedData);

        // Captured by both container overrides so that only the server writes changes back into
        // the item stacks.
        boolean isServer = !playerInventory.player.level().isClientSide();

        // Bundle content container (what's inside the selected bundle)
        this.bundleContentContainer = new SimpleContainer(BUNDLE_CONTENTS_COUNT) {
            @Override
            public void setChanged() {
                super.setChanged();
                // Skipped while no bundle is selected, for example while deselectBundle or
                // selectBundleSlot fill the slots after the index is reset.
                if (!constructing && isServer && selectedData.get(0) >= 0) {
                    saveBundleContents();
                }
            }
        };

        // Belt container (9 inventory slots)
        this.beltContainer = new SimpleContainer(BELT_SLOT_COUNT) {
            @Override
            public void setChanged() {
                super.setChanged();
                if (!constructing && isServer) {
                    // SimpleContainer.setItem also calls setChanged, so this runs for every
                    // single-slot change, including those made by saveBundleContents. A bundle
                    // edit therefore reaches the belt stack in two steps.
                    saveBelt();
                }
            }
        };

        // Load belt contents from ItemStack
        NonNullList<ItemStack> beltItems = NonNullList.withSize(BELT_SLOT_COUNT, ItemStack.EMPTY);
        // A belt without a container component loads as nine empty slots.
        ItemContainerContents beltContents = beltStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        beltContents.copyInto(beltItems);
        for (int i = 0; i < BELT_SLOT_COUNT; i++) {
            this.beltContainer.setItem(i, beltItems.get(i));
        }
        this.constructing = false;

        // Crafting grid (2x2)
        this.craftingContainer = new TransientCraftingContainer(this, 2, 2);
        this.resultContainer = new ResultContainer();

        // === Custom slots ===

        // Slots 0-8: Bundle content slots (bundle-style, only active when a bundle is selected)
        for (int i = 0; i < BUNDLE_CONTENTS_COUNT; i++) {
            this.addSlot(new Slot(bundleContentContainer, i, 8, 4 + i * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    // Bundles can't be put inside the selected bundle, and nothing can be placed
                    // while no bundle is selected.
                    return selectedData.get(0) >= 0 && !(stack.getItem() instanceof ModBundleItem);
                }

                @Override
                public boolean isActive() {
                    return selectedData.get(0) >= 0;
                }
            });
        }

        // Slots 9-17: Bundle slots in belt
        for (int i = 0; i < BELT_SLOT_COUNT; i++) {
            final int beltSlot = i;
            this.addSlot(new Slot(beltContainer, i, 31, 4 + i * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return stack.is(ModTags.Items.BUNDLES);
                }

                @Override
                public void setByPlayer(ItemStack newStack, ItemStack oldStack) {
                    // Runs before the slot takes the new stack. The open contents are saved into
                    // the old bundle while it is still in the slot, and the content slots are
                    // cleared instead of being written into the replacement.
                    if (selectedData.get(0) == beltSlot) deselectBundle();
                    super.setByPlayer(newStack, oldStack);
                }
            });
        }

        // === Vanilla armor slots ===
        // Armor (id 39=head/0, 38=chest/1, 37=legs/2, 36=feet/3)
        EquipmentSlot[] armorSlots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < 4; i++) {
            final EquipmentSlot equipmentSlot = armorSlots[i];
            final Identifier icon = ARMOR_SLOT_ICONS[i];
            this.addSlot(new Slot(playerInventory, 39 - i, 61, 10 + i * 18) {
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
                    // Items with the prevent-armor-change effect can't be taken out except in
                    // creative mode.
                    if (!stack.isEmpty() && !player.isCreative()
                            && EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE)) {
                        return false;
                    }
                    return super.mayPickup(player);
                }

                @Override
                public void setByPlayer(ItemStack stack) {
                    super.setByPlayer(stack);
                    Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
                    if (equippable != null) {
                        playerInventory.player.playSound(equippable.equipSound().value(), 1.0F, 1.0F);
                    }
                }

                @Override
                public Identifier getNoItemIcon() {
                    return icon;
                }
            });
        }
        // Offhand (id 40)
        this.addSlot(new Slot(playerInventory, 40, 133, 64));

        // Result slot
        this.addSlot(new ResultSlot(playerInventory.player, this.craftingContainer, this.resultContainer,
                0, 207, 30));

        // Crafting grid slots
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 2; x++) {
                this.addSlot(new Slot(this.craftingContainer, x + y * 2,
                        151 + x * 18, 20 + y * 18));
            }
        }

        // Player main inventory (slots 9-35)
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Menu slots 28-54. Together with the hotbar at 55-63 they form the 28-64 range
                // used by quickMoveStack.
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, 61 + j * 18, 86 + i * 18));
            }
        }

        // Hotbar (slots 0-8)
        for (int k = 0; k < 9; ++k) {
            this.addSlot(new Slot(playerInventory, k, 61 + k * 18, 144));
        }
    }

    // Client constructor
    public ModBundleBeltMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buffer) {
        // The client builds the menu from the belt stack decoded from the buffer, so both sides
        // load the same belt contents.
        this(containerId, playerInventory, ItemStack.STREAM_CODEC.decode(buffer));
    }

    // === Bundle Selection ===

    public void trySelectBundle(int beltSlot) {
        // Ignores out-of-range and empty belt slots. Choosing the selected slot again deselects
        // it: with slot 3 selected, 3 deselects, while 5 saves bundle 3 and loads bundle 5.
        if (beltSlot < 0 || beltSlot >= BELT_SLOT_COUNT || beltContainer.getItem(beltSlot).isEmpty()) return;
        if (selectedData.get(0) == beltSlot) {
            deselectBundle();
        } else {
            selectBundleSlot(beltSlot);
        }
    }

    /**
     * Contents are saved while the index still points at the bundle. The index is reset before the
     * slots are cleared so the empty slots aren't saved over it.
     */
    private void deselectBundle() {
        saveBundleContents();
        selectedData.set(0, -1);
        for (int i = 0; i < BUNDLE_CONTENTS_COUNT; i++) {
            bundleContentContainer.setItem(i, ItemStack.EMPTY);
        }
    }

    /**
     * Loading fills the content slots one setItem at a time. Each of those calls would otherwise
     * save partial contents into whichever bundle the index names, so the index takes the new slot
     * only after all nine stacks are in place.
     */
    private void selectBundleSlot(int beltSlot) {
        if (selectedData.get(0) >= 0) {
            saveBundleContents(); // save previous selection
        }
        selectedData.set(0, -1); // prevent recursive saveBundleContents during load
        ItemStack bundleStack = beltContainer.getItem(beltSlot);
        NonNullList<ItemStack> contents = NonNullList.withSize(BUNDLE_CONTENTS_COUNT, ItemStack.EMPTY);
        bundleStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(contents);
        for (int i = 0; i < BUNDLE_CONTENTS_COUNT; i++) {
            bundleContentContainer.setItem(i, contents.get(i));
        }
        selectedData.set(0, beltSlot);
    }

    /**
     * Copies the bundle, puts the nine content slots into the copy's container component and sets
     * it back into the belt slot, which on the server also triggers saveBelt. Does nothing without
     * a selection or when the selected belt slot has become empty.
     */
    private void saveBundleContents() {
        int selected = selectedData.get(0);
        if (selected < 0) return;
        ItemStack currentBundle = beltContainer.getItem(selected);
        if (currentBundle.isEmpty()) return;
        NonNullList<ItemStack> contents = NonNullList.withSize(BUNDLE_CONTENTS_COUNT, ItemStack.EMPTY);
        for (int i = 0; i < BUNDLE_CONTENTS_COUNT; i++) {
            contents.set(i, bundleContentContainer.getItem(i));
        }
        ItemStack updatedBundle = currentBundle.copy();
        updatedBundle.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));
        beltContainer.setItem(selected, updatedBundle);
    }

    // === Belt ===

    private void saveBelt() {
        // Mirrors all nine belt slots, empty ones included, into the belt stack's container
        // component.
        NonNullList<ItemStack> beltItems = NonNullList.withSize(BELT_SLOT_COUNT, ItemStack.EMPTY);
        for (int i = 0; i < BELT_SLOT_COUNT; i++) {
            beltItems.set(i, beltContainer.getItem(i));
        }
        beltStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(beltItems));
    }

    // === Crafting ===

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        // Only changes to the crafting grid recompute the result slot.
        if (container == this.craftingContainer) {
            updateCraftResult();
        }
    }

    private void updateCraftResult() {
        // The recipe lookup runs only on the server, and broadcastChanges then sends the new
        // result to the client.
        if (!(player.level() instanceof ServerLevel serverLevel)) return;
        CraftingInput craftingInput = craftingContainer.asCraftInput();
        Optional<RecipeHolder<CraftingRecipe>> recipe = serverLevel.getServer().getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, craftingInput, serverLevel);
        // With no matching recipe the result slot is left empty.
        resultContainer.setItem(0, recipe
                .map(h -> h.value().assemble(craftingInput))
                .orElse(ItemStack.EMPTY));
        this.broadcastChanges();
    }

    // === Data saving / closing ===

    @Override
    public void removed(Player player) {
        super.removed(player);
        // The open bundle is saved into beltContainer before saveBelt runs, so the belt stack gets
        // its latest contents. The grid items are then handed back to the player.
        saveBundleContents();
        saveBelt();
        player.getInventory().setChanged();
        this.clearContainer(player, this.craftingContainer);
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open only while Inventory.contains finds the belt stack in the player's
        // inventory.
        return player.getInventory().contains(beltStack);
    }

    // === Data Access ===

    public int getSelectedBeltSlot() { return selectedData.get(0); }

    /** Smelt the contents of smelt-enchanted bundles in the belt, at their level's tick interval. */
    public void smeltTick(ServerLevel level, int tickCount) {
        // A bundle is processed only when its smelt level is non-zero and its interval divides
        // tickCount. For example, an interval of 40 fires at tickCount 40, 80 and 120.
        for (int beltSlot = 0; beltSlot < BELT_SLOT_COUNT; beltSlot++) {
            ItemStack bundleInBelt = beltContainer.getItem(beltSlot);
            if (bundleInBelt.isEmpty() || !(bundleInBelt.getItem() instanceof ModBundleItem)) continue;

            var enchantments = bundleInBelt.get(DataComponents.ENCHANTMENTS);
            if (enchantments == null || enchantments.isEmpty()) continue;

            int smeltLevel = SmeltEnchantmentHandler.getSmeltLevel(enchantments);
            if (smeltLevel == 0) continue;

            int interval = SmeltEnchantmentHandler.intervalForLevel(smeltLevel);
            if (tickCount % interval != 0) continue;

            // The selected bundle's live contents sit in the content slots, and saveBundleContents
            // writes those slots over its container component. Processing the bundle's item stack
            // instead would be lost at the next save.
            if (beltSlot == selectedData.get(0)) {
                // Selected bundle — process from loaded content container
                SmeltEnchantmentHandler.smeltSimpleContainer(bundleContentContainer, level);
            } else {
                // Non-selected bundle — process from ItemStack directly
                if (SmeltEnchantmentHandler.processBundle(bundleInBelt, level, tickCount)) {
                    // Setting the stack again triggers saveBelt, so the processed contents reach
                    // the belt item. This happens only when processBundle reports a change.
                    beltContainer.setItem(beltSlot, bundleInBelt);
                }
            }
        }
    }

    /** Cook all cook-enchanted bundles in the belt, processing at tickCount intervals. */
    public void cookTick(ServerLevel level, int tickCount) {
        // Uses the same selection and interval rules as smeltTick, with the cook level and cook
        // interval instead.
        for (int beltSlot = 0; beltSlot < BELT_SLOT_COUNT; beltSlot++) {
            ItemStack bundleInBelt = beltContainer.getItem(beltSlot);
            if (bundleInBelt.isEmpty() || !(bundleInBelt.getItem() instanceof ModBundleItem)) continue;

            var enchantments = bundleInBelt.get(DataComponents.ENCHANTMENTS);
            if (enchantments == null || enchantments.isEmpty()) continue;

            int cookLevel = CookEnchantmentHandler.getCookLevel(enchantments);
            if (cookLevel == 0) continue;

            int interval = CookEnchantmentHandler.intervalForLevel(cookLevel);
            if (tickCount % interval != 0) continue;

            if (beltSlot == selectedData.get(0)) {
                CookEnchantmentHandler.cookSimpleContainer(bundleContentContainer, level);
            } else {
                if (CookEnchantmentHandler.processBundle(bundleInBelt, level, tickCount)) {
                    beltContainer.setItem(beltSlot, bundleInBelt);
                }
            }
        }
    }

    /** Process void enchantment for all bundles in the open belt menu. */
    public void voidTick() {
        // VoidEnchantmentHandler calls this every 20 ticks while the menu is open on the server.
        // Unlike the smelt and cook passes there is no level or interval check, so any void bundle
        // that has items is emptied.
        for (int beltSlot = 0; beltSlot < BELT_SLOT_COUNT; beltSlot++) {
            ItemStack bundleInBelt = beltContainer.getItem(beltSlot);
            if (bundleInBelt.isEmpty() || !(bundleInBelt.getItem() instanceof ModBundleItem)) continue;

            var enchantments = bundleInBelt.get(DataComponents.ENCHANTMENTS);
            if (enchantments == null) continue;

            boolean hasVoid = enchantments.keySet().stream().anyMatch(h -> h.is(ModEnchantments.VOID));
            if (!hasVoid) continue;

            if (beltSlot == selectedData.get(0)) {
                // The selected bundle is emptied through its content slots, and each setItem saves
                // the selection back. The check skips all nine writes when the slots are already
                // empty.
                boolean hasItems = false;
                for (int i = 0; i < BUNDLE_CONTENTS_COUNT; i++) {
                    if (!bundleContentContainer.getItem(i).isEmpty()) {
                        hasItems = true;
                        break;
                    }
                }
                if (hasItems) {
                    for (int i = 0; i < BUNDLE_CONTENTS_COUNT; i++) {
                        bundleContentContainer.setItem(i, ItemStack.EMPTY);
                    }
                }
            } else {
                // clearIfVoid edits the stack in the belt slot, and setting it again makes the
                // belt container save the result to the belt item. This runs on every pass, even
                // when nothing was cleared.
                VoidEnchantmentHandler.clearIfVoid(bundleInBelt);
                beltContainer.setItem(beltSlot, bundleInBelt);
            }
        }
    }

    // === Shift-click quick move ===

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        ItemStack quickMovedStack = ItemStack.EMPTY;
        Slot slot = this.slots.get(slotIndex);
        if (slot != null && slot.hasItem()) {
            ItemStack rawStack = slot.getItem();
            quickMovedStack = rawStack.copy();

            // Slot layout: 0-8 bundle contents, 9-17 belt, 18-21 armor, 22 offhand, 23 result,
            // 24-27 crafting grid, 28-63 player inventory and hotbar.
            if (slotIndex < 9) {
                // Bundle content slots → player inventory
                if (!this.moveItemStackTo(rawStack, 28, 64, false)) return ItemStack.EMPTY;
            } else if (slotIndex < 18) {
                // Belt slots → player inventory
                if (!this.moveItemStackTo(rawStack, 28, 64, false)) return ItemStack.EMPTY;
            } else if (slotIndex == 23) {
                // Result slot → player inventory
                if (!this.moveItemStackTo(rawStack, 28, 64, true)) return ItemStack.EMPTY;
                // Crafted results fill the 28-64 range from its end, so the hotbar is tried first.
                // onQuickCraft receives the stack before and after the move.
                slot.onQuickCraft(rawStack, quickMovedStack);
            } else if (slotIndex < 28) {
                // Crafting slots → player inventory
                if (!this.moveItemStackTo(rawStack, 28, 64, false)) return ItemStack.EMPTY;
            } else {
                // Player inventory → armor/offhand → belt → bundle content
                if (!this.moveItemStackTo(rawStack, 18, 23, false)
                        && !this.moveItemStackTo(rawStack, 9, 18, false)
                        && !this.moveItemStackTo(rawStack, 0, 9, false)) {
                    // Reached only when no target range took any part of the stack. Targets are
                    // tried in order as armor and offhand, then belt, then bundle contents, each
                    // filtered by its mayPlace. For example, a plain item ends up here when the
                    // offhand can't take it and no bundle is selected.
                    return ItemStack.EMPTY;
                }
            }

            if (rawStack.isEmpty()) {
                // A fully moved stack empties the source slot through setByPlayer. A partial move
                // only marks the slot changed, which still runs the container save hooks.
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            if (slotIndex == 23) {
                // Consume the crafting ingredients
                slot.onTake(player, rawStack);
            }
        }
        return quickMovedStack;
    }
}
