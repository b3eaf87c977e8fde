package cn.zalrozo.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import cn.zalrozo.picture.lib.config.PictureConfig;
import cn.zalrozo.picture.lib.entity.LocalMedia;

/**
 * Entry point of the picture picker: {@code create(activity or fragment).openGallery(type)}, the
 * options, then {@code forResult(requestCode)}. The picked items come back to that activity or
 * fragment and are read with {@link #obtainMultipleResult(Intent)}.
 */
public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    // The request in progress, kept like the library's single selection config: the system picker
    // returns only URIs, and reading them needs the request's settings and a ContentResolver.
    private static Context requestContext;
    private static int requestChooseMode = PictureConfig.TYPE_ALL;
    private static int requestMaxNum = Integer.MAX_VALUE;
    private static boolean requestIsGif = true;

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** @param chooseMode one of {@link cn.zalrozo.picture.lib.config.PictureMimeType}'s types */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }

    static synchronized void setRequest(Context appContext, int chooseMode, int maxNum, boolean isGif) {
        requestContext = appContext;
        requestChooseMode = chooseMode;
        requestMaxNum = maxNum;
        requestIsGif = isGif;
    }

    /**
     * The items carried by a picker result: every URI of its clip data, or else its data URI. At
     * most the request's max select number are returned, and GIFs are left out when the request
     * did not allow them. Empty when {@code data} is null or carries nothing.
     */
    public static synchronized List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= requestMaxNum) {
                break;
            }
            String mimeType = mimeTypeOf(uri, data);
            if (!requestIsGif && "image/gif".equalsIgnoreCase(mimeType)) {
                continue;
            }
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            result.add(new LocalMedia(path, mimeType));
        }
        return result;
    }

    /**
     * The MIME type from the content provider if it tells one, else from the result Intent, else
     * from the file name, else the kind of media the gallery was opened for.
     */
    private static String mimeTypeOf(Uri uri, Intent data) {
        if (requestContext != null && "content".equals(uri.getScheme())) {
            try {
                String type = requestContext.getContentResolver().getType(uri);
                if (type != null) {
                    return type;
                }
            } catch (RuntimeException e) {
                // The provider may refuse or not know the item; the type is then found below.
                Log.w(TAG, "no type for " + uri, e);
            }
        }
        String intentType = data.getType();
        if (intentType != null && !intentType.contains("*")) {
            return intentType;
        }
        String name = uri.getLastPathSegment();
        if (name != null) {
            String guessed = URLConnection.guessContentTypeFromName(name);
            if (guessed != null) {
                return guessed;
            }
        }
        if (requestChooseMode == PictureConfig.TYPE_IMAGE) {
            return "image/*";
        }
        if (requestChooseMode == PictureConfig.TYPE_VIDEO) {
            return "video/*";
        }
        return "";
    }
}
