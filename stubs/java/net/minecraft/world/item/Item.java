// Stand-in for Minecraft's Item (host code): an item type, its id and its default components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;

public class Item {
    private final Identifier id;
    final int maxStackSize;
    final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.id = properties.id.identifier();
        // This is a plain field here, not Minecraft's max_stack_size component, so a stack cannot
        // change it.
        this.maxStackSize = properties.maxStackSize;
        this.components = Map.copyOf(properties.components);
    }

    public Identifier id() {
        return id;
    }

    public String getDescriptionId() {
        // Slashes in the path stay here, while Minecraft turns them into dots.
        return "item." + id.namespace() + "." + id.path();
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Use always passes here, unlike Minecraft's Item, which starts eating food and swaps
        // equippable gear on use.
        return InteractionResult.PASS;
    }

    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        return Optional.empty();
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return id.toString();
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** The stand-in has no enchanting table, so the enchantment value is not kept. */
        public Properties enchantable(int enchantmentValue) {
            return this;
        }

        public Properties food(FoodProperties food) {
            components.put(DataComponents.FOOD, food);
            return this;
        }

        public Properties equippable(Equippable equippable) {
            components.put(DataComponents.EQUIPPABLE, equippable);
            return this;
        }
    }
}
