// Stand-in for Tencent LiteAV's com.tencent.live2.V2TXLiveDef (the real SDK is native Android
// code that cannot load here): the enums and value classes that the push and play stand-ins take
// and report. Only the constants callers use are declared.
package com.tencent.live2;

public class V2TXLiveDef {

    /** Protocol of a pusher. */
    public enum V2TXLiveMode {
        TXLiveMode_RTMP
    }

    public enum V2TXLiveAudioQuality {
        V2TXLiveAudioQualityDefault
    }

    public enum V2TXLiveVideoResolution {
        V2TXLiveVideoResolution640x360,
        V2TXLiveVideoResolution960x540,
        V2TXLiveVideoResolution1280x720,
        V2TXLiveVideoResolution1920x1080
    }

    /** Portrait encodes the longer side of the resolution as the height. */
    public enum V2TXLiveVideoResolutionMode {
        V2TXLiveVideoResolutionModePortrait
    }

    public enum V2TXLiveFillMode {
        V2TXLiveFillModeFill
    }

    public enum V2TXLiveRotation {
        V2TXLiveRotation0
    }

    /** Connection state of a pusher, reported through onPushStatusUpdate. */
    public enum V2TXLivePushStatus {
        V2TXLivePushStatusDisconnected
    }

    /** Video encoding settings handed to {@link V2TXLivePusher#setVideoQuality}. */
    public static class V2TXLiveVideoEncoderParam {
        public V2TXLiveVideoResolution videoResolution;
        public V2TXLiveVideoResolutionMode videoResolutionMode =
                V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait;

        public V2TXLiveVideoEncoderParam(V2TXLiveVideoResolution resolution) {
            this.videoResolution = resolution;
        }

        @Override
        public String toString() {
            return "V2TXLiveVideoEncoderParam{videoResolution=" + videoResolution
                    + ", videoResolutionMode=" + videoResolutionMode + "}";
        }
    }

    /** Push statistics; CPU values are in tenths of a percent, bitrates in Kbps. */
    public static class V2TXLivePusherStatistics {
        public int appCpu;
        public int systemCpu;
        public int width;
        public int height;
        public int fps;
        public int videoBitrate;
        public int audioBitrate;
    }

    /** Play statistics; CPU values are in tenths of a percent, bitrates in Kbps. */
    public static class V2TXLivePlayerStatistics {
        public int appCpu;
        public int systemCpu;
        public int width;
        public int height;
        public int fps;
        public int videoBitrate;
        public int audioBitrate;
    }
}
