/*
 * Runs as a foreground service that listens for the update broadcasts and redraws one progress
 * notification from them. onCreate runs first: it creates the channel, enters the foreground and
 * registers the receiver, which onDestroy unregisters.
 */
package hzy.app.networklibrary.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

/**
 * The foreground service of an app update download: a notification shows the progress that DownloadAppUtils
 * broadcasts ("hzy.update.<package>", extras progress and title); at 100 % the service stops.
 */
public class MyService extends Service {
    private static final String CHANNEL_ID = "app_update";
    /**
     * The same id serves startForeground and every progress update, so each update replaces the
     * one notification.
     */
    private static final int NOTIFICATION_ID = 10012;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = intent.getIntExtra("progress", 0);
            getSystemService(NotificationManager.class).notify(NOTIFICATION_ID,
                    notification(intent.getStringExtra("title"), progress));
            // At 100 the service stops itself, which leads to onDestroy removing the receiver.
            if (progress >= 100) {
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
        // Entering the foreground at once, with an empty title and 0%, meets the obligation that
        // startForegroundService places on a started service.
        startForeground(NOTIFICATION_ID, notification(null, 0));
        IntentFilter filter = new IntentFilter("hzy.update." + getPackageName());
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 a receiver must declare whether other apps may send to it; this one
            // takes only broadcasts from within the app.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private Notification notification(String title, int progress) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        return builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .build();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
