/*
 * IntentService that, on its worker thread, posts the reminder notification for each start from
 * SampleAlarmReceiver and then releases the wake lock that receiver acquired.
 */
package melsavio.zombiedefense;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class SampleSchedulingService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	public static final String TAG = "Scheduling";
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	public SampleSchedulingService() {
		super("SchedulingService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		NotificationPush.show(getApplicationContext());
		// Release the wake lock provided by the BroadcastReceiver.
		SampleAlarmReceiver.completeWakefulIntent(intent);
	}
}
