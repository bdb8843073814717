// Stand-in for Minecraft's ServerPlayer (host code): opens menus, writes the opening buffer and hands it to the joined client.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    /** The client's player, the other end of this player's connection. */
    public LocalPlayer client;
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public void openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        containerMenu = menu;
        if (client != null) menu.remote = client.openMenu(menu.getType(), containerCounter, provider.getDisplayName(), buf);
        menu.broadcastChanges();
    }

    @Override
    public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
    }
}
