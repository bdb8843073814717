// Stand-in for Minecraft's Font (host code): nothing is rendered, so it holds nothing.
package net.minecraft.client.gui;

public class Font {
}
