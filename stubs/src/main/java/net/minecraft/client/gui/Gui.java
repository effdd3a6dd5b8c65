package net.minecraft.client.gui;

import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's in-game HUD: only the crosshair, drawn as vanilla draws it, a sprite
 * and then, in the crosshair attack-indicator mode, the indicator while the attack recharges.
 */
public class Gui {
	private static final Identifier CROSSHAIR_SPRITE = Identifier.withDefaultNamespace("hud/crosshair");
	private static final Identifier INDICATOR_BACKGROUND_SPRITE = Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_background");
	private static final Identifier INDICATOR_PROGRESS_SPRITE = Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_progress");

	private final Minecraft minecraft;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		graphics.blitSprite(RenderPipelines.CROSSHAIR, CROSSHAIR_SPRITE, (graphics.guiWidth() - 15) / 2, (graphics.guiHeight() - 15) / 2, 15, 15);
		if (minecraft.options.attackIndicator().get() == AttackIndicatorStatus.CROSSHAIR) {
			extractAttackIndicator(graphics);
		}
	}

	/** Vanilla's crosshair attack indicator alone, so that the start can draw it as the mixin leaves it. */
	public void extractAttackIndicator(GuiGraphicsExtractor graphics) {
		float strength = minecraft.player.getAttackStrengthScale(0f);
		if (strength < 1f) {
			int x = graphics.guiWidth() / 2 - 8;
			int y = graphics.guiHeight() / 2 - 7 + 16;
			graphics.blitSprite(RenderPipelines.CROSSHAIR, INDICATOR_BACKGROUND_SPRITE, x, y, 16, 4);
			graphics.blitSprite(RenderPipelines.CROSSHAIR, INDICATOR_PROGRESS_SPRITE, x, y, (int) (strength * 17f), 4);
		}
	}
}
