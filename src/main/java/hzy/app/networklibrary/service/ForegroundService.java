/*
 * Keeps a notification in the foreground with the caller's content text until stopService is
 * called. startService passes the text as an extra and picks the start call by Android version;
 * onStartCommand reads it back and enters the foreground.
 */
package hzy.app.networklibrary.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the app in the foreground while a live room streams: a notification with the given text.
 */
public class ForegroundService extends Service {
    private static final String CHANNEL_ID = "foreground";
    private static final int NOTIFICATION_ID = 10013;

    public static void startService(Context context, String content, String roomId) {
        Intent intent = new Intent(context, ForegroundService.class)
                .putExtra("content", content).putExtra("roomId", roomId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the service must then call startForeground soon, which onStartCommand
            // does.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, ForegroundService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android accepts a channel id that already exists, so each start can create the
            // channel again.
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // A null intent leaves the title null rather than failing.
        String content = intent == null ? null : intent.getStringExtra("content");
        startForeground(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.presence_video_online)
                .setContentTitle(content).build());
        // START_NOT_STICKY: if the system kills the service, it is not recreated until it is
        // started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
