// Stand-in for Minecraft's SoundEvent (host code): a sound's id; the stand-in plays no sound.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
