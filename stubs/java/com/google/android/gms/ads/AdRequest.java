package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request. The stand-in ads serve every device alike, so the test devices
 * it is given change nothing.
 */
public final class AdRequest {
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	private AdRequest() {
	}

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
