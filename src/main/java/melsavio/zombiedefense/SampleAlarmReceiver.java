/*
 * Schedules a daily alarm at 20:00. When it fires, SampleSchedulingService is started to post a
 * reminder, but only if the app has not been opened for at least 48 hours. The last-open time and
 * a registered flag live in the PushCheck preferences. setAlarm records the open time and
 * registers the alarm once, or again whenever isReplace is true. The service is started as a
 * wakeful service, and SampleSchedulingService releases the wake lock when it finishes.
 */
package melsavio.zombiedefense;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.Calendar;

public class SampleAlarmReceiver extends WakefulBroadcastReceiver {
	private AlarmManager alarmMgr;
	private PendingIntent alarmIntent;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without the 48-hour gap nothing is started, so no wake lock is taken.
		if (isPassTime(context)) {
			Intent service = new Intent(context, SampleSchedulingService.class);
			startWakefulService(context, service);
		}
	}

	private boolean isPassTime(Context ctx) {
		boolean result = false;
		long lastTimeOpen = getLastTimeOpenApp(ctx);
		// No stored time (0) means there is no record yet: the current time is saved and no
		// reminder is sent this round.
		if (lastTimeOpen == 0) {
			setLastTimeOpenApp(ctx);
		} else {
			long currentTime = System.currentTimeMillis();
			// For example, a last open at 10:00 Monday and the 20:00 alarm on Wednesday give 58
			// hours, so a reminder is posted, while Tuesday's alarm gives 34 hours and is skipped;
			// the threshold 1000*60*60*48 = 172,800,000 ms fits in an int.
			long elapsedTime = currentTime - lastTimeOpen;
			// 48 hours check.
			if (elapsedTime >= 1000 * 60 * 60 * 48)
				result = true;
		}
		return result;
	}

	public static void setLastTimeOpenApp(Context ctx) {
		// "PushCheck" holds both the last-open time and the registered flag.
		SharedPreferences settings = ctx.getSharedPreferences("PushCheck", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("LastTimeOpen", System.currentTimeMillis());
		editor.commit();
	}

	public static long getLastTimeOpenApp(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("PushCheck", Context.MODE_PRIVATE);
		return settings.getLong("LastTimeOpen", 0);
	}

	private static boolean checkPush(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("PushCheck", Context.MODE_PRIVATE);
		return settings.getBoolean("isRegisteredPush", false);
	}

	private static void setCheckPush(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("PushCheck", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isRegisteredPush", true);
		editor.commit();
	}

	/**
	 * With isReplace false the open time is refreshed and the alarm is registered only while the
	 * flag is unset; with isReplace true the alarm is always rescheduled and the open time is left
	 * alone.
	 */
	public void setAlarm(Context context, boolean isReplace) {
		if (!isReplace)
			setLastTimeOpenApp(context);
		if (isReplace || !checkPush(context)) {
			alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, SampleAlarmReceiver.class);
			alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// The trigger is 20:00:00 today with the current milliseconds kept; if that time has
			// already passed it lies in the past, and AlarmManager delivers such an alarm at once.
			calendar.set(Calendar.HOUR_OF_DAY, 20);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			alarmMgr.set(AlarmManager.RTC_WAKEUP,
			 calendar.getTimeInMillis(), alarmIntent);
			// Repeats every day from that time; an RTC alarm does not wake a sleeping device.
			alarmMgr.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
			ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
			PackageManager pm = context.getPackageManager();

			// Enables SampleBootReceiver, which cancelAlarm disables again.
			pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			setCheckPush(context);
		}
	}

	public void cancelAlarm(Context context) {
		// alarmMgr is set only by setAlarm on this same receiver object, so on another instance
		// the cancel is skipped and only the boot receiver is disabled.
		if (alarmMgr != null) {
			alarmMgr.cancel(alarmIntent);
		}

		// Disable {@code SampleBootReceiver} so that it doesn't automatically restart the
		// alarm when the device is rebooted.
		ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

}
