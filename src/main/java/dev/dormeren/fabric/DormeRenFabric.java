package dev.dormeren.fabric;

import dev.dormeren.client.DormeRenClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/** Fabric client entry point; hands the config directory to the common client. */
public final class DormeRenFabric implements ClientModInitializer {

  @Override
  public void onInitializeClient() {
    // Runs once at client start and passes Fabric's config directory to the common client.
    DormeRenClient.init(FabricLoader.getInstance().getConfigDir());
  }
}
