package net.minecraft.world.item;

/** Stand-in for Minecraft's bows and crossbows. */
public class ProjectileWeaponItem extends Item {
}
