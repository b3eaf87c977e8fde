// Stand-in for UGCKit's com.tencent.qcloud.ugckit.UGCKitConstants (Tencent demo module, published
// nowhere). The default push resolution is 1280x720: the app's quality picker shows the 1280x720
// ("chaoqing") entry for the default setting.
package com.tencent.qcloud.ugckit;

import com.tencent.live2.V2TXLiveDef;

public class UGCKitConstants {

    public static final V2TXLiveDef.V2TXLiveVideoResolution TX_LIVE_VIDEO_RESOLUTION_DEFAULT =
            V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1280x720;
}
