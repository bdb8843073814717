// Stand-in for Minecraft's GuiGraphicsExtractor (host code): records each draw call as a line of text instead of rendering.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Only records the call: blit ignores the pipeline, u, v and texture size, which Minecraft uses to
 * pick the texture region it draws.
 */
public class GuiGraphicsExtractor {
    public final List<String> calls = new ArrayList<>();

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        calls.add("blit " + texture + " " + x + " " + y + " " + width + " " + height);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + Integer.toHexString(color));
    }

    public void item(ItemStack stack, int x, int y, int seed) {
        calls.add("item " + stack + " " + x + " " + y);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        calls.add("count " + stack.getCount() + " " + x + " " + y);
    }
}
