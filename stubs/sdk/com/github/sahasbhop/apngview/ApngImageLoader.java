// Stand-in for sahasbhop's apng-view (com.github.sahasbhop.apngview.ApngImageLoader), which no
// registry serves. It does not play APNG animations: it shows the image's default (first) frame,
// which is what BitmapFactory decodes from an APNG file, since it reads it as a plain PNG.
package com.github.sahasbhop.apngview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an APNG image into an ImageView. Only "assets://" URIs are read. When the asset cannot be
 * opened or decoded, the ImageView is left as it was.
 */
public class ApngImageLoader {

    private static final String TAG = "ApngImageLoader";
    private static final String SCHEME_ASSETS = "assets://";

    private static ApngImageLoader instance;

    private Context context;

    public static synchronized ApngImageLoader getInstance() {
        if (instance == null) {
            instance = new ApngImageLoader();
        }
        return instance;
    }

    /** Keeps the application context for loading; without it the ImageView's context is used. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void displayApng(String uri, ImageView imageView, ApngConfig config) {
        if (uri == null || imageView == null || !uri.startsWith(SCHEME_ASSETS)) {
            return;
        }
        Context ctx = context != null ? context : imageView.getContext();
        String assetPath = uri.substring(SCHEME_ASSETS.length());
        Bitmap bitmap = null;
        try (InputStream in = ctx.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "cannot open " + uri, e);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /** How an APNG plays: how many times (0 for endless) and whether it starts by itself. */
    public static class ApngConfig {
        public final int numPlays;
        public final boolean autoPlay;

        public ApngConfig(int numPlays, boolean autoPlay) {
            this.numPlays = numPlays;
            this.autoPlay = autoPlay;
        }
    }
}
