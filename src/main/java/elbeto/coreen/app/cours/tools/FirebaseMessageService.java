package elbeto.coreen.app.cours.tools;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import elbeto.coreen.app.cours.MainActivity;
import elbeto.coreen.app.cours.R;

/**
 * Turns incoming push messages that carry a notification payload into a local notification.
 */
public class FirebaseMessageService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        String TAG = this.getClass().getCanonicalName();

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            createNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle());
        }
    }
    private void createNotification(String messageBody, String messageTitle)
    {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(messageTitle).setContentText(messageBody);

        // Creates an Intent for the Activity
        Intent notifyIntent = new Intent(this, MainActivity.class);

        // Builds a back stack leading to the Activity
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Pressing back from the opened activity follows its declared parent chain.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(notifyIntent);

        // Puts the PendingIntent into the notification builder
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
        // Notifications are issued by sending them to the
        // NotificationManager system service.
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds an anonymous Notification object from the builder, and
        // passes it to the NotificationManager
        mNotificationManager.notify(10, mBuilder.build());
    }
}
