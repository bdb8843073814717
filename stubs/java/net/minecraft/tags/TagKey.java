// Stand-in for Minecraft's TagKey (host code): a named tag of one registry.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(String registry, Identifier location) {
}
