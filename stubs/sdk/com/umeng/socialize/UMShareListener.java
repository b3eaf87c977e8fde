// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareListener), which no registry
// serves: how a share went.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Hears how a share to a platform went.
 */
public interface UMShareListener {

    /** The share to platform has begun. */
    void onStart(SHARE_MEDIA platform);

    /** The share to platform was done. */
    void onResult(SHARE_MEDIA platform);

    /** The share to platform failed with t. */
    void onError(SHARE_MEDIA platform, Throwable t);

    /** The user left the share to platform. */
    void onCancel(SHARE_MEDIA platform);
}
