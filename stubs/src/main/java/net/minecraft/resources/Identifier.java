package net.minecraft.resources;

/** Stand-in for Minecraft's namespaced identifier. */
public final class Identifier {
	private final String namespace;
	private final String path;

	private Identifier(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static Identifier withDefaultNamespace(String path) {
		// Unchecked, where Minecraft rejects an invalid path.
		return new Identifier("minecraft", path);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
