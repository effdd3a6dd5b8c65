package com.mojang.blaze3d.pipeline;

/** Stand-in for a render pipeline: nothing renders, so it holds nothing. */
public final class RenderPipeline {
}
