/*
 * Drives FacebookNative through its static jni entry points under Robolectric.
 * ShadowFacebookNative records each callback that would reach the game as a string in received.
 * Login is played by answering the FacebookActivity that jniShowLogin opens. Graph answers are
 * posted to the main looper, so idle() must run before anything is checked.
 */
package com.melsavio.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.melsavio.game.cpp.ShadowFacebookNative;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookNativeTest {
	/**
	 * An account with two named friends; the expected records below are built from these ids and
	 * names.
	 */
	private static final String ANN = "{\"id\":\"1\",\"name\":\"Ann\",\"friends\":[{\"id\":\"2\",\"name\":\"Bob\"},{\"id\":\"3\",\"name\":\"Cy\"}]}";
	private ShadowActivity activity;

	@Before
	public void start() {
		// The current token is static and outlives a test, so each test starts signed out and with
		// an empty record.
		AccessToken.setCurrentAccessToken(null);
		ShadowFacebookNative.received.clear();
		activity = shadowOf(Robolectric.buildActivity(AppActivity.class).setup().get());
	}

	/** Calls jniShowLogin as the game does and plays the login screen it opens with this result. */
	private void login(int resultCode, Intent data) {
		FacebookNative.jniShowLogin();
		// This pops the started screen; if jniShowLogin opened none, the next line fails on null.
		Intent screen = activity.getNextStartedActivityForResult().intent;
		assertEquals(FacebookActivity.class.getName(), screen.getComponent().getClassName());
		// The result goes through AppActivity.onActivityResult and FacebookNative into the login
		// callback, as on a device.
		activity.receiveResult(screen, resultCode, data);
		idle();
	}

	private static Intent account(String json) {
		return new Intent().putExtra(FacebookActivity.EXTRA_ACCOUNT, json);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginHandsTheGameTheUserAndBothFriendsThenFinishesOnce() {
		login(Activity.RESULT_OK, account(ANN));
		// The user comes first, then both friends, then exactly one "login finished".
		assertEquals(Arrays.asList("user 1=Ann", "friends 2: 2=Bob 3=Cy", "login finished"), ShadowFacebookNative.received);
	}

	@Test
	public void loginOpensOnlyWithoutAValidToken() {
		// A lifetime of 0 seconds gives a token that is already expired, so the Graph answers are
		// null and nothing reaches the game. The second login's default lifetime is valid, so the
		// next jniShowLogin opens no screen.
		login(Activity.RESULT_OK, account(ANN).putExtra(FacebookActivity.EXTRA_EXPIRES_IN, 0L));
		assertEquals(Collections.emptyList(), ShadowFacebookNative.received);
		login(Activity.RESULT_OK, account(ANN));
		FacebookNative.jniShowLogin();
		assertNull(activity.getNextStartedActivityForResult());
	}

	@Test
	public void cancelledOrFailedLoginBringsTheGameNothing() {
		login(Activity.RESULT_CANCELED, null);
		login(Activity.RESULT_OK, new Intent().putExtra(FacebookActivity.EXTRA_ERROR, "denied"));
		// Neither refresh has a token to answer from after a cancel and an error, so both record
		// nothing.
		FacebookNative.jniUpdateFriendsList();
		FacebookNative.jniUpdateUserInfo();
		idle();
		assertEquals(Collections.emptyList(), ShadowFacebookNative.received);
	}

	@Test
	public void refreshesAfterLoginHandOnlyTheirOwnData() {
		login(Activity.RESULT_OK, account(ANN));
		ShadowFacebookNative.received.clear();
		FacebookNative.jniUpdateFriendsList();
		idle();
		assertEquals(Arrays.asList("friends 2: 2=Bob 3=Cy"), ShadowFacebookNative.received);
		ShadowFacebookNative.received.clear();
		FacebookNative.jniUpdateUserInfo();
		idle();
		assertEquals(Arrays.asList("user 1=Ann"), ShadowFacebookNative.received);
	}

	@Test
	public void entriesWithoutANameStayEmptyAndLoginNeverFinishes() {
		// The user has no name and the second friend has none either. The friend shows as "null",
		// and neither "user" nor "login finished" is recorded.
		login(Activity.RESULT_OK, account("{\"id\":\"1\",\"friends\":[{\"id\":\"2\",\"name\":\"Bob\"},{\"id\":\"3\"}]}"));
		assertEquals(Arrays.asList("friends 2: 2=Bob null"), ShadowFacebookNative.received);
	}
}
