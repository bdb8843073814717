// Stand-in for Minecraft's ItemStack (host code): an item, a count and the stack's components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.equipment.Equippable;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /** The stand-in's network carries a copy of the whole stack. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC =
            StreamCodec.of((buf, stack) -> buf.writeObject(stack.copy()), buf -> (ItemStack) buf.readObject());

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this(item, count, item == null ? Map.of() : item.components);
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new HashMap<>(components);
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        // An empty stack gives null here, where Minecraft gives the air item.
        return isEmpty() ? null : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack split(int amount) {
        ItemStack taken = copyWithCount(Math.min(amount, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T defaultValue) {
        T value = get(type);
        return value == null ? defaultValue : value;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && ItemTags.contains(tag, item.id());
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int newCount) {
        return isEmpty() ? EMPTY : new ItemStack(item, newCount, components);
    }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.maxStackSize;
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    public boolean canEquip(EquipmentSlot slot, Player player) {
        Equippable equippable = get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.slot() == slot;
    }

    public Component getHoverName() {
        // Only the item's translation key names the stack here, while Minecraft first uses the
        // custom name and item name components.
        return Component.translatable(item.getDescriptionId());
    }

    public Optional<TooltipComponent> getTooltipImage() {
        return isEmpty() ? Optional.empty() : item.getTooltipImage(this);
    }

    /** The host's tooltip lines: the name, then one "Name xN" line a stored stack, as posted to ItemTooltipEvent. */
    public List<Component> getTooltipLines(Player player) {
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        NonNullList<ItemStack> stored = NonNullList.withSize(27, EMPTY);
        getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(stored);
        for (ItemStack s : stored) {
            if (!s.isEmpty()) lines.add(Component.literal(s.getHoverName().getString() + " x" + s.getCount()));
        }
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }

    public <T, C> T getCapability(ItemCapability<T, C> capability, C context) {
        return isEmpty() ? null : capability.get(this, context);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return isSameItemSameComponents(a, b) && a.getCount() == b.getCount();
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : getCount() + " " + item + (components.isEmpty() ? "" : " " + components);
    }

    @Override
    public boolean equals(Object other) {
        // Stacks compare by item, count and components here, unlike Minecraft's ItemStack, which
        // keeps Object's identity equality.
        return other instanceof ItemStack stack && matches(this, stack);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getItem(), getCount());
    }
}
