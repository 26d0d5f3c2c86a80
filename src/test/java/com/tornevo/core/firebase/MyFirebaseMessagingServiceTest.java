/*
 * Checks that a data message handed to MyFirebaseMessagingService is posted as a notification with
 * its title, body and channel. The image path decides the large icon: a readable file gives one,
 * and a missing file still posts the notification but without an icon.
 */
package com.tornevo.core.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.tornevo.core.AppTestSupport;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Clearing earlier notifications first means a count of 1 can only be this message's
     * notification, and get(0) is that one.
     */
    private static Notification post(MyFirebaseMessagingService service, NotificationManager manager, String image) {
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("title", "New class").addData("body", "Maths at 5").addData("image", image).build());
        AppTestSupport.waitFor(() -> shadowOf(manager).size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void pushMessageIsPostedWithItsImageWhenTheImageLoads() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // The relative path resolves against the test's working directory to an image the loader
        // can read.
        Notification withImage = post(service, manager, new File("src/main/res/mipmap/ic_launcher.png").getAbsolutePath());
        assertEquals("New class", shadowOf(withImage).getContentTitle().toString());
        assertEquals("Maths at 5", shadowOf(withImage).getContentText().toString());
        assertEquals("northstar_classes", withImage.getChannelId());
        assertNotNull(withImage.getLargeIcon());

        // An image that cannot be loaded does not stop the notification from being posted; only
        // the large icon is absent.
        assertNull(post(service, manager, new File("missing.png").getAbsolutePath()).getLargeIcon());
    }
}
