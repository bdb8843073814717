// Stand-in for Minecraft's RegistryFriendlyByteBuf (host code): the buffer that menus and payloads are opened with.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
