/*
 * Posts a notification whose tap opens the caller's intent, and adds a large picture when the
 * image can be loaded. sendNotification registers the channel on Android O and later, wraps the
 * intent in an activity PendingIntent, and fetches the image through getBitmapFromURL before
 * posting. The calling thread waits until that fetch has finished.
 */
package com.bravenix.NotificationManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.net.URL;

/**
 * Posts the push notices. A tap opens the given intent; the image is shown large when it loads.
 */
public class MyNotificationManager {
    private static final String CHANNEL_ID = "notices";
    Context mCtx;

    public MyNotificationManager(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * FCM calls this on a worker thread, so the image is fetched here, synchronously. Any failure
     * to load it posts the notice without the image.
     */
    public void sendNotification(String title, String message, String imageUrl, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not fail, so calling this for every
            // notice is allowed; the platform keeps the channel's first importance.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notices", NotificationManager.IMPORTANCE_HIGH));
        }
        // NEW_TASK is needed because mCtx can be a context that is not an activity, such as a
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The immutability flag exists from API 23; newer platforms reject a PendingIntent
            // that has no mutability flag.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means intents that compare equal share one
        // PendingIntent, and its extras are replaced by the newest notice's.
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, 0, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Bitmap bitmap = getBitmapFromURL(imageUrl);
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        }
        // The time in milliseconds is truncated to an int, so notices posted at different
        // milliseconds get different ids and each stays on screen separately.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Returns null when the URL is null or malformed, when opening the stream throws, or when
     * decodeStream cannot decode the bytes; the finally block closes the stream on each path after
     * it opens.
     */
    private Bitmap getBitmapFromURL(String imageUrl) {
        try {
            InputStream input = new URL(imageUrl).openStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
