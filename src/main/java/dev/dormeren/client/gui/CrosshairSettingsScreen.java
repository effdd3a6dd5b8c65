/*
 * Builds the options screen, where every widget reads from and writes straight into the shared
 * config held by DormeRenClient, so edits take effect as they are made. addOptions creates the
 * four color-channel sliders first, because the slot button's handler later rewrites them, and
 * then adds widgets two per row. The slot field is shared state: the slot button advances it,
 * setChannel writes into the color it selects, and the preview reads it each frame. Closing the
 * screen saves the config, and reset swaps in a freshly built screen.
 */
package dev.dormeren.client.gui;

import dev.dormeren.client.DormeRenClient;
import dev.dormeren.config.ColorSlot;
import dev.dormeren.config.CrosshairConfig;
import dev.dormeren.crosshair.CrosshairPolicy;

import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * In-game options screen: a two-column grid with translated labels and hover
 * tooltips on every widget. Edits apply live — there is no apply/save button — and
 * persist when the screen closes.
 */
public final class CrosshairSettingsScreen extends CrosshairOptionsScreen {

	private static final int WIDTH = 150;
	private static final int HEIGHT = 20;
	/** ARGB channel shifts, paired with the label keys below. */
	private static final int[] SHIFTS = {16, 8, 0, 24};
	/**
	 * Index 3 pairs "alpha" with shift 24; addOptions relies on that index to choose the alpha
	 * tooltip.
	 */
	private static final String[] CHANNELS = {"red", "green", "blue", "alpha"};

	/**
	 * Picks which of the four slot colors the channel sliders edit; each new screen starts on
	 * CROSSHAIR, including the one the reset button opens.
	 */
	private ColorSlot slot = ColorSlot.CROSSHAIR;
	private StepSlider[] channels;

	public CrosshairSettingsScreen(Screen lastScreen, Options options) {
		super(lastScreen, options, Component.translatable("dormeren.options.title"));
	}

	public ColorSlot slot() {
		return slot;
	}

	@Override
	protected void addOptions() {
		CrosshairConfig config = DormeRenClient.config();

		// The channels array must be filled before any click reaches the slot button, whose
		// handler indexes it directly.
		channels = new StepSlider[SHIFTS.length];
		for (int i = 0; i < SHIFTS.length; i++) {
			int shift = SHIFTS[i];
			String tooltipKey = i == 3 ? "dormeren.options.alpha.tooltip" : "dormeren.options.color.tooltip";
			// The initial value relies on >>> binding tighter than &: for 0xFFFF4B4B, shift 16
			// gives 0xFF (255) and shift 8 gives 0x4B (75).
			channels[i] = intSlider("dormeren.options." + CHANNELS[i], tooltipKey,
				0, 255, config.color(slot) >>> shift & 0xFF,
				value -> setChannel(config, shift, value));
		}

		addRow(
			toggle("dormeren.options.enabled", config::enabled, config::setEnabled),
			cycle("dormeren.options.shape", () -> shapeName(config.shape()),
				() -> config.setShape(CrosshairPolicy.nextShape(config.shape())))
		);

		// Color mode only flips between two values; any unrecognised stored mode normalises to
		// solid, so the first click selects rainbow.
		addRow(
			slotButton(config),
			cycle("dormeren.options.color_mode", () -> colorModeName(config.colorMode()),
				() -> config.setColorMode(CrosshairPolicy.isRainbow(config.colorMode())
					? CrosshairPolicy.COLOR_SOLID : CrosshairPolicy.COLOR_RAINBOW))
		);

		addRow(channels[0], channels[1]);
		addRow(channels[2], channels[3]);

		addRow(
			intSlider("dormeren.options.length", "dormeren.options.length.tooltip",
				CrosshairPolicy.MIN_LENGTH, CrosshairPolicy.MAX_LENGTH, config.length(), config::setLength),
			intSlider("dormeren.options.gap", "dormeren.options.gap.tooltip",
				CrosshairPolicy.MIN_GAP, CrosshairPolicy.MAX_GAP, config.gap(), config::setGap)
		);

		addRow(
			intSlider("dormeren.options.thickness", "dormeren.options.thickness.tooltip",
				CrosshairPolicy.MIN_THICKNESS, CrosshairPolicy.MAX_THICKNESS, config.thickness(), config::setThickness),
			intSlider("dormeren.options.outline", "dormeren.options.outline.tooltip",
				CrosshairPolicy.MIN_OUTLINE, CrosshairPolicy.MAX_OUTLINE, config.outline(), config::setOutline)
		);

		addRow(
			toggle("dormeren.options.target_colors", config::targetColors, config::setTargetColors),
			cycle("dormeren.options.attack_indicator", () -> indicatorName(config.attackIndicator()),
				() -> config.setAttackIndicator(CrosshairPolicy.nextIndicator(config.attackIndicator())))
		);

		addRow(
			toggle("dormeren.options.dynamic_spread", config::dynamicSpread, config::setDynamicSpread),
			resetButton(config)
		);
	}

