// Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLiveConstants (the real SDK is native Android
// code that cannot load here). Only the constants callers use; the values are the real SDK's.
package com.tencent.rtmp;

public class TXLiveConstants {

    /** Fills the view, cropping the video. */
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    /** Fits the whole video into the view. */
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    /** Playback progress; the Bundle holds EVT_PLAY_PROGRESS_MS and EVT_PLAY_DURATION_MS. */
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    /** Playback reached the end of the video. */
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** The video rotation changed; EVT_PARAM1 holds the degrees. */
    public static final int PLAY_EVT_CHANGE_ROTATION = 2011;
    /** A VOD source is loaded and ready to play. */
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    public static final String EVT_PARAM1 = "EVT_PARAM1";
    public static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    public static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
    public static final String NET_STATUS_VIDEO_WIDTH = "VIDEO_WIDTH";
    public static final String NET_STATUS_VIDEO_HEIGHT = "VIDEO_HEIGHT";
}
