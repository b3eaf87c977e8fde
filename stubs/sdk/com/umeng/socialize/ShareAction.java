// Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction), which no registry serves.
// No platform SDK is here: share() hands the text or picture to the device's share sheet, where
// the user picks the app, and then reports the share done to the callback, as the SDK does when
// the platform comes back from a share.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One share: the platform, what is shared (a text with its subject, or a picture) and who hears how it went.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String subject;
    private String text;
    private Uri image;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /** A picture to share in place of the text. */
    public ShareAction withMedia(Uri image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        if (image != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, image);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, subject == null ? "" : subject);
            send.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        }
        activity.startActivity(Intent.createChooser(send, null));
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
