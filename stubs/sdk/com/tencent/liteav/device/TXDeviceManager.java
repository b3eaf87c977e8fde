// Stand-in for Tencent LiteAV's com.tencent.liteav.device.TXDeviceManager (the real SDK is native
// Android code that cannot load here): camera controls of a pusher.
package com.tencent.liteav.device;

public interface TXDeviceManager {

    /** true selects the front camera, false the rear one. Returns 0 on success. */
    int switchCamera(boolean frontCamera);

    /** Returns 0 on success. */
    int enableCameraAutoFocus(boolean enable);

    /** Returns whether the torch could be set. */
    boolean enableCameraTorch(boolean enable);
}
