package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.dormeren.hud.Canvas;
import dev.dormeren.hud.CrosshairHud;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

/**
 * Stand-in for the Minecraft client, doing the host's part and no more: it starts the mods'
 * client entrypoints, draws one HUD frame with a player in the world, opens and closes the
 * screen that ModMenu would offer, and prints what each step drew or wrote.
 */
public final class Main {

	public static void main(String[] args) throws IOException {
		FabricLoader loader = FabricLoader.getInstance();
		for (ClientModInitializer entrypoint : loader.getEntrypoints("client", ClientModInitializer.class)) {
			entrypoint.onInitializeClient();
		}

		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = new LocalPlayer();
		// A player who has just swung, two ticks into the attack recharge.
		player.resetAttackStrengthTicker();
		player.tick();
		player.tick();
		minecraft.player = player;

		var window = minecraft.getWindow();
		GuiGraphicsExtractor hud = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
		// Gui.extractCrosshair as the mod's mixin leaves it; no mixin is applied off the real game,
		// so its redirect of the sprite and its cancel of the indicator are spelled out here.
		if (!CrosshairHud.replacesVanilla()) {
			minecraft.gui.extractCrosshair(hud, DeltaTracker.ZERO);
		} else {
			CrosshairHud.render(new Canvas(hud));
			if (!CrosshairHud.hidesVanillaIndicator()
				&& minecraft.options.attackIndicator().get() == AttackIndicatorStatus.CROSSHAIR) {
				minecraft.gui.extractAttackIndicator(hud);
			}
		}
		System.out.printf("HUD frame, window %dx%d at gui scale %d:%n", window.getWidth(), window.getHeight(), window.getGuiScale());
		hud.drawn().forEach(drawn -> System.out.println("  " + drawn));

		for (ModMenuApi modMenu : loader.getEntrypoints("modmenu", ModMenuApi.class)) {
			Screen parent = minecraft.screen;
			minecraft.setScreen(modMenu.getModConfigScreenFactory().create(parent));
			System.out.println("Screen \"" + minecraft.screen.getTitle().getString() + "\":");
			for (var child : minecraft.screen.children()) {
				if (child instanceof AbstractWidget widget) {
					System.out.println("  [" + widget.getMessage().getString() + "]");
				}
			}
			// Escape: back to the parent, which closes the screen.
			minecraft.screen.onClose();
		}

		System.out.println("Config folder " + loader.getConfigDir() + ":");
		try (Stream<Path> files = Files.list(loader.getConfigDir())) {
			files.forEach(file -> System.out.println("  " + file.getFileName()));
		}
	}
}
