/*
 * Broadcast receiver that logs each broadcast it receives and posts the game's reminder
 * notification through NotificationPush.
 */
package melsavio.zombiedefense;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyScheduledReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.e("Push", "onReceive Push");
		NotificationPush.show(context);
	}

}
