// Stand-in for the Minecraft server (host code): loads the mod, holds one level, its recipes and data registries,
// joins each added player's client, and ticks.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    private static RecipeManager recipes;
    private static RegistryAccess registries;

    private final ServerLevel level = new ServerLevel(this);

    public static MinecraftServer start() {
        ModLoader.loadMods();
        if (recipes == null) {
            recipes = new RecipeManager();
            registries = new RegistryAccess();
        }
        MinecraftServer server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return server;
    }

    public RecipeManager getRecipeManager() {
        return recipes;
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }

    /** A player joins from the one client: the client gets its own player, level and inventory. */
    public ServerPlayer addPlayer() {
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        player.client = new LocalPlayer(new ClientLevel(), player);
        Minecraft.getInstance().player = player.client;
        Minecraft.getInstance().setScreen(null);
        return player;
    }

    public void tick() {
        level.tick();
    }
}
