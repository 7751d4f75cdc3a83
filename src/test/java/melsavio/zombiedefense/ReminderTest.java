/*
 * Covers the daily reminder from scheduling to the posted notification. The Robolectric shadows
 * read the alarm manager, the boot receiver's enabled state, started services, wake locks and
 * posted notifications. The last-open time lives in the "PushCheck" preferences, which the tests
 * write directly to move it into the past. SampleAlarmReceiver's alarm starts
 * SampleSchedulingService only when that time is old enough. The service then posts the
 * custom-layout notification.
 */
package melsavio.zombiedefense;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private static final long HOUR = 60 * 60 * 1000L;
	private final Application context = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

	private int bootReceiverState() {
		return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, SampleBootReceiver.class));
	}

	/**
	 * Writes the same preference that SampleAlarmReceiver.getLastTimeOpenApp reads, as the
	 * assertions below confirm.
	 */
	private void setLastOpen(long time) {
		context.getSharedPreferences("PushCheck", Context.MODE_PRIVATE).edit().putLong("LastTimeOpen", time).commit();
	}

	/** The only notification posted, checked as the reminder's layout with these texts, a tap opening AppActivity. */
	private void assertPosted(String title, List<String> texts) {
		List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals(R.layout.custom_notification, notification.contentView.getLayoutId());
		// RemoteViews carry no readable texts, so the layout is inflated into a throwaway parent
		// to read its TextViews.
		View view = notification.contentView.apply(context, new FrameLayout(context));
		assertEquals(title, ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		String text = ((TextView) view.findViewById(R.id.notification_text)).getText().toString();
		// Any one of the candidate messages is accepted.
		assertTrue(text, texts.contains(text));
		assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void openSchedulesTheDailyAlarmOnceAndBootRestoresIt() {
		SampleAlarmReceiver receiver = new SampleAlarmReceiver();
		receiver.setAlarm(context, false);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The first trigger falls at 20:00:00 in the default time zone. The alarm is RTC, so it
		// does not wake the device, and it repeats every day.
		assertEquals("20:00:00", new SimpleDateFormat("HH:mm:ss").format(new Date(alarm.getTriggerAtMs())));
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(1, alarms.getScheduledAlarms().size());
		// Scheduling also enables the boot receiver so the alarm survives a restart.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

		receiver.cancelAlarm(context);
		assertNull(alarms.peekNextScheduledAlarm());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());

		// After a cancel, an open with an old last-open time schedules nothing but still moves
		// that time past 1000.
		setLastOpen(1000);
		new SampleAlarmReceiver().setAlarm(context, false);
		assertNull(alarms.peekNextScheduledAlarm());
		assertTrue(SampleAlarmReceiver.getLastTimeOpenApp(context) > 1000);

		setLastOpen(1000);
		// A boot reschedules the daily alarm and enables the receiver again, but leaves the
		// last-open time at 1000.
		new SampleBootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
		assertEquals(1000, SampleAlarmReceiver.getLastTimeOpenApp(context));
	}

	@Test
	public void alarmFortyEightHoursAfterTheLastOpenPostsTheReminderUnderAWakeLock() {
		Intent alarm = new Intent(context, SampleAlarmReceiver.class);
		// When no time is stored yet, the stored last-open time reads positive after one alarm.
		new SampleAlarmReceiver().onReceive(context, alarm);
		assertTrue(SampleAlarmReceiver.getLastTimeOpenApp(context) > 0);
		// At 47 hours since the last open, the alarm starts no service; at 48 hours it does. The
		// cut-off lies between the two.
		setLastOpen(System.currentTimeMillis() - 47 * HOUR);
		new SampleAlarmReceiver().onReceive(context, alarm);
		assertNull(shadowOf(context).getNextStartedService());

		setLastOpen(System.currentTimeMillis() - 48 * HOUR);
		new SampleAlarmReceiver().onReceive(context, alarm);
		Intent started = shadowOf(context).getNextStartedService();
		assertEquals(SampleSchedulingService.class.getName(), started.getComponent().getClassName());
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// The wake lock is held from the broadcast until the service has done its work.
		assertTrue(lock.isHeld());

		// Handling the intent posts the reminder and then releases that wake lock.
		Robolectric.buildIntentService(SampleSchedulingService.class, started).create().get().onHandleIntent(started);
		assertPosted(NotificationPush.title, Arrays.asList(NotificationPush.messages));
		assertFalse(lock.isHeld());
	}

	@Test
	public void scheduledBroadcastAndShowPostTheReminder() {
		new MyScheduledReceiver().onReceive(context, new Intent());
		assertPosted(NotificationPush.title, Arrays.asList(NotificationPush.messages));
		// Still exactly one notification afterwards, so show replaces the earlier reminder instead
		// of adding a second.
		NotificationPush.show(context, "Night raid", "Zombies at the gate");
		assertPosted("Night raid", Arrays.asList("Zombies at the gate"));
	}
}
