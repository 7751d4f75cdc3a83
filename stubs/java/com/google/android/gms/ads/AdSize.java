package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad sizes, in dp. A smart banner spans the full width of its container.
 */
public final class AdSize {
	static final int FULL_WIDTH = -1;
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
