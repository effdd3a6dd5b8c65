package dev.dormeren.fabric.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import dev.dormeren.hud.Canvas;
import dev.dormeren.hud.CrosshairHud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Puts the mod's crosshair in vanilla's place, and hides vanilla's attack indicator when asked. */
@Mixin(Gui.class)
public abstract class GuiMixin {

  /**
   * The crosshair sprite is swapped rather than the whole method, so the mod's crosshair shows
   * only where vanilla would show its own.
   */
  @Redirect(
      method = "extractCrosshair",
      at =
          @At(
              value = "INVOKE",
              target =
                  "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V",
              ordinal = 0))
  private void dormeren$extractCrosshair(
      GuiGraphicsExtractor graphics,
      RenderPipeline pipeline,
      Identifier sprite,
      int x,
      int y,
      int width,
      int height) {
    if (CrosshairHud.replacesVanilla()) {
      CrosshairHud.render(new Canvas(graphics));
    } else {
      graphics.blitSprite(pipeline, sprite, x, y, width, height);
    }
  }

  /** Vanilla's attack indicator follows the sprite; with "Vanilla" chosen it still draws. */
  @Inject(
      method = "extractCrosshair",
      at =
          @At(
              value = "INVOKE",
              target =
                  "Lnet/minecraft/client/Options;attackIndicator()Lnet/minecraft/client/OptionInstance;"),
      cancellable = true)
  private void dormeren$hideIndicator(
      GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
    if (CrosshairHud.hidesVanillaIndicator()) {
      ci.cancel();
    }
  }
}
