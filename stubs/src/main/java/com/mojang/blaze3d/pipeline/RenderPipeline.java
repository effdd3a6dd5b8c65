package com.mojang.blaze3d.pipeline;

/** Stand-in for a render pipeline: only its name, since nothing renders. */
public final class RenderPipeline {
	private final String location;

	public RenderPipeline(String location) {
		this.location = location;
	}

	@Override
	public String toString() {
		return location;
	}
}
