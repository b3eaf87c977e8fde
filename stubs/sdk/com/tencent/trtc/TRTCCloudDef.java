// Stand-in for Tencent LiteAV's com.tencent.trtc.TRTCCloudDef (the real SDK is native Android code
// that cannot load here). Only the constants callers use; the values are the real SDK's.
package com.tencent.trtc;

public class TRTCCloudDef {

    /** Play the call through the loudspeaker. */
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    /** Play the call through the earpiece. */
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;
}
