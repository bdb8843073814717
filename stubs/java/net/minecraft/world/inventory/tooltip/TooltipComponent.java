// Stand-in for Minecraft's TooltipComponent (host code): data for a tooltip's picture.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
