package com.facebook;

import java.util.Date;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's access token. It holds the signed-in account (id, name and
 * friends) as the login screen handed it in, which the Graph requests answer from.
 */
public final class AccessToken {
	private static AccessToken currentAccessToken;
	final JSONObject account;
	private final Date expires;

	public AccessToken(JSONObject account, Date expires) {
		this.account = account;
		this.expires = expires;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}

	public boolean isExpired() {
		return !new Date().before(expires);
	}
}
