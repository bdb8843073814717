// Stand-in for NeoForge's Capabilities (host code).
package net.neoforged.neoforge.capabilities;

import net.neoforged.neoforge.transfer.item.ItemAccess;
import net.neoforged.neoforge.transfer.item.ItemAccessItemHandler;

public class Capabilities {
    public static class Item {
        public static final ItemCapability<ItemAccessItemHandler, ItemAccess> ITEM = new ItemCapability<>();
    }
}