	@Override
	protected void init() {
		super.init();
		// Reads the live slot, so switching the color slot recolours it without
		// rebuilding the screen.
		addRenderableOnly(new CrosshairPreview(this, this::slot));
	}

	@Override
	public void removed() {
		super.removed();
		// The config already holds every edit; this writes it to disk, and a failed save is not
		// propagated.
		DormeRenClient.saveConfig();
	}

	// --- widget factories ---

	private AbstractWidget slotButton(CrosshairConfig config) {
		return Button.builder(slotLabel(), button -> {
			// The slot cycles CROSSHAIR, HOSTILE, PASSIVE, PLAYER, then back to CROSSHAIR.
			slot = slot.next();
			button.setMessage(slotLabel());
			for (int i = 0; i < SHIFTS.length; i++) {
				// setCurrent moves the slider without calling onChange, so switching slots reloads
				// the sliders without writing the old values into the newly selected color.
				channels[i].setCurrent(config.color(slot) >>> SHIFTS[i] & 0xFF);
			}
		}).width(WIDTH)
			.tooltip(Tooltip.create(Component.translatable("dormeren.options.editing.tooltip")))
			.build();
	}

	private Component slotLabel() {
		return Component.translatable("dormeren.options.editing",
			Component.translatable("dormeren.options.slot." + slot.key()));
	}

	private AbstractWidget resetButton(CrosshairConfig config) {
		return Button.builder(Component.translatable("dormeren.options.reset"), button -> {
			config.resetToDefaults();
			// All widget values are baked in at build time — rebuild to resync.
			ScreenOpener.open(minecraft, new CrosshairSettingsScreen(lastScreen, options));
		}).width(WIDTH).build();
	}

	/** Applies one channel of the current slot's color, leaving the other bytes untouched. */
	private void setChannel(CrosshairConfig config, int shift, int value) {
		// With shift 8, clearMask is 0xFFFF00FF; applying value 0x80 to 0xFFFF4B4B gives
		// 0xFFFF004B | 0x8000 = 0xFFFF804B.
		int clearMask = ~(0xFF << shift);
		config.setColor(slot, (config.color(slot) & clearMask) | ((value & 0xFF) << shift));
	}

	// --- vanilla option-style widget builders ---

	private static AbstractWidget toggle(String nameKey, BooleanSupplier getter, Consumer<Boolean> setter) {
		return Button.builder(toggleLabel(nameKey, getter.getAsBoolean()), button -> {
			// The label is read back through the getter rather than flipping a local flag, so it
			// shows whatever the setter actually stored.
			setter.accept(!getter.getAsBoolean());
			button.setMessage(toggleLabel(nameKey, getter.getAsBoolean()));
		}).width(WIDTH)
			.tooltip(Tooltip.create(Component.translatable(nameKey + ".tooltip")))
			.build();
	}

	private static Component toggleLabel(String nameKey, boolean on) {
		Component state = Component.translatable(on ? "options.on" : "options.off");
		return Component.translatable("options.generic_value", Component.translatable(nameKey), state);
	}

