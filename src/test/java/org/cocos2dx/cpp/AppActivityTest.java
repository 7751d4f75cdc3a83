/*
 * Launches AppActivity once and checks what onCreate leaves behind. The GL view and the hidden
 * banner share a root layout, both ad requests are logged with AppActivity's unit IDs, and the
 * reminder alarm is scheduled with the boot receiver enabled.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import melsavio.zombiedefense.SampleBootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void startLaysOutTheGameRequestsAdsAndSchedulesTheReminder() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Ad loads are posted, so the looper is run before the results are read.
		shadowOf(Looper.getMainLooper()).idle();

		// The content view's first child holds the GL view at index 0 and the banner's
		// RelativeLayout at index 1.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(activity.getGLSurfaceView(), root.getChildAt(0));
		View banner = ((RelativeLayout) root.getChildAt(1)).getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(View.GONE, banner.getVisibility());
		// The stub ads log each request with its ad unit ID under "Ads".
		String ads = ShadowLog.getLogsForTag("Ads").toString();
		assertTrue(ads, ads.contains("banner request for " + AppActivity.BANNER_AD_UNIT_ID));
		assertTrue(ads, ads.contains("interstitial request for " + AppActivity.INTERSTITIAL_AD_UNIT_ID));

		// Both come from the setAlarm call in onCreate.
		assertNotNull(shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(activity, SampleBootReceiver.class)));
	}
}
