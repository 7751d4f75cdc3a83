package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point; the sign-in service cannot be reached here, so
 * there is nothing to set up.
 */
public final class FacebookSdk {
	private FacebookSdk() {
	}

	public static void sdkInitialize(Context context) {
	}

	public static void setIsDebugEnabled(boolean enabled) {
	}
}
