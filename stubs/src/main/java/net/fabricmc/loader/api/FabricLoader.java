package net.fabricmc.loader.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Fabric loader: the config folder is {@code config} under the working
 * directory, and entrypoints are read from each {@code fabric.mod.json} on the classpath.
 */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	/** Creates each class that the mods name under {@code key}, as the loader does. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		try {
			for (URL modJson : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(modJson.openStream(), StandardCharsets.UTF_8)) {
					JsonObject all = new Gson().fromJson(reader, JsonObject.class).getAsJsonObject("entrypoints");
					if (all != null && all.has(key)) {
						for (JsonElement name : all.getAsJsonArray(key)) {
							entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
						}
					}
				}
			}
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create the " + key + " entrypoints", e);
		}
		return entrypoints;
	}
}
