/*
 * Receives a bitmap loaded by Glide and finishes a notification with it. The image becomes both
 * the large icon and the big picture of an expanded style, and then the messaging service shows
 * the notification. When the load fails or is cleared, the notification is still shown, without
 * the image.
 */
package app.livechat;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tornevo.core.firebase.MyFirebaseMessagingService;

public class NotificationImageTarget extends CustomTarget<Bitmap> {
    public final MyFirebaseMessagingService service;
    public final NotificationCompat.Builder builder;
    public final int notificationId;
    public final NotificationManager notificationManager;

    public NotificationImageTarget(
            MyFirebaseMessagingService messagingService,
            NotificationCompat.Builder notificationBuilder,
            int id,
            NotificationManager manager
    ) {
        // Integer.MIN_VALUE in both dimensions is Glide's SIZE_ORIGINAL, so the image loads at its
        // own size.
        super(
                Integer.MIN_VALUE,
                Integer.MIN_VALUE
        );

        service = messagingService;
        builder = notificationBuilder;
        notificationId = id;
        notificationManager = manager;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The bitmap is used twice: set on the builder as its large icon, and as the
        // style's picture.
        Bitmap iconBitmap = resource;
        builder.setLargeIcon(iconBitmap);

        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(iconBitmap);
        // Clearing the big large icon hides the large icon while the notification is expanded, so
        // the picture does not show twice.
        style.bigLargeIcon((Bitmap) null);
        builder.setStyle(style);

        service.showNotification(notificationId, builder, notificationManager);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Shows the builder as it was before any image was added.
        service.showNotification(notificationId, builder, notificationManager);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        service.showNotification(notificationId, builder, notificationManager);
    }
}
