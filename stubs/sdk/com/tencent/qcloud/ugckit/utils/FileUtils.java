// Stand-in for UGCKit's com.tencent.qcloud.ugckit.utils.FileUtils (Tencent demo module, published
// nowhere): file helpers.
package com.tencent.qcloud.ugckit.utils;

import java.io.File;

public class FileUtils {

    /** Deletes the file at path. Returns false for a null or empty path or a failed delete. */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
