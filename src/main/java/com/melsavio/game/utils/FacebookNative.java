/*
 * Bridges Facebook login and Graph API data to native game code. onCreate initialises the SDK and
 * registers login callbacks on a CallbackManager, which only receives results when the activity
 * forwards them through onActivityResult. After a successful login, the profile and friends
 * requests start on the UI thread and complete asynchronously. Their parsed results are queued
 * onto the GL thread and passed to the native methods there, and nativeLoginFinished runs once the
 * first result of each has arrived. The static jni methods reach the lazily created singleton, so
 * onCreate must have run before any of them, since they use the stored activity and surface view.
 */
package com.melsavio.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookNative {
	private static FacebookNative mInstance = null;
	private Activity gameActivity;
	private GLSurfaceView gameSurfaceView;
	private CallbackManager callbackManager;
	private AccessTokenTracker accessTokenTracker;
	private ProfileTracker profileTracker;

	private FacebookNative() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static FacebookNative getInstance() {
		if (mInstance == null) {
			mInstance = new FacebookNative();
		}
		return mInstance;
	}

	/**
	 * Must run before showLogin or the update methods, which use the activity and surface view
	 * stored here; the callback registered here routes each login outcome to the private handlers
	 * below.
	 */
	public void onCreate(Activity activity, GLSurfaceView glSurfaceView) {
		gameSurfaceView = glSurfaceView;
		gameActivity = activity;
		FacebookSdk.sdkInitialize(gameActivity);
		FacebookSdk.setIsDebugEnabled(true);
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				onLoginSuccess(loginResult);
			}

			@Override
			public void onCancel() {
				onLoginCancel();
			}

			@Override
			public void onError(FacebookException exception) {
				onLoginError(exception);
			}
		});
	}

	/**
	 * Login results come back through the activity, so the game activity has to pass its results
	 * here for the registered callback to fire; callbackManager is null until onCreate has run.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy() {
	}

	/**
	 * Non-static inner class, so each UserInfo holds a reference to the outer instance; it carries
	 * the Graph id and name strings handed to native code.
	 */
	public class UserInfo {
		private String userid;
		private String username;

		public UserInfo(String userid, String username) {
			this.userid = userid;
			this.username = username;
		}

		public String getUserID() {
			return userid;
		}

		public String getUsername() {
			return username;
		}
	}

	private boolean updateUserData = false;
	private boolean updateFriendData = false;
	/**
	 * Counts how many of the two post-login fetches have reported; apart from the reset in
	 * onLoginSuccess it is read and written only inside runnables queued on the GL thread.
	 */
	private int finishedFetchCount;

	/**
	 * Both flags are set so that only the first result of each fetch after this login counts
	 * toward finishedFetchCount. If either fetch never returns, nativeLoginFinished is never called.
	 */
	private void onLoginSuccess(LoginResult loginResult) {
		updateUserData = true;
		updateFriendData = true;
		finishedFetchCount = 0;
		updateUserInfo();
		updateFriendsList();
	}

	private void onLoginCancel() {
	}

	private void onLoginError(FacebookException exception) {
	}

	private void onUpdateFriendsList(JSONArray data) {
		if (data != null) {
			final int n = data.length();
			// A user object lacking id or name throws inside the loop, is logged, and leaves null
			// at that index while n stays the full length; for example, three friends with the
			// second malformed give [A, null, C] with count 3.
			final UserInfo[] list = new UserInfo[n];
			for (int i = 0; i < n; ++i) {
				try {
					JSONObject user = data.getJSONObject(i);
					String userid = user.getString("id");
					String username = user.getString("name");
					list[i] = new UserInfo(userid, username);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The native call and the counter update run on the GL render thread through
			// queueEvent rather than on the thread that delivered the response.
			gameSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					nativeUpdateFriendsList(list, n);
					// Only the first friends result after a login counts: the flag is cleared
					// here, so a later jniUpdateFriendsList still refreshes the list but no longer
					// advances the counter; once the user-info result has counted too, the count
					// reaches 2 and login is reported finished.
					if (updateFriendData) {
						updateFriendData = false;
						finishedFetchCount = finishedFetchCount + 1;
						if (finishedFetchCount == 2)
							nativeLoginFinished();
					}
				}
			});
		}
	}

	private void onUpdateUserInfo(JSONObject data) {
		if (data != null) {
			try {
				// A missing id or name throws here, so nothing is queued and the counter is not
				// advanced for this login.
				String userid = data.getString("id");
				String username = data.getString("name");
				final UserInfo user = new UserInfo(userid, username);
				gameSurfaceView.queueEvent(new Runnable() {
					@Override
					public void run() {
						nativeUpdateUserInfo(user);
						if (updateUserData) {
							updateUserData = false;
							finishedFetchCount = finishedFetchCount + 1;
							if (finishedFetchCount == 2)
								nativeLoginFinished();
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the login flow only when there is no token or it has expired; with a valid token it
	 * does nothing, so no login callback and no nativeLoginFinished follow.
	 */
	public void showLogin() {
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null || accessToken.isExpired()) {
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Runs on the UI thread; the outcome arrives later through callbackManager and
					// the callback registered in onCreate.
					LoginManager.getInstance().logInWithReadPermissions(gameActivity, Arrays.asList("public_profile", "user_friends"));
				}
			});
		}
	}

	private void updateFriendsList() {
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// With no valid token the fetch is skipped, so neither the native update nor the counter
		// step happens.
		if (accessToken == null || accessToken.isExpired()) {
		} else {
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The request is built and started on the UI thread; executeAsync returns at
					// once and onCompleted may pass a null array, which onUpdateFriendsList
					// ignores.
					GraphRequest.newMyFriendsRequest(accessToken, new GraphRequest.GraphJSONArrayCallback() {
						@Override
						public void onCompleted(JSONArray objects, GraphResponse response) {
							onUpdateFriendsList(objects);
						}
					}).executeAsync();
				}
			});
		}
	}

	private void updateUserInfo() {
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null || accessToken.isExpired()) {
		} else {
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
						@Override
						public void onCompleted(JSONObject object, GraphResponse response) {
							// A null result is dropped here, so the user-info fetch never counts
							// toward finishedFetchCount for this login.
							if (object != null) {
								onUpdateUserInfo(object);
							}
						}
					}).executeAsync();
				}
			});
		}
	}

	/**
	 * Static entry points that forward to the singleton; each relies on onCreate having already
	 * stored the activity.
	 */
	public static void jniShowLogin() {
		getInstance().showLogin();
	}

	public static void jniUpdateFriendsList() {
		getInstance().updateFriendsList();
	}

	public static void jniUpdateUserInfo() {
		getInstance().updateUserInfo();
	}

	/**
	 * Implemented in native code and called from the Java shown here only inside runnables queued
	 * on the GL thread.
	 */
	private static native void nativeUpdateFriendsList(UserInfo[] list, int count);

	private static native void nativeUpdateUserInfo(UserInfo user);

	private static native void nativeLoginFinished();
}
