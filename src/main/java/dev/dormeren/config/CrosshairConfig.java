package dev.dormeren.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.dormeren.crosshair.CrosshairPolicy;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The mod's live settings, kept as plain JSON. Every setter passes its value through
 * {@link CrosshairPolicy}, so whatever a file or a widget hands in stays legal.
 */
public final class CrosshairConfig {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private boolean enabled = true;
	private String shape = CrosshairPolicy.SHAPE_CROSS;
	private String colorMode = CrosshairPolicy.COLOR_SOLID;
	private int color = CrosshairPolicy.DEFAULT_COLOR;
	private int hostileColor = CrosshairPolicy.DEFAULT_HOSTILE_COLOR;
	private int passiveColor = CrosshairPolicy.DEFAULT_PASSIVE_COLOR;
	private int playerColor = CrosshairPolicy.DEFAULT_PLAYER_COLOR;
	private int length = CrosshairPolicy.DEFAULT_LENGTH;
	private int gap = CrosshairPolicy.DEFAULT_GAP;
	private int thickness = CrosshairPolicy.DEFAULT_THICKNESS;
	private int outline = CrosshairPolicy.DEFAULT_OUTLINE;
	private boolean targetColors = true;
	private String attackIndicator = CrosshairPolicy.INDICATOR_BAR;
	private boolean dynamicSpread = true;

	/**
	 * Reads the file, or gives the defaults when it is missing, unreadable or malformed. Writes
	 * nothing.
	 */
	public static CrosshairConfig load(Path path) {
		CrosshairConfig config = new CrosshairConfig();
		try (Reader reader = Files.newBufferedReader(path)) {
			// Fields the file leaves out keep the defaults the constructor set.
			CrosshairConfig read = GSON.fromJson(reader, CrosshairConfig.class);
			if (read != null) {
				config.copyFrom(read);
			}
		} catch (IOException | JsonParseException e) {
			// Missing, unreadable or malformed: the defaults stand.
		}
		return config;
	}

	/** Writes the file, creating its folder; a null path or a failed write leaves everything as it was. */
	public void saveQuietly(Path path) {
		if (path == null) {
			return;
		}
		try {
			Files.createDirectories(path.toAbsolutePath().getParent());
			Files.writeString(path, GSON.toJson(this));
		} catch (IOException e) {
			// Quiet by contract: the live config stays in use either way.
		}
	}

	public void resetToDefaults() {
		copyFrom(new CrosshairConfig());
	}

	/** Copies through the setters, so the copy is normalized and clamped. */
	private void copyFrom(CrosshairConfig other) {
		setEnabled(other.enabled);
		setShape(other.shape);
		setColorMode(other.colorMode);
		for (ColorSlot slot : ColorSlot.values()) {
			setColor(slot, other.color(slot));
		}
		setLength(other.length);
		setGap(other.gap);
		setThickness(other.thickness);
		setOutline(other.outline);
		setTargetColors(other.targetColors);
		setAttackIndicator(other.attackIndicator);
		setDynamicSpread(other.dynamicSpread);
	}

	public boolean enabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String shape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = CrosshairPolicy.normalizeShape(shape);
	}

	public String colorMode() {
		return colorMode;
	}

	public void setColorMode(String colorMode) {
		this.colorMode = CrosshairPolicy.normalizeColorMode(colorMode);
	}

	/** The base crosshair slot's color. */
	public int color() {
		return color;
	}

	public int color(ColorSlot slot) {
		return switch (slot) {
			case CROSSHAIR -> color;
			case HOSTILE -> hostileColor;
			case PASSIVE -> passiveColor;
			case PLAYER -> playerColor;
		};
	}

	/** Any packed ARGB is legal, so colors are stored as given. */
	public void setColor(ColorSlot slot, int argb) {
		switch (slot) {
			case CROSSHAIR -> color = argb;
			case HOSTILE -> hostileColor = argb;
			case PASSIVE -> passiveColor = argb;
			case PLAYER -> playerColor = argb;
		}
	}

	public int length() {
		return length;
	}

	public void setLength(int length) {
		this.length = CrosshairPolicy.clampLength(length);
	}

	public int gap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = CrosshairPolicy.clampGap(gap);
	}

	public int thickness() {
		return thickness;
	}

	public void setThickness(int thickness) {
		this.thickness = CrosshairPolicy.clampThickness(thickness);
	}

	public int outline() {
		return outline;
	}

	public void setOutline(int outline) {
		this.outline = CrosshairPolicy.clampOutline(outline);
	}

	public boolean targetColors() {
		return targetColors;
	}

	public void setTargetColors(boolean targetColors) {
		this.targetColors = targetColors;
	}

	public String attackIndicator() {
		return attackIndicator;
	}

	public void setAttackIndicator(String attackIndicator) {
		this.attackIndicator = CrosshairPolicy.normalizeIndicator(attackIndicator);
	}

	public boolean dynamicSpread() {
		return dynamicSpread;
	}

	public void setDynamicSpread(boolean dynamicSpread) {
		this.dynamicSpread = dynamicSpread;
	}
}
