package dev.dormeren.client;

import dev.dormeren.config.CrosshairConfig;

import java.nio.file.Path;

/**
 * Static holder for the mod's client-side config and its file path, loaded
 * once on client init.
 */
public final class DormeRenClient {

	public static final String MOD_ID = "dormeren";

	/**
	 * Starts as a default config so config() never returns null, even before init runs.
	 */
	private static CrosshairConfig config = new CrosshairConfig();
	/**
	 * Null until init runs.
	 */
	private static Path configPath;

	private DormeRenClient() {}

	public static void init(Path configDir) {
		// The config file is named after the mod id inside the given directory.
		configPath = configDir.resolve(MOD_ID + ".json");
		config = CrosshairConfig.load(configPath);
	}

	public static CrosshairConfig config() {
		return config;
	}

	public static Path configPath() {
		return configPath;
	}

	/** Persists the config without propagating save failures. */
	public static void saveConfig() {
		config.saveQuietly(configPath);
	}
}
