/*
 * Renders the HUD crosshair into a recording GuiGraphicsExtractor and checks the rectangles it
 * records: their count, order, colors and position. Setup re-runs client init on a temp folder,
 * fixes an 854 x 480 window at gui scale 2, and installs a fresh LocalPlayer with a full attack
 * charge and nothing under the crosshair. Each test then changes one input, whether the picked
 * entity, a config field, the player's motion, item use or the attack ticker, and compares frames.
 * Lists are read by position: in the default cross the first four rectangles are the outline, the
 * next four the arms, and anything after that the attack indicator.
 */
package dev.dormeren.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormeren.client.DormeRenClient;
import dev.dormeren.config.ColorSlot;
import dev.dormeren.config.CrosshairConfig;
import dev.dormeren.crosshair.CrosshairPolicy;

import java.nio.file.Path;
import java.util.List;
import java.util.function.ToDoubleFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrosshairHudTest {
  /** The window's centre in gui coordinates: 854 x 480 real pixels at gui scale 2. */
  private static final float CENTER_X = 213.5f;
  private static final float CENTER_Y = 120f;

  @TempDir Path dir;

  private final Minecraft minecraft = Minecraft.getInstance();
  private LocalPlayer player;
  private CrosshairConfig config;

  @BeforeEach
  void playerInTheWorld() {
    DormeRenClient.init(dir);
    config = DormeRenClient.config();
    minecraft.getWindow().setSize(854, 480);
    minecraft.getWindow().setGuiScale(2);
    player = new LocalPlayer();
    // A full charge keeps the attack indicator out of the frame, so the default cross is exactly 8
    // rectangles.
    rechargeAttack();
    minecraft.player = player;
    // Nothing picked, so the base color applies.
    minecraft.crosshairPickEntity = null;
  }

  @Test
  void defaultCrossIsCentredWithItsOutlineBehind() {
    List<Drawn> drawn = frame();

    assertTrue(CrosshairHud.replacesVanilla());
    assertEquals(8, drawn.size());
    List<Drawn> outline = drawn.subList(0, 4);
    List<Drawn> arms = drawn.subList(4, 8);
    outline.forEach(r -> assertEquals(0xFF000000, r.color()));
    arms.forEach(r -> assertEquals(CrosshairPolicy.DEFAULT_COLOR, r.color()));
    for (int i = 0; i < 4; i++) {
      // Each outline rectangle reaches past its arm: further left and further down.
      assertTrue(outline.get(i).x0() < arms.get(i).x0() && outline.get(i).y1() > arms.get(i).y1());
    }
    // The midpoint of the arms' outer bounds must be the window centre, within 1e-3.
    assertEquals(CENTER_X, (min(arms, Drawn::x0) + max(arms, Drawn::x1)) / 2, 1e-3);
    assertEquals(CENTER_Y, (min(arms, Drawn::y0) + max(arms, Drawn::y1)) / 2, 1e-3);

    config.setEnabled(false);
    // Disabled, the mod hands both the crosshair and vanilla's attack indicator back to vanilla.
    assertFalse(CrosshairHud.replacesVanilla());
    assertFalse(CrosshairHud.hidesVanillaIndicator());
  }

  @Test
  void colourFollowsTheTarget() {
    LivingEntity dead = new LivingEntity();
    dead.setHealth(0f);
    // A plain Entity and a living entity at zero health both fall back to the base color.
    Object[][] cases = {
      {new Player(), CrosshairPolicy.DEFAULT_PLAYER_COLOR},
      {new Hostile(), CrosshairPolicy.DEFAULT_HOSTILE_COLOR},
      {new LivingEntity(), CrosshairPolicy.DEFAULT_PASSIVE_COLOR},
      {new Entity(), CrosshairPolicy.DEFAULT_COLOR},
      {dead, CrosshairPolicy.DEFAULT_COLOR},
    };
    for (Object[] c : cases) {
      minecraft.crosshairPickEntity = (Entity) c[0];
      // The last rectangle is an arm, so it carries the color chosen for the target; the class
      // name labels a failing case.
      assertEquals((int) c[1], last(frame()).color(), c[0].getClass().getSimpleName());
    }

    // With target colors off, even a player gets the base color.
    config.setTargetColors(false);
    minecraft.crosshairPickEntity = new Player();
    assertEquals(CrosshairPolicy.DEFAULT_COLOR, last(frame()).color());
  }

  @Test
  void rainbowKeepsTheConfiguredAlpha() {
    // The base color's 0x80 alpha must survive rainbow mode, while the RGB must move away from
    // white.
    config.setColor(ColorSlot.CROSSHAIR, 0x80FFFFFF);
    config.setColorMode(CrosshairPolicy.COLOR_RAINBOW);

    int color = last(frame()).color();

    assertEquals(0x80, color >>> 24);
    assertNotEquals(0xFFFFFF, color & 0xFFFFFF);
  }

  @Test
  void movingAirborneSpreadsAndDrawingABowPullsIn() throws InterruptedException {
    player.setDeltaMovement(new Vec3(0.2, 0, 0));
    player.setOnGround(false);
    // Moving in the air widens the cross; frames() lets the spread ease most of the way before it
    // is measured.
    float spread = rightArm(frames());

    player.setDeltaMovement(Vec3.ZERO);
    player.setOnGround(true);
    // Twenty ticks of using a projectile weapon draw it, which pulls the arms in past rest.
    player.startUsingItem(new ItemStack(new ProjectileWeaponItem()));
    for (int tick = 0; tick < 20; tick++) {
      player.tick();
    }
    float focused = rightArm(frames());

    // At rest the right arm starts at the centre + half the thickness + the gap: 427 + 1 + 3 px.
    float rest = (427 + 1 + 3) / 2f;
    assertTrue(spread > rest, "spread " + spread);
    assertTrue(focused < rest, "focused " + focused);
  }

  @Test
  void attackIndicators() {
    // Resetting the ticker and ticking once leaves the attack recharging.
    player.resetAttackStrengthTicker();
    player.tick();
    List<Drawn> recharging = frame();
    float shapeBottom = max(recharging.subList(0, 8), Drawn::y1);
    // The bar adds three rectangles after the shape's eight, all below its bottom edge, and
    // vanilla's own indicator is hidden.
    assertEquals(11, recharging.size());
    recharging.subList(8, 11).forEach(r -> assertTrue(r.y0() > shapeBottom));
    assertTrue(CrosshairHud.hidesVanillaIndicator());
    rechargeAttack();
    // Once recharged, the bar is gone again.
    assertEquals(8, frame().size());

    config.setAttackIndicator(CrosshairPolicy.INDICATOR_FADE);
    player.resetAttackStrengthTicker();
    // Fade draws no extra rectangles; the arms' alpha drops while recharging.
    assertTrue(last(frame()).color() >>> 24 < 0xFF);
    assertTrue(CrosshairHud.hidesVanillaIndicator());

    config.setAttackIndicator(CrosshairPolicy.INDICATOR_VANILLA);
    // The ticker is still recharging from the fade check, so full alpha and only eight rectangles
    // here show the mod ignores the charge, leaving vanilla's indicator to show it.
    List<Drawn> vanilla = frame();
    assertFalse(CrosshairHud.hidesVanillaIndicator());
    assertEquals(8, vanilla.size());
    assertEquals(0xFF, last(vanilla).color() >>> 24);
  }

  /**
   * A living entity that is also an Enemy, to reach the hostile color.
   */
  private static final class Hostile extends LivingEntity implements Enemy {}

  private void rechargeAttack() {
    // Ticks until the attack strength scale reaches 1.
    while (player.getAttackStrengthScale(0f) < 1f) {
      player.tick();
    }
  }

  private static List<Drawn> frame() {
    // 427 x 240 matches the window at gui scale 2; each call records only this frame's draws.
    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
    CrosshairHud.render(new Canvas(graphics));
    return graphics.drawn();
  }

  /** Ten frames 20 ms apart, so the spread eases most of the way; the last frame's rectangles. */
  private static List<Drawn> frames() throws InterruptedException {
    List<Drawn> drawn = frame();
    for (int i = 0; i < 10; i++) {
      // The sleeps give the time-based easing room to advance between frames.
      Thread.sleep(20);
      drawn = frame();
    }
    return drawn;
  }

  /** Left edge of the right arm's fill. */
  private static float rightArm(List<Drawn> drawn) {
    // Among the four arms, the largest left edge belongs to the right arm.
    return max(drawn.subList(4, 8), Drawn::x0);
  }

  private static Drawn last(List<Drawn> drawn) {
    return drawn.get(drawn.size() - 1);
  }

  private static float min(List<Drawn> drawn, ToDoubleFunction<Drawn> edge) {
    return (float) drawn.stream().mapToDouble(edge).min().orElseThrow();
  }

  private static float max(List<Drawn> drawn, ToDoubleFunction<Drawn> edge) {
    return (float) drawn.stream().mapToDouble(edge).max().orElseThrow();
  }
}
