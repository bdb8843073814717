/*
 * Defines a payload with no fields that asks the server to open the belt menu. The handler
 * searches the sender's inventory for a belt stack. If it finds one, it opens the same belt menu
 * that using the item opens and sends the stack to the client.
 */
package com.dravavik.bundleexpansion.network;

import com.dravavik.bundleexpansion.inventory.ModBundleBeltMenu;
import com.dravavik.bundleexpansion.item.ModItems;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenBeltPacket() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<OpenBeltPacket> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("bundleexpansion", "open_belt"));

    /**
     * Writes no bytes, and decoding always returns this one instance.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenBeltPacket> STREAM_CODEC =
            StreamCodec.unit(new OpenBeltPacket());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenBeltPacket packet, IPayloadContext context) {
        // Moved onto the main game thread so that the inventory reads and menu opening run off the
        // network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();

            ItemStack beltStack = ItemStack.EMPTY;
            // Slots are scanned by rising index and the first match is kept, so with belts in
            // slots 3 and 20 the one in slot 3 opens.
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack s = player.getInventory().getItem(i);
                if (s.is(ModItems.BUNDLE_BELT.get())) {
                    beltStack = s;
                    break;
                }
            }

            // If no belt is found anywhere in the inventory, the packet does nothing.
            if (!beltStack.isEmpty()) {
                // This copy is needed because beltStack is reassigned, and a lambda can only
                // capture effectively final locals.
                ItemStack finalBeltStack = beltStack;
                player.openMenu(
                        new SimpleMenuProvider((i, inv, p) -> new ModBundleBeltMenu(i, inv, finalBeltStack), Component.literal("Bundle Belt")),
                        (buf) -> ItemStack.STREAM_CODEC.encode(buf, finalBeltStack)
                );
            }
        });
    }
}
