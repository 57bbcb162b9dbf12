/*
 * Checks that the app's manifest routes the Firebase messaging event to FirebaseMessageService,
 * and that the service posts a notification only for messages that carry a notification payload.
 * Messages are handed straight to onMessageReceived, and Robolectric's shadow NotificationManager
 * records whatever was posted.
 */
package elbeto.coreen.app.cours.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elbeto.coreen.app.cours.MainActivity;
import elbeto.coreen.app.cours.R;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageServiceTest {

    @Test
    public void notificationMessagesAreShownAndDataOnlyOnesAreNot() {
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(service.getPackageName());
        // resolveService reads the declared intent filters, so this fails if the service stops
        // declaring this action.
        assertEquals(FirebaseMessageService.class.getName(), service.getPackageManager().resolveService(event, 0).serviceInfo.name);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // Title and body are both null, so this message has no notification payload and must post
        // nothing.
        service.onMessageReceived(new RemoteMessage("cours", Map.of("lecon", "2"), null, null));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage("cours", Map.of(), "Nouvelle leçon", "Les salutations"));
        // Index 0 is this message's notification only because the data message before it posted
        // none.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Nouvelle leçon", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Les salutations", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_launcher, shown.getSmallIcon().getResId());
        // A tap must start MainActivity itself, not a broadcast or a service.
        assertTrue(shadowOf(shown.contentIntent).isActivity());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
