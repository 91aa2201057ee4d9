/*
 * Turns each incoming FCM message into a system notification that opens Main. onMessageReceived
 * copies the payload's title and body into instance fields and then calls sendNotification, which
 * reads those fields. Because the fields pass the data between the two methods, they must be set
 * before the notification is built. Android 8.0 and later use a channel-based
 * Notification.Builder. Older versions use NotificationCompat, with the default notification sound
 * and expandable big text.
 */
package com.au.solvevex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.au.solvevex.activities.Main;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Overwritten on every message and null for data-only messages; a null body simply leaves the
     * text empty.
     */
    private String messageDescription= "";
    private static final String TAG = "MyFirebaseMsgService";
    private String type= "";
    private String push_id= "";
    private String title= "";
    Context context;



    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "FROM:" + remoteMessage.getFrom());

        System.out.println("@@@@@@@@@@@@@@@@@@@@@");
        System.out.println("remoteMessageData:"+remoteMessage.getData());


        // getNotification() returns null for data-only messages; they show the default title.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        title = notification != null ? notification.getTitle() : null;
        messageDescription = notification != null ? notification.getBody() : null;

        String customData = remoteMessage.getData().get("my_custom_key");

        sendNotification();
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification() {
        // Tapping the notification opens the app.
        Intent intent = new Intent(this, Main.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one
        // PendingIntent for Main instead of creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // From API 26 a notification must name a channel, taken here from
        // default_notification_channel_id. This branch sets both the title and the body.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            // Create the notification
            Notification.Builder notifiBuilder;
            notifiBuilder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.login_app_logo)
                    .setContentTitle(title !=null ? title : "Notification")
                    .setContentText(messageDescription)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setShowWhen(true)
                    .setChannelId(getResources().getString(R.string.default_notification_channel_id));

            if (notificationManager != null) {
                notificationManager.getNotificationChannel(getApplicationContext().getResources().getString(R.string.default_notification_channel_id));


                // Every notification uses id 0, so a new message replaces the one still on screen
                // rather than stacking beside it.
                notificationManager.notify(0, notifiBuilder.build());
            }

        } else {

            Uri notificationSound;
            // Sound is set only in this branch, because from API 26 a notification's sound comes
            // from its channel's settings instead.
            notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notifiBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.login_app_logo)
                    .setContentTitle(title !=null ? title : "Notification")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(messageDescription))
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setContentIntent(contentIntent);

            // Unlike the API 26 branch, there is no null check on the manager here before notify
            // is called.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(0, notifiBuilder.build());
        }


    }
}
