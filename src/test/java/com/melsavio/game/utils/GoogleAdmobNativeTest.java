/*
 * Checks the AdMob bridge against the stub AdView and InterstitialAd. The banner is read through
 * its RelativeLayout rules and visibility. The interstitial is read through its dialog and the
 * "Ads" log lines the stubs write. Loads and closes are posted to the main looper, so the tests
 * step that looper to control when an ad is ready.
 */
package com.melsavio.game.utils;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleAdmobNativeTest {
	/**
	 * Returns the verbs whose rule is TRUE, in ascending verb order. Expected arrays must
	 * therefore list constants in that order, e.g. ALIGN_PARENT_LEFT (9) before
	 * ALIGN_PARENT_BOTTOM (12).
	 */
	private static String rules(View banner) {
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		List<Integer> set = new ArrayList<>();
		for (int verb = 0; verb < rules.length; verb++) {
			if (rules[verb] == RelativeLayout.TRUE) {
				set.add(verb);
			}
		}
		return set.toString();
	}

	/**
	 * Collects the messages that AdView and InterstitialAd log under the "Ads" tag.
	 */
	private static List<String> adLog() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void bannerShowsAtEachPositionHidesAndFollowsTheActivity() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		ViewGroup root = (ViewGroup) controller.get().getGLSurfaceView().getParent();
		// The banner is the only child of the second child of the GL view's parent.
		View banner = ((ViewGroup) root.getChildAt(1)).getChildAt(0);
		assertEquals(View.GONE, banner.getVisibility());
		// Before any show, the banner is hidden at bottom-left.
		assertEquals(Arrays.toString(new int[] {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM}), rules(banner));

		// The row index is the position code given to jniShowBanner: 0 to 2 run along the top from
		// left to right, 3 to 5 along the bottom, and 6 clears every alignment rule.
		int[][] expected = {
			{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP},
			{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL},
			{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT},
			{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM},
			{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL},
			{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM},
			{},
		};
		for (int position = 0; position < expected.length; position++) {
			GoogleAdmobNative.jniShowBanner(position);
			assertEquals("position " + position, Arrays.toString(expected[position]), rules(banner));
			// Each show also makes the banner visible again after an earlier hide.
			assertEquals(View.VISIBLE, banner.getVisibility());
		}
		GoogleAdmobNative.jniHideBanner();
		assertEquals(View.GONE, banner.getVisibility());

		ShadowLog.clear();
		// AppActivity forwards pause and resume to the banner, which logs both.
		controller.pause().resume();
		assertEquals(Arrays.asList("banner paused", "banner resumed"), adLog());
	}

	@Test
	public void interstitialShowsWhenLoadedAndClosingLoadsTheNext() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// The interstitial load is posted, so it is ready only after the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GoogleAdmobNative.jniShowInterstitial());
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());

		ShadowLog.clear();
		ad.dismiss();
		// Runs the main thread up to the close, which asks for the next ad; that one is not loaded yet.
		for (int task = 0; task < 100 && adLog().isEmpty(); task++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertFalse(GoogleAdmobNative.jniShowInterstitial());
		assertEquals(2, adLog().size());
		// Running the posted load makes the next ad ready, so show succeeds again.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GoogleAdmobNative.jniShowInterstitial());
	}
}
