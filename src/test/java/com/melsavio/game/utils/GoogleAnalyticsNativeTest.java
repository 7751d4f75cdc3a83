/*
 * Sends two events through the analytics bridge and reads the hits that are logged under
 * "Analytics" as field maps.
 */
package com.melsavio.game.utils;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsNativeTest {
	@Test
	public void eachEventHitCarriesItsOwnFieldsTheTrackingIdAndItsScreen() {
		Robolectric.buildActivity(AppActivity.class).setup();
		GoogleAnalyticsNative.getInstance().sendTrackerEvent("Game", "Start", "Level 1", "Menu");
		GoogleAnalyticsNative.getInstance().sendTrackerEvent("Shop", "Buy", "Gun", "Store");

		List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
		assertEquals(2, hits.size());
		// Category, action and label go to &ec, &ea and &el, and the last argument becomes the
		// screen &cd. Each hit also carries AppActivity.TRACKING_ID as &tid, and fields are listed
		// in key order.
		assertEquals("hit {&ate=1, &cd=Menu, &ea=Start, &ec=Game, &el=Level 1, &t=event, &tid=UA-00000000-1}", hits.get(0).msg);
		assertEquals("hit {&ate=1, &cd=Store, &ea=Buy, &ec=Shop, &el=Gun, &t=event, &tid=UA-00000000-1}", hits.get(1).msg);
	}
}
