// Stand-in for Minecraft's LocalPlayer (host code): the client's player; its clicks and closing reach the server player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;

public class LocalPlayer extends Player {
    /** The server's player, the other end of this player's connection. */
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level);
        this.serverPlayer = serverPlayer;
    }

    public AbstractContainerMenu openMenu(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf buf) {
        AbstractContainerMenu menu = type.create(containerId, getInventory(), buf);
        MenuScreens.create(type, Minecraft.getInstance(), menu, title);
        containerMenu = menu;
        return menu;
    }

    public void clickSlot(int slotId, int button, ClickType type) {
        // Runs the click on the server's menu at once, where Minecraft sends a packet.
        serverPlayer.containerMenu.clicked(slotId, button, type, serverPlayer);
        serverPlayer.containerMenu.broadcastChanges();
    }

    @Override
    public void closeContainer() {
        // Closes the server's menu directly; Minecraft's LocalPlayer sends a close packet.
        serverPlayer.closeContainer();
        Minecraft.getInstance().setScreen(null);
        containerMenu = inventoryMenu;
    }
}
