/*
 * Builds and posts the app's reminder notification each time doWork runs. It makes sure a
 * notification channel exists on Android 8 and later, builds the notification in the form that
 * platform level needs, and points its tap action at the splash screen activity, named by class
 * string. Every run posts under the same id, so a new reminder replaces one still showing instead
 * of stacking.
 */
package com.infusiblecoder.cloudvpn.utils.notificationmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.china.free.vpn.R;

import work.Worker;

/**
 * The daily reminder: posts a notification that opens the app at its splash screen.
 */
public class LocalNotificationWorker extends Worker {
    public static final String CHANNEL_ID = "local_notification";
    public static final int NOTIFICATION_ID = 1;

    public LocalNotificationWorker(Context context) {
        super(context);
    }

    @Override
    public void doWork() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist only from API 26, and creating one again with an existing id is harmless,
        // so doing it on every run is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent().setClassName(context, "com.infusiblecoder.cloudvpn.activity.SplashScreen")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Auto-cancel clears the notification once it is tapped; Android 12 and later require the
        // PendingIntent to state its mutability, which FLAG_IMMUTABLE does.
        builder.setSmallIcon(R.drawable.earth)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
