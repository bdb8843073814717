// Stand-in for NeoForge's IPayloadContext (host code): who sent a payload; the stand-in runs queued work at once.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable work);
}
