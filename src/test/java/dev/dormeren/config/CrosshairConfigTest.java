/*
 * Checks CrosshairConfig's file handling: loading through client init, a save to a folder that
 * does not yet exist followed by a load, clamping and normalizing of bad values, and failures that
 * must not throw. Each test gets its own temp folder, so no file carries over between tests.
 */
package dev.dormeren.config;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.dormeren.client.DormeRenClient;
import dev.dormeren.crosshair.CrosshairPolicy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrosshairConfigTest {

	@TempDir
	Path dir;

	@Test
	void clientStartLoadsTheEditedFile() throws IOException {
		// Only four fields are given; 16711680 is 0x00FF0000, kept as written because any ARGB,
		// zero alpha included, is stored unchanged.
		Files.writeString(dir.resolve("dormeren.json"),
			"{\"enabled\": false, \"shape\": \"X\", \"length\": 12, \"hostileColor\": 16711680}");

		// init reads dormeren.json from the given folder, as the assertions below show.
		DormeRenClient.init(dir);

		CrosshairConfig config = DormeRenClient.config();
		assertFalse(config.enabled());
		assertEquals("X", config.shape());
		assertEquals(12, config.length());
		assertEquals(0x00FF0000, config.color(ColorSlot.HOSTILE));
		// Fields the file leaves out keep their defaults.
		assertEquals(CrosshairPolicy.DEFAULT_GAP, config.gap());
	}

	@Test
	void saveThenLoadKeepsEveryField() {
		CrosshairConfig saved = new CrosshairConfig();
		saved.setEnabled(false);
		saved.setShape(CrosshairPolicy.SHAPE_SQUARE);
		saved.setColorMode(CrosshairPolicy.COLOR_RAINBOW);
		for (ColorSlot slot : ColorSlot.values()) {
			// Adding the ordinal gives each slot a distinct value, so two slots swapped or merged
			// would fail.
			saved.setColor(slot, 0x10203040 + slot.ordinal());
		}
		saved.setLength(15);
		// Gap 0 must survive the round trip, so it is inside the legal range.
		saved.setGap(0);
		saved.setThickness(7);
		saved.setOutline(3);
		saved.setTargetColors(false);
		saved.setAttackIndicator(CrosshairPolicy.INDICATOR_VANILLA);
		saved.setDynamicSpread(false);
		// The nested folder does not exist yet; saveQuietly must create it before writing.
		Path file = dir.resolve("nested/dormeren.json");

		saved.saveQuietly(file);
		CrosshairConfig loaded = CrosshairConfig.load(file);

		assertFalse(loaded.enabled());
		assertEquals(CrosshairPolicy.SHAPE_SQUARE, loaded.shape());
		assertEquals(CrosshairPolicy.COLOR_RAINBOW, loaded.colorMode());
		for (ColorSlot slot : ColorSlot.values()) {
			assertEquals(0x10203040 + slot.ordinal(), loaded.color(slot));
		}
		assertEquals(15, loaded.length());
		assertEquals(0, loaded.gap());
		assertEquals(7, loaded.thickness());
		assertEquals(3, loaded.outline());
		assertFalse(loaded.targetColors());
		assertEquals(CrosshairPolicy.INDICATOR_VANILLA, loaded.attackIndicator());
		assertFalse(loaded.dynamicSpread());
	}

	@Test
	void badFilesLoadOnlyLegalValues() throws IOException {
		Path file = dir.resolve("dormeren.json");
		// Every number is out of range and every name is padded, odd-cased or unknown; load routes
		// each through the setters, which clamp or normalize it, and the unknown indicator becomes
		// the bar.
		Files.writeString(file, "{\"length\": 99, \"gap\": -5, \"thickness\": 0, \"outline\": 9,"
			+ " \"shape\": \" circle + DOT \", \"colorMode\": \"RAINBOW\", \"attackIndicator\": \"laser\"}");
		CrosshairConfig clamped = CrosshairConfig.load(file);
		assertEquals(CrosshairPolicy.MAX_LENGTH, clamped.length());
		assertEquals(CrosshairPolicy.MIN_GAP, clamped.gap());
		assertEquals(CrosshairPolicy.MIN_THICKNESS, clamped.thickness());
		assertEquals(CrosshairPolicy.MAX_OUTLINE, clamped.outline());
		assertEquals(CrosshairPolicy.SHAPE_CIRCLE_DOT, clamped.shape());
		assertEquals(CrosshairPolicy.COLOR_RAINBOW, clamped.colorMode());
		assertEquals(CrosshairPolicy.INDICATOR_BAR, clamped.attackIndicator());

		// Truncated JSON raises a parse error inside load, so the whole file is dropped and length
		// keeps its default rather than 12.
		Files.writeString(file, "{\"length\": 12,");
		assertEquals(CrosshairPolicy.DEFAULT_LENGTH, CrosshairConfig.load(file).length());

		Path missing = dir.resolve("missing.json");
		assertEquals(CrosshairPolicy.DEFAULT_LENGTH, CrosshairConfig.load(missing).length());
		// load never writes, so a missing file stays missing.
		assertFalse(Files.exists(missing));
	}

	@Test
	void saveQuietlySwallowsWhatItCannotWrite() throws IOException {
		// A plain file where the parent folder should be makes the write fail with an IOException,
		// which saveQuietly swallows.
		Path notAFolder = Files.writeString(dir.resolve("taken"), "a file, not a folder");

		assertDoesNotThrow(() -> new CrosshairConfig().saveQuietly(notAFolder.resolve("dormeren.json")));
		assertDoesNotThrow(() -> new CrosshairConfig().saveQuietly(null));
	}
}
