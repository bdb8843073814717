// Stand-in for Minecraft's ClientTooltipComponent (host code): a tooltip's picture, made by the registered factory.
package net.minecraft.client.gui.screens.inventory.tooltip;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public interface ClientTooltipComponent {
    Map<Class<?>, Function<TooltipComponent, ClientTooltipComponent>> FACTORIES = new HashMap<>();

    static ClientTooltipComponent create(TooltipComponent component) {
        // Only registered factories are consulted; Minecraft also builds its own tooltip types
        // here.
        Function<TooltipComponent, ClientTooltipComponent> factory = FACTORIES.get(component.getClass());
        if (factory == null) throw new IllegalArgumentException("Unknown TooltipComponent " + component);
        return factory.apply(component);
    }

    int getHeight(Font font);

    int getWidth(Font font);

    void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics);
}
