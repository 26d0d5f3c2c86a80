/*
 * Turns each incoming push message's data map into a system notification. The steps run in order:
 * fill a builder from the "title" and "body" keys, make sure the channel exists on Android O and
 * later, pick an id, then either post at once or let Glide load the "image" URL. In the image
 * case, Glide loads into a NotificationImageTarget that receives the service, the builder, the id
 * and the manager.
 */
package com.tornevo.core.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tornevo.achievers_academy.R;

import java.util.Map;

import app.livechat.NotificationImageTarget;

/**
 * The app's push-notification service (Firebase Cloud Messaging). A message's title, body and image
 * become a notification on the channel of the purchase notifications; one with an image is shown
 * once Glide has loaded it, through app.livechat.NotificationImageTarget.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // The builder and the channel below use the same id string, which is what ties the
        // notification to that channel on O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "northstar_classes");
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setContentTitle(data.get("title"));
        builder.setContentText(data.get("body"));
        builder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every message; Android leaves an existing channel with this id in place, so
            // repeated calls do not create duplicates.
            NotificationChannel channel = new NotificationChannel("northstar_classes", "northstar_classes", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // Each message gets its own notification.
        int id = (int) System.currentTimeMillis();
        // The id above comes from the current time truncated to an int, so two messages in the
        // same millisecond share it and the later one replaces the earlier.
        String image = data.get("image");
        // A missing or empty image key posts a text-only notification at once; otherwise posting
        // waits on the bitmap target.
        if (image == null || image.isEmpty()) {
            showNotification(id, builder, notificationManager);
        } else {
            Glide.with(getApplicationContext()).asBitmap().load(image)
                    .into(new NotificationImageTarget(this, builder, id, notificationManager));
        }
    }

    /**
     * Posts under the given id; a later notify with the same id replaces this notification rather
     * than adding another.
     */
    public void showNotification(int id, NotificationCompat.Builder builder, NotificationManager notificationManager) {
        notificationManager.notify(id, builder.build());
    }
}
