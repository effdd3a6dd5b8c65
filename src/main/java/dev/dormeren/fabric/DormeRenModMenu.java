/*
 * Exposes the crosshair settings screen to ModMenu, building it with the parent screen ModMenu
 * supplies and the client's game options.
 */
package dev.dormeren.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.dormeren.client.gui.CrosshairSettingsScreen;

import net.minecraft.client.Minecraft;

/** Registers the settings screen with ModMenu's factory system. */
public final class DormeRenModMenu implements ModMenuApi {

  @Override
  public ConfigScreenFactory<?> getModConfigScreenFactory() {
    // The lambda reads the client's options each time a screen is built, not once at registration.
    return parent -> new CrosshairSettingsScreen(parent, Minecraft.getInstance().options);
  }
}
