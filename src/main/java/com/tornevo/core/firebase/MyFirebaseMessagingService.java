package com.tornevo.core.firebase;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * The app's push-notification service. Firebase Cloud Messaging is not served here, so no message
 * arrives; notifications with an image are shown through app.livechat.NotificationImageTarget.
 */
public class MyFirebaseMessagingService extends Service {

    public void showNotification(int id, NotificationCompat.Builder builder, NotificationManager notificationManager) {
        notificationManager.notify(id, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
