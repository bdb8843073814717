/*
 * Defines a payload that carries a belt slot index from client to server. On the main thread, the
 * handler passes the index to the belt menu the player has open. It then sends any slot changes
 * that result back to the client.
 */
package com.dravavik.bundleexpansion.network;

import com.dravavik.bundleexpansion.inventory.ModBundleBeltMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SelectBundlePacket(int beltSlotIndex) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SelectBundlePacket> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("bundleexpansion", "select_bundle"));

    /**
     * The index travels as a plain four-byte int.
     */
    public static final StreamCodec<FriendlyByteBuf, SelectBundlePacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, SelectBundlePacket::beltSlotIndex,
                    SelectBundlePacket::new
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SelectBundlePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            // If the open menu is not a belt menu, for example because it closed before the packet
            // arrived, the request is dropped.
            if (player.containerMenu instanceof ModBundleBeltMenu menu) {
                menu.trySelectBundle(packet.beltSlotIndex());
                player.containerMenu.broadcastChanges();
            }
        });
    }
}
