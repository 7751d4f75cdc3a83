package com.facebook;

import android.app.Activity;

/**
 * Stand-in for the Facebook SDK's login screen. It is started for a result with the requested
 * permissions; whoever plays it answers with RESULT_OK and the signed-in account as a JSON object
 * ({"id", "name", "friends": [{"id", "name"}, ...]}) in EXTRA_ACCOUNT, optionally with the token's
 * lifetime in seconds in EXTRA_EXPIRES_IN, with RESULT_CANCELED for a cancel, or with a message in
 * EXTRA_ERROR for an error.
 */
public class FacebookActivity extends Activity {
	public static final String EXTRA_PERMISSIONS = "permissions";
	public static final String EXTRA_ACCOUNT = "account";
	public static final String EXTRA_EXPIRES_IN = "expires_in";
	public static final String EXTRA_ERROR = "error";
}
