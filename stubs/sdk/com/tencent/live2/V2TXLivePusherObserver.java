// Stand-in for Tencent LiteAV's com.tencent.live2.V2TXLivePusherObserver (the real SDK is native
// Android code that cannot load here). Every callback is a no-op, so subclasses override only
// what they handle. The pusher stand-in calls them on the main thread.
package com.tencent.live2;

import android.graphics.Bitmap;
import android.os.Bundle;

public abstract class V2TXLivePusherObserver {

    public void onWarning(int code, String msg, Bundle extraInfo) {
    }

    public void onError(int code, String msg, Bundle extraInfo) {
    }

    public void onCaptureFirstAudioFrame() {
    }

    public void onCaptureFirstVideoFrame() {
    }

    public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
    }

    /** Result of {@link V2TXLivePusher#snapshot()}; null when no frame could be taken. */
    public void onSnapshotComplete(Bitmap image) {
    }

    public void onStatisticsUpdate(V2TXLiveDef.V2TXLivePusherStatistics statistics) {
    }

    public void onMicrophoneVolumeUpdate(int volume) {
    }
}
