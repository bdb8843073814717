// Stand-in for Mojang's RenderPipeline (host code): only a name, as nothing is rendered.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
