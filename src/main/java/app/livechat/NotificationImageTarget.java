package app.livechat;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b4.c_2;

import c0.k_2;
import c0.m_2;

import c4.b_2;

import com.tornevo.core.firebase.MyFirebaseMessagingService;

public class NotificationImageTarget extends c_2 {
    public final MyFirebaseMessagingService service;
    public final m_2 builder;
    public final int notificationId;
    public final NotificationManager notificationManager;

    public NotificationImageTarget(
            MyFirebaseMessagingService s,
            m_2 b,
            int id,
            NotificationManager nm
    ) {
        // The base class receives Integer.MIN_VALUE as both width and height.
        super(
                Integer.MIN_VALUE,
                Integer.MIN_VALUE
        );

        service = s;
        builder = b;
        notificationId = id;
        notificationManager = nm;
    }

    @Override
    public void r(Object resource, b_2 transition) {
        // The resource must be a Bitmap. It is used twice: set on the builder via f, and as the
        // style's picture.
        Bitmap iconBitmap = (Bitmap) resource;
        builder.f(iconBitmap);

        k_2 style = new k_2();
        style.b = iconBitmap;
        style.d(null);
        builder.h(style);

        // The notification is shown only after the image arrives or fails, never before.
        service.showNotification(notificationId, builder, notificationManager);
    }

    @Override
    public void t(Drawable errorDrawable) {
        // If the image fails to load, the notification is still shown, just without the image.
        service.showNotification(notificationId, builder, notificationManager);
    }
}
