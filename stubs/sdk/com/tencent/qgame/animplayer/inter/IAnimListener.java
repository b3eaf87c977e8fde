// Stand-in for VAP's com.tencent.qgame.animplayer.inter.IAnimListener (the modified VAP fork the
// app uses is published nowhere): playback callbacks of an AnimView, called on the main thread.
package com.tencent.qgame.animplayer.inter;

import com.tencent.qgame.animplayer.AnimConfig;

public interface IAnimListener {

    void onVideoStart();

    void onVideoRender(int frameIndex, AnimConfig config);

    void onVideoComplete();

    void onVideoDestroy();

    void onFailed(int errorType, String errorMsg);
}
