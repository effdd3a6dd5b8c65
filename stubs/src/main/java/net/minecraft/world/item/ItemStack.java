package net.minecraft.world.item;

/** Stand-in for Minecraft's item stack: one item. */
public final class ItemStack {
	private static final Item AIR = new Item();
	public static final ItemStack EMPTY = new ItemStack(AIR);

	private final Item item;

	public ItemStack(Item item) {
		this.item = item;
	}

	public Item getItem() {
		return item;
	}

	/**
	 * No count here: Minecraft also empties at zero count.
	 */
	public boolean isEmpty() {
		return item == AIR;
	}
}
