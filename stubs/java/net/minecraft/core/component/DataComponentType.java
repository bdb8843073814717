// Stand-in for Minecraft's DataComponentType (host code): the type of one stack component.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
    @Override
    public String toString() {
        return name;
    }
}
