package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Minecraft's player: the attack recharge at an empty hand's attack speed. */
public class Player extends LivingEntity {
	private static final float ATTACK_SPEED = 4f;

	public float getCurrentItemAttackStrengthDelay() {
		return 20f / ATTACK_SPEED;
	}

	/** 0 right after an attack, 1 once recharged. */
	public float getAttackStrengthScale(float partialTick) {
		return Math.max(0f, Math.min(1f, (attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay()));
	}

	/** An attack: the recharge starts over. */
	public void resetAttackStrengthTicker() {
		attackStrengthTicker = 0;
	}
}
