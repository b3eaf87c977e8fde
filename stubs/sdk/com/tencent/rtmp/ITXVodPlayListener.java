// Stand-in for Tencent LiteAV's com.tencent.rtmp.ITXVodPlayListener (the real SDK is native
// Android code that cannot load here): receives the events of a TXVodPlayer on the main thread.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    /** event is one of the TXLiveConstants PLAY_EVT_ / PLAY_ERR_ codes. */
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
