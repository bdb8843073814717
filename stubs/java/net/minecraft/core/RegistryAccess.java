// Stand-in for Minecraft's RegistryAccess (host code): the data-driven registries, read from data/<ns>/enchantment/*.json.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.DataFiles;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegistryAccess implements HolderLookup.Provider {
    private final Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);

    public RegistryAccess() {
        DataFiles.list("data", "enchantment").forEach((id, json) -> enchantments.register(id, new Enchantment(
                Component.translatable(json.getAsJsonObject("description").get("translate").getAsString()),
                json.get("max_level").getAsInt(),
                json.has("effects") ? json.getAsJsonObject("effects").keySet() : Set.of())));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // Only the enchantment registry exists here; Minecraft's RegistryAccess serves other
        // registries too.
        if (!key.equals(Registries.ENCHANTMENT)) throw new IllegalStateException("Missing registry: " + key);
        return (HolderLookup.RegistryLookup<T>) enchantments;
    }
}