	private static AbstractWidget cycle(String nameKey, Supplier<Component> value, Runnable advance) {
		// Unlike toggle, the current value is passed as an argument to the option's own
		// translation key instead of going through options.generic_value.
		return Button.builder(Component.translatable(nameKey, value.get()), button -> {
			advance.run();
			button.setMessage(Component.translatable(nameKey, value.get()));
		}).width(WIDTH)
			.tooltip(Tooltip.create(Component.translatable(nameKey + ".tooltip")))
			.build();
	}

	private static Component shapeName(String shape) {
		return Component.translatable("dormeren.shape." + key(shape));
	}

	private static Component colorModeName(String mode) {
		return Component.translatable("dormeren.color_mode." + key(mode));
	}

	private static Component indicatorName(String indicator) {
		return Component.translatable("dormeren.indicator." + key(indicator));
	}

	/** Policy constant → lang key segment ("Cross + Dot" → "cross_dot"). */
	private static String key(String value) {
		// "Circle + Dot" becomes "circle_dot" and "T-Shape" becomes "t_shape"; the separator is
		// replaced before lone hyphens.
		return value.toLowerCase(Locale.ROOT).replace(" + ", "_").replace('-', '_');
	}

	private static StepSlider intSlider(String nameKey, String tooltipKey,
		int min, int max, int initial, IntConsumer onChange) {
		// With a step of 1 every snapped value is a whole number, so both casts to int are exact.
		return new StepSlider(nameKey, tooltipKey, min, max, 1, initial,
			value -> Integer.toString((int) value), value -> onChange.accept((int) value));
	}

	/**
	 * Vanilla-style discrete slider: the raw slider position snaps to {@code step}
	 * increments, and every change is pushed through {@code onChange}.
	 */
	private static final class StepSlider extends AbstractSliderButton {

		private final String captionKey;
		private final double min;
		private final double max;
		private final double step;
		private final DoubleFunction<String> format;
		private final DoubleConsumer onChange;

		StepSlider(String captionKey, String tooltipKey, double min, double max, double step,
			double initial, DoubleFunction<String> format, DoubleConsumer onChange) {
			// The slider position is first set to 0.0 as a placeholder and replaced once min, max
			// and step are assigned, since snap needs them.
			super(0, 0, WIDTH, HEIGHT, Component.empty(), 0.0);
			this.captionKey = captionKey;
			this.min = min;
			this.max = max;
			this.step = step;
			this.format = format;
			this.onChange = onChange;
			// value is the normalised 0–1 slider position; for length, with range 1–20 and initial
			// 6, it becomes 5/19 ≈ 0.263.
			this.value = (snap(initial) - min) / (max - min);
			setTooltip(Tooltip.create(Component.translatable(tooltipKey)));
			updateMessage();
		}

		void setCurrent(double raw) {
			// Updates only the position and caption; onChange is not fired.
			this.value = (snap(raw) - min) / (max - min);
			updateMessage();
		}

		private double snap(double raw) {
			// The raw value is clamped, rounded to the nearest step counted from min, then clamped
			// again because rounding can overshoot max when the range is not a whole number of
			// steps. With step 1, 5.6 snaps to 6.
			double clamped = Math.max(min, Math.min(max, raw));
			return Math.max(min, Math.min(max,
				min + Math.round((clamped - min) / step) * step));
		}

		private double current() {
			// Maps the position back into the option range; for gap (0–20), position 0.5 gives 10.
			return snap(min + this.value * (max - min));
		}

		@Override
		protected void updateMessage() {
			Component shown = Component.literal(format.apply(current()));
			setMessage(Component.translatable("options.generic_value",
				Component.translatable(captionKey), shown));
		}

		@Override
		protected void applyValue() {
			// Re-anchor the slider position on the snapped value, matching what the
			// constructor and setCurrent do.
			double snapped = current();
			this.value = (snapped - min) / (max - min);
			// Fires on every value change the slider reports, so the config changes while the
			// slider is dragged.
			onChange.accept(snapped);
		}
	}

}
