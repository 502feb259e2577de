/*
 * Turns incoming Firebase push messages into a local in-app broadcast with the action
 * NOTIFICATION_LOCAL_BROADCAST, carrying the notification's title and body as extras, so receivers
 * registered with LocalBroadcastManager can react. The message's data map is only logged.
 * showNotification is a separate helper that builds a system notification which opens MainActivity
 * when tapped.
 */
package ru.privatia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Handles only messages with a notification payload; getNotification() returns null for
        // data-only messages, which are only logged.
        Map data = remoteMessage.getData();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Log.d("Privatia", "body " + data.get("body") + " message " + data.get("message"));
        if (notification == null) return;
        String messageTitle = notification.getTitle();
        String messageBody = notification.getBody();
        // Receivers must register for this exact action string to get the title and body extras.
        Intent pushNotification = new Intent("NOTIFICATION_LOCAL_BROADCAST");
        pushNotification.putExtra("title", messageTitle);
        pushNotification.putExtra("body", messageBody);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }

    private void showNotification(String body) {
        // A fixed id of 0 means each new notification replaces the one shown before it.
        int notifyId = 0;

        Intent notificationIntent = new Intent(this, MainActivity.class);

        // CLEAR_TOP reuses an existing MainActivity in the task and closes the activities above
        // it, rather than stacking another copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 0 and refreshes its
        // extras instead of creating a new one.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // BigTextStyle lets a long body expand to its full text, while setContentText shows the
        // collapsed one-line form.
        Notification.Builder builder = new Notification.Builder(this)
                .setAutoCancel(true)
                .setContentTitle("Privatia.")
                .setPriority(Notification.PRIORITY_MAX)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(intent)
                .setAutoCancel(true);
        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, builder.build());

    }
}
