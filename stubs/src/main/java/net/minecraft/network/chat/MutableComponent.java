package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

/**
 * Stand-in for Minecraft's component. A translation resolves through every
 * {@code assets/<namespace>/lang/en_us.json} on the classpath; a key none of them has shows as
 * itself, as in the game.
 */
public class MutableComponent implements Component {
	private static Map<String, String> language;

	private final String text;
	private final String key;
	private final Object[] args;

	MutableComponent(String text, String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	@Override
	public String getString() {
		if (key == null) {
			return text;
		}
		String template = language().getOrDefault(key, key);
		Object[] shown = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
		}
		try {
			// Java's String.format reads any conversion, where Minecraft's translations read only
			// %s and %n$s.
			return String.format(template, shown);
		} catch (IllegalFormatException e) {
			return template;
		}
	}

	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			try {
				for (URL assets : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
					URI uri = assets.toURI();
					if ("jar".equals(uri.getScheme())) {
						try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
							readLanguages(Path.of(uri));
						}
					} else {
						readLanguages(Path.of(uri));
					}
				}
			} catch (IOException | URISyntaxException e) {
				throw new IllegalStateException("cannot read the language files", e);
			}
		}
		return language;
	}

	private static void readLanguages(Path assets) throws IOException {
		try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
			for (Path namespace : namespaces) {
				Path file = namespace.resolve("lang/en_us.json");
				if (Files.isRegularFile(file)) {
					try (Reader reader = Files.newBufferedReader(file)) {
						language.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
					}
				}
			}
		}
	}
}
