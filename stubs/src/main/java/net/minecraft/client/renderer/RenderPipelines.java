package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/** Stand-in for Minecraft's pipeline list: the one the crosshair sprites use. */
public final class RenderPipelines {
	public static final RenderPipeline CROSSHAIR = new RenderPipeline();

	private RenderPipelines() {}
}
