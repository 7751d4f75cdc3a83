package com.melsavio.game.cpp;

import android.util.Log;

import com.melsavio.game.utils.FacebookNative;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the C++ game, which is not in this repository: a Robolectric shadow of
 * FacebookNative's native methods that logs what the game receives and keeps it, one line a call,
 * in {@link #received}.
 */
@Implements(FacebookNative.class)
public class ShadowFacebookNative {
	public static final List<String> received = new ArrayList<>();

	@Implementation
	protected static void nativeUpdateFriendsList(FacebookNative.UserInfo[] list, int count) {
		StringBuilder line = new StringBuilder("friends " + count + ":");
		for (FacebookNative.UserInfo user : list) {
			line.append(' ').append(describe(user));
		}
		keep(line.toString());
	}

	@Implementation
	protected static void nativeUpdateUserInfo(FacebookNative.UserInfo user) {
		keep("user " + describe(user));
	}

	@Implementation
	protected static void nativeLoginFinished() {
		keep("login finished");
	}

	private static String describe(FacebookNative.UserInfo user) {
		return user == null ? "null" : user.getUserID() + "=" + user.getUsername();
	}

	private static void keep(String line) {
		Log.i("Game", line);
		received.add(line);
	}
}
