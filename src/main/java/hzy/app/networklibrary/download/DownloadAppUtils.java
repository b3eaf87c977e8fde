/*
 * Downloads an app update APK after asking for storage permissions, and reports its progress to
 * MyService by broadcast so that the service can show it in a notification. downloadApk requests
 * the two storage permissions; on grant, downloadApkData builds the target path, stores it in
 * downloadUpdateApkFilePath and starts a FileDownloader task whose callbacks call send. send
 * starts MyService when it is not running and then broadcasts the percentage. A
 * DownloadApkListener, when given, changes the failure toast and is told of each failure.
 */
package hzy.app.networklibrary.download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import hzy.app.networklibrary.R;
import hzy.app.networklibrary.base.BasePermission;
import hzy.app.networklibrary.util.AppUtil;
import hzy.app.networklibrary.util.PermissionUtil;
import hzy.app.networklibrary.util.StringUtil;

import java.io.File;

/**
 * 对文件的下载的操作
 * **/
public class DownloadAppUtils {
    private static final String TAG = DownloadAppUtils.class.getSimpleName();
    public static long downloadUpdateApkId = -1;
    /**
     * Set to the target file path each time a download starts; it stays null until then.
     */
    public static String downloadUpdateApkFilePath;

    public interface DownloadApkListener {
        void downloadError();
    }

    /***
     * 执行Webview的那套下载代码
     */
    public static void downloadForWebView(Context context, String downLoadUrl) {
        Uri uri = Uri.parse(downLoadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The flag lets a Context that is not an Activity start the viewer, which Android requires
        // for such contexts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /***
     * 执行下载代码
     */
    public static void download(final Activity context, final String download_url, final String serverVersionName) {
        DownloadAppUtils.downloadApk(context, download_url, serverVersionName, null);
    }

    public static void download(final Activity context, final String download_url, final String serverVersionName, DownloadApkListener downloadApkListener) {
        DownloadAppUtils.downloadApk(context, download_url, serverVersionName, downloadApkListener);
    }

    private static void downloadApk(final Activity context, final String url, final String serverVersionName, final DownloadApkListener listener) {
        //请求两个权限
        StringUtil.INSTANCE.requestPermissions(context, new BasePermission() {
                    @Override
                    public void grantPermission(String s) {
                        // The download starts only from the grant callback; both denial callbacks
                        // show the same permission dialog and download nothing.
                        downloadApkData(context, url, serverVersionName, listener);
                    }

                    @Override
                    public void deniedNoAskPermission(String s) {
                        PermissionUtil.INSTANCE.showPermissionDialog(context, context.getString(R.string.duxie_quxian_jujue_tip_text));
                    }

                    @Override
                    public void deniedAskPermission(String s) {
                        PermissionUtil.INSTANCE.showPermissionDialog(context, context.getString(R.string.duxie_quxian_jujue_tip_text));
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void downloadApkData(Activity context, String url, String serverVersionName, DownloadApkListener listener) {
        String packageName = context.getPackageName();
        //存放的目录
        String storeDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + packageName + File.separator + packageName;
        //版本号
        String apkVersionPath = "_" + serverVersionName;

        // Without mounted external storage the path can't be written, so the method stops here
        // after the failure toast.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.i(TAG, "没有SD卡");
            if (listener == null) {
                Toast.makeText(context, R.string.xiazaishibai_wzdccwz_str, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.xiazai_shibai_tzliulq_sj_str, Toast.LENGTH_SHORT).show();
                listener.downloadError();
            }
            return;
        }

        //拼接文件路径
        downloadUpdateApkFilePath = storeDir + apkVersionPath + ".apk";

        String finalServerVersionName = serverVersionName;
        FileDownloader.getImpl().create(url)
                .setPath(downloadUpdateApkFilePath)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // A percentage from the byte counts, truncated by the int cast: 512 of
                        // 2048 bytes gives 25.
                        int progress = (int) (soFarBytes * 100.0 / totalBytes);
                        send(context, progress, finalServerVersionName);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Sending 100 on completion is what makes MyService stop itself.
                        send(context, 100, finalServerVersionName);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // With no listener a plain error toast is shown; with one, a different
                        // toast and the listener's downloadError.
                        if (listener == null) {
                            Toast.makeText(context, R.string.xiazai_chucuo_str, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, R.string.xiazai_shibai_tzliulq_sj_str, Toast.LENGTH_SHORT).show();
                            listener.downloadError();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    private static void send(Context context, int progress, String finalVersionName) {
        // The service is started only when it is not already running, so repeated progress calls
        // don't start it again; from Android O on, startForegroundService is used, which obliges
        // the service to call startForeground.
        boolean isServiceStart = AppUtil.INSTANCE.isServiceRunning(context, MyService.class.getName());
        if (!isServiceStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, MyService.class));
            } else {
                context.startService(new Intent(context, MyService.class));
            }
        }

        // The action includes the package name and must match the filter MyService registers; the
        // title is the app name followed by the version.
        Intent intent = new Intent("hzy.update." + context.getPackageName());
        intent.putExtra("progress", progress);
        intent.putExtra("title", context.getString(R.string.app_name) + finalVersionName);
        intent.putExtra("type", 0);
        context.sendBroadcast(intent);
    }

}
