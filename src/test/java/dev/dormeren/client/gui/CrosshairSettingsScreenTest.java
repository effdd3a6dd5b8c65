/*
 * Drives the settings screen the way a player would, opening it through the Mod Menu factory over
 * a plain parent. Each test finds a widget by the start of its label, clicks inside its bounds,
 * then checks the widget's new label and the live CrosshairConfig. Setup re-runs client init on a
 * fresh temp folder, so every test starts from the defaults and saves only there. Rendering is
 * checked by extracting one frame and looking for a draw recorded as "Preview".
 */
package dev.dormeren.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormeren.client.DormeRenClient;
import dev.dormeren.config.ColorSlot;
import dev.dormeren.config.CrosshairConfig;
import dev.dormeren.crosshair.CrosshairPolicy;
import dev.dormeren.fabric.DormeRenModMenu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrosshairSettingsScreenTest {

	@TempDir
	Path dir;

	private final Minecraft minecraft = Minecraft.getInstance();
	/**
	 * An empty anonymous screen; assertSame against it proves that Done, even after a reset, hands
	 * back exactly this parent.
	 */
	private final Screen parent = new Screen(Component.literal("Mods")) {};
	private CrosshairConfig config;

	@BeforeEach
	void openFromModMenu() {
		DormeRenClient.init(dir);
		// Read only after init, so this is the object the screen edits in this test.
		config = DormeRenClient.config();
		// 854 x 480 at gui scale 2 gives a 427 x 240 gui, which fixes where the centred 310-wide
		// grid and its rows land.
		minecraft.getWindow().setSize(854, 480);
		minecraft.getWindow().setGuiScale(2);
		minecraft.setScreen(new DormeRenModMenu().getModConfigScreenFactory().create(parent));
	}

	@Test
	void toggleCycleAndSliderEditTheLiveConfig() {
		// One click flips enabled from its default true to false, and the label follows.
		click("Custom Crosshair");
		assertFalse(config.enabled());
		assertEquals("Custom Crosshair: OFF", label("Custom Crosshair"));

		// Shape cycles from the default Cross to the next name, Cross + Dot.
		click("Shape");
		assertEquals(CrosshairPolicy.SHAPE_CROSS_DOT, config.shape());
		assertEquals("Shape: Cross + Dot", label("Shape"));

		AbstractWidget length = widget("Length");
		// 4 px in from the slider's left end and 10 down (the middle of a 20-high row) sets a
		// value at the bottom of the range, so length lands on MIN_LENGTH.
		minecraft.screen.mouseClicked(length.getX() + 4, length.getY() + 10);
		assertEquals(CrosshairPolicy.MIN_LENGTH, config.length());
		assertEquals("Length: 1", label("Length"));
	}

	@Test
	void slotButtonMovesTheChannelSlidersToTheNextSlot() {
		// The slot button moves from the default CROSSHAIR slot to HOSTILE, and the channel
		// sliders reload from that slot's color.
		click("Editing");

		assertEquals("Editing: Hostile", label("Editing"));
		assertEquals("Red: 255", label("Red"));
		assertEquals("Green: 75", label("Green"));
		assertEquals("Alpha: 255", label("Alpha"));
		assertEquals(CrosshairPolicy.DEFAULT_HOSTILE_COLOR, config.color(ColorSlot.HOSTILE));

		AbstractWidget green = widget("Green");
		// Zeroing green changes only the HOSTILE slot: alpha, red and blue keep their values,
		// giving 0xFFFF004B, and CROSSHAIR keeps its default.
		minecraft.screen.mouseClicked(green.getX() + 4, green.getY() + 10);
		assertEquals(0xFFFF004B, config.color(ColorSlot.HOSTILE));
		assertEquals(CrosshairPolicy.DEFAULT_COLOR, config.color(ColorSlot.CROSSHAIR));
	}

	@Test
	void resetRestoresDefaultsOnANewScreenOverTheSameParent() {
		// Kept to prove that reset opens a new screen instead of editing this one in place.
		Screen before = minecraft.screen;
		click("Shape");

		// Reset brings the shape back from Cross + Dot to Cross; the new screen's Done must still
		// reach the original parent.
		click("Reset to Defaults");

		assertEquals(CrosshairPolicy.SHAPE_CROSS, config.shape());
		assertNotSame(before, minecraft.screen);
		assertTrue(minecraft.screen instanceof CrosshairSettingsScreen);
		click("Done");
		assertSame(parent, minecraft.screen);
	}

	@Test
	void doneReturnsToTheParentAndSaves() throws IOException {
		click("Custom Crosshair");

		click("Done");

		assertSame(parent, minecraft.screen);
		// Gson's pretty printing writes a space after the colon, hence the exact text matched.
		assertTrue(Files.readString(dir.resolve("dormeren.json")).contains("\"enabled\": false"));
	}

	@Test
	void previewPaintsOnlyWhenTheMarginIsWide() {
		// 854 x 480 at gui scale 2 leaves a 58-wide margin: too narrow.
		assertFalse(drawsPreview());

		// Gui scale stays 2, so the gui is 960 wide and the margin (960 - 310) / 2 = 325; a new
		// screen is opened because layout happens in init.
		minecraft.getWindow().setSize(1920, 1080);
		minecraft.setScreen(new CrosshairSettingsScreen(parent, minecraft.options));
		assertTrue(drawsPreview());
	}

	@Test
	void everyLabelAndTooltipIsTranslated() {
		// An untranslated key shows as the key itself, so any text containing the mod's key prefix
		// marks a missing translation.
		assertFalse(minecraft.screen.getTitle().getString().contains("dormeren."));
		for (var child : minecraft.screen.children()) {
			// The cast assumes every child of the screen is an AbstractWidget.
			AbstractWidget widget = (AbstractWidget) child;
			assertFalse(widget.getMessage().getString().contains("dormeren."), widget.getMessage().getString());
			if (widget.getTooltip() != null) {
				assertFalse(widget.getTooltip().message().getString().contains("dormeren."), widget.getTooltip().message().getString());
			}
		}
	}

	private boolean drawsPreview() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(minecraft.screen.width, minecraft.screen.height);
		minecraft.screen.extractRenderState(graphics, 0, 0, 0f);
		return graphics.drawn().stream().anyMatch(drawn -> drawn.what().equals("Preview"));
	}

	private void click(String label) {
		AbstractWidget widget = widget(label);
		// Clicks the horizontal middle, 10 px down: the centre of a 20-high row.
		minecraft.screen.mouseClicked(widget.getX() + widget.getWidth() / 2d, widget.getY() + 10);
	}

	private String label(String label) {
		return widget(label).getMessage().getString();
	}

	private AbstractWidget widget(String label) {
		// The first child whose label starts with the text wins, so prefixes must be unique among
		// children; no match throws.
		return minecraft.screen.children().stream()
			.map(AbstractWidget.class::cast)
			.filter(widget -> widget.getMessage().getString().startsWith(label))
			.findFirst().orElseThrow();
	}
}
