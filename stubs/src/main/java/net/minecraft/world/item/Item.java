package net.minecraft.world.item;

/** Stand-in for Minecraft's item type. */
public class Item {
}
