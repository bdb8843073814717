// Stand-in for Minecraft's Items (host code): the few vanilla items that the mod, its tests and example use.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.equipment.Equippable;

public class Items {
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item.Properties().stacksTo(1));
    public static final Item RAW_IRON = register("raw_iron", new Item.Properties());
    public static final Item IRON_ORE = register("iron_ore", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item BEEF = register("beef", new Item.Properties().food(new FoodProperties(3, 1.8F)));
    public static final Item COOKED_BEEF = register("cooked_beef", new Item.Properties().food(new FoodProperties(8, 12.8F)));
    public static final Item OAK_LOG = register("oak_log", new Item.Properties());
    public static final Item OAK_PLANKS = register("oak_planks", new Item.Properties());
    public static final Item DIRT = register("dirt", new Item.Properties());
    public static final Item COBBLESTONE = register("cobblestone", new Item.Properties());
    public static final Item STONE = register("stone", new Item.Properties());
    public static final Item SMOOTH_STONE = register("smooth_stone", new Item.Properties());
    /**
     * Only the slot and sound are set here, while Minecraft's iron helmet also has durability,
     * armor attribute modifiers and an enchantment value.
     */
    public static final Item IRON_HELMET = register("iron_helmet", new Item.Properties().stacksTo(1).equippable(new Equippable(EquipmentSlot.HEAD,
            new Holder.Reference<>(null, new SoundEvent(Identifier.parse("item.armor.equip_iron"))))));
    public static final Item CARVED_PUMPKIN = register("carved_pumpkin", new Item.Properties().equippable(new Equippable(EquipmentSlot.HEAD,
            new Holder.Reference<>(null, new SoundEvent(Identifier.parse("item.armor.equip_generic"))))));

    private static Item register(String name, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.parse(name));
        Item item = new Item(properties.setId(key));
        BuiltInRegistries.ITEM.register(key.identifier(), item);
        return item;
    }
}
