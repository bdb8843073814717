// Stand-in for NeoForge's ItemAccess (host code): the stack a capability reads and writes.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;

public record ItemAccess(ItemStack stack) {
    public static ItemAccess forStack(ItemStack stack) {
        return new ItemAccess(stack);
    }
}
