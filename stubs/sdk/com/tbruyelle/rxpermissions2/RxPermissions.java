// Stand-in for tbruyelle's RxPermissions 0.9.x (com.tbruyelle.rxpermissions2.RxPermissions), which
// no registry serves; built on the served RxJava 2. It does not show the system permission dialog:
// it reports whether every permission asked for is already granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

/**
 * Permission requests as an Observable. The answer is true only if all of the permissions are
 * granted, as with the library's {@code request}.
 */
public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits once whether every one of the permissions is granted, then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
