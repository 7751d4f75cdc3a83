package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph requests. The Graph service cannot be reached here:
 * {@code /me} and {@code /me/friends} are answered from the account that the token holds, on the
 * main thread once executeAsync has returned, as the SDK delivers them.
 */
public class GraphRequest {
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback meCallback;
	private final GraphJSONArrayCallback friendsCallback;

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback meCallback, GraphJSONArrayCallback friendsCallback) {
		this.accessToken = accessToken;
		this.meCallback = meCallback;
		this.friendsCallback = friendsCallback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback, null);
	}

	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
		return new GraphRequest(accessToken, null, callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				complete();
			}
		});
	}

	private void complete() {
		JSONObject me = null;
		JSONArray friends = null;
		if (accessToken != null && !accessToken.isExpired()) {
			try {
				me = new JSONObject(accessToken.account, new String[] {"id", "name"});
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			friends = accessToken.account.optJSONArray("friends");
			if (friends == null) {
				friends = new JSONArray();
			}
		}
		GraphResponse response = new GraphResponse();
		if (meCallback != null) {
			meCallback.onCompleted(me, response);
		} else {
			friendsCallback.onCompleted(friends, response);
		}
	}
}
