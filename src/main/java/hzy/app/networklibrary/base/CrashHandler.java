package hzy.app.networklibrary.base;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its own files (downloads, caches of animations): the app's external files folder, or its
 * internal one when there is no external storage.
 */
public class CrashHandler {
    public static String getIndividualFileDirectoryRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
