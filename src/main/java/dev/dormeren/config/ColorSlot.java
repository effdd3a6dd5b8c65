package dev.dormeren.config;

/** The four independently colored crosshair states. */
public enum ColorSlot {

	CROSSHAIR("crosshair"),
	HOSTILE("hostile"),
	PASSIVE("passive"),
	PLAYER("player");

	/**
	 * Used as the lang-key segment for the slot label.
	 */
	private final String key;

	ColorSlot(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}

	/** The next slot, cycling back to the first after the last. */
	public ColorSlot next() {
		ColorSlot[] values = values();
		// Wraps by ordinal: PLAYER (3) gives (3 + 1) % 4 = 0, which is CROSSHAIR.
		return values[(ordinal() + 1) % values.length];
	}
}
