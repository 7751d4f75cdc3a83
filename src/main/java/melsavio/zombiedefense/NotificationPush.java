/*
 * Builds and posts the game's reminder notification using a custom layout. The one-argument show
 * combines the fixed title with a random message. The three-argument show fills the
 * custom_notification layout and posts it under the constant id 1, so a new notification replaces
 * any earlier one still shown. Tapping it opens AppActivity.
 */
package melsavio.zombiedefense;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Random;

import org.cocos2dx.cpp.AppActivity;

public class NotificationPush {
	static String title = "Zombies vs Soldier";
	
	static String[] messages = {"It\u2019s time to continue your battle with Zombies.",
							   "Take up your phone and fight against Zombies",
							   "Let experience new challenge with Zombie and Soldier",
							   "Destroy stress and get the happy moments with Zombie and Soldier",
		                       }; 
	
	public static void show(Context context)
	{
		// Uses the fixed title and one of the messages, picked at random.
		show(context, title, getContent());
	}
    public static void show(Context context, String title, String content)
	{
    	Log.e("PUSH", "Show Push");
		int NOTIFICATION_ID = 1;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();

		// Icon, ticker title and timestamp go to the legacy constructor; the visible text comes
		// from the RemoteViews set below.
		Notification notification = new Notification(icon, title, when);

		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
		
		contentView.setTextViewText(R.id.notification_title, title);
		contentView.setTextViewText(R.id.notification_text, content);
		notification.contentView = contentView;

		Intent notificationIntent = new Intent(context, AppActivity.class);
		// With request code 0 and no flags, repeated calls for the same intent get back the same
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		notification.contentIntent = contentIntent;

		// Uses the device's default light, vibration and sound for the alert.
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;

		notificationManager.notify(NOTIFICATION_ID, notification);
	}
    
    private static String getContent()
	{
		Random r = new Random();
    	// Picks each of the four messages with equal chance. An empty messages array would make
    	// nextInt throw.
    	return messages[r.nextInt(messages.length)];
	}
}
