package melsavio.zombiedefense;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Restores the daily reminder after a restart. SampleAlarmReceiver enables it once the reminder
 * is scheduled and disables it when the reminder is cancelled.
 */
public class SampleBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			// A reschedule, so the last-open time stays as it was.
			new SampleAlarmReceiver().setAlarm(context, true);
		}
	}
}
