// Stand-in for Tencent LiteAV's com.tencent.ugc.TXRecordCommon: the recorder's listener and result
// types, with the codes the app reads.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {

    /** startRecord answers this when recording started. */
    public static final int START_RECORD_OK = 0;
    /** startRecord answers this when no camera preview runs to record from. */
    public static final int START_RECORD_ERR_NOT_INIT = -4;
    /** TXRecordResult.retCode of a finished recording. */
    public static final int RECORD_RESULT_OK = 0;

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    /** The camera preview's settings; the defaults serve here. */
    public static final class TXUGCSimpleConfig {
    }

    /** What a recording produced: the video file and its cover picture. */
    public static final class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }
}
