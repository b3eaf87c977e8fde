package hzy.app.networklibrary.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import hzy.app.networklibrary.base.App;

/**
 * Device questions of the app: the unread count for the launcher badge, the memory left, whether Alipay is there.
 */
public class AppUtilJava {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final long MB = 1024L * 1024L;

    /** The unread count last given for the launcher badge. */
    private static int badgeNum = 0;

    private AppUtilJava() {
    }

    /**
     * Sets the unread count of the launcher badge. Android has no common badge API (each launcher has its own),
     * so the count is only kept here.
     */
    public static void setBadgeNum(Context context, int num) {
        badgeNum = Math.max(num, 0);
        LogUtil.show("setBadgeNum:" + badgeNum, "AppUtilJava");
    }

    /** The device's memory in MB (0 when it can't be read). */
    public static long getTotalMemory() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? 0L : info.totalMem / MB;
    }

    /** The memory still free for apps, in MB (0 when it can't be read). */
    public static long getFreeMemory() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? 0L : info.availMem / MB;
    }

    /** Logs the device's and this app's memory. */
    public static void memoryData() {
        ActivityManager.MemoryInfo info = memoryInfo();
        Runtime runtime = Runtime.getRuntime();
        LogUtil.show("总内存:" + (info == null ? 0 : info.totalMem / MB) + "MB  可用内存:"
                + (info == null ? 0 : info.availMem / MB) + "MB  内存不足:" + (info != null && info.lowMemory)
                + "  应用最大内存:" + runtime.maxMemory() / MB + "MB  应用已用内存:"
                + (runtime.totalMemory() - runtime.freeMemory()) / MB + "MB", "memoryData");
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        Context context = App.instance();
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }

    /** Whether the Alipay app is installed (it can take an alipays:// link). */
    public static boolean checkAliPayInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            manager.getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
            return intent.resolveActivity(manager) != null;
        }
    }
}
