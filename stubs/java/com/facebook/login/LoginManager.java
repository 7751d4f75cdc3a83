package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's login manager. The login screen is started for a result; its
 * answer comes back through the activity's onActivityResult and the CallbackManager, and a
 * success makes the account's token the current one.
 */
public class LoginManager {
	public static final int REQUEST_CODE = 0xface;
	private static final long DEFAULT_EXPIRES_IN = 60L * 24 * 60 * 60;
	private static LoginManager instance;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/**
	 * This stub casts directly, so a CallbackManager not made by the Factory fails with
	 * ClassCastException; the SDK throws FacebookException instead.
	 */
	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
			@Override
			public boolean onActivityResult(int resultCode, Intent data) {
				onLoginResult(resultCode, data, callback);
				return true;
			}
		});
	}

	/**
	 * Unlike the SDK, this stub does not reject publish permissions passed for read login.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(activity, FacebookActivity.class);
		intent.putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS, new ArrayList<>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	private void onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
		String error = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ERROR);
		if (error != null) {
			callback.onError(new FacebookException(error));
		} else if (resultCode != Activity.RESULT_OK || data == null) {
			callback.onCancel();
		} else {
			String account = data.getStringExtra(FacebookActivity.EXTRA_ACCOUNT);
			long expiresIn = data.getLongExtra(FacebookActivity.EXTRA_EXPIRES_IN, DEFAULT_EXPIRES_IN);
			try {
				AccessToken token = new AccessToken(new JSONObject(account == null ? "" : account),
						new Date(System.currentTimeMillis() + expiresIn * 1000));
				AccessToken.setCurrentAccessToken(token);
				callback.onSuccess(new LoginResult());
			} catch (JSONException e) {
				callback.onError(new FacebookException("No account in the login result: " + e.getMessage()));
			}
		}
	}
}
