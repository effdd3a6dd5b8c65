package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's living entity: health, item use and the attack recharge, counted in ticks. */
public class LivingEntity extends Entity {
	protected int attackStrengthTicker;
	private float health = 20f;
	private ItemStack useItem = ItemStack.EMPTY;
	private int ticksUsingItem;

	public void setHealth(float health) {
		this.health = health;
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0f;
	}

	/**
	 * Takes the stack itself, where Minecraft takes a hand and reads the held stack.
	 */
	public void startUsingItem(ItemStack stack) {
		useItem = stack;
		ticksUsingItem = 0;
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}

	public ItemStack getUseItem() {
		return useItem;
	}

	public int getTicksUsingItem() {
		return ticksUsingItem;
	}

	@Override
	public void tick() {
		super.tick();
		attackStrengthTicker++;
		if (isUsingItem()) {
			ticksUsingItem++;
		}
	}
}
