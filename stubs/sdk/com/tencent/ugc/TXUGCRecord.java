// Stand-in for Tencent LiteAV's com.tencent.ugc.TXUGCRecord, the short-video recorder. The real
// one is native Android code (camera, encoder) that cannot run here; this provides the
// process-wide instance, its clip manager, and a recording that produces the files it is given:
// the video file holds the recorded time span (there is no camera input), the cover is empty. As
// with the real one, a recording needs the camera preview started first.
package com.tencent.ugc;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class TXUGCRecord {

    private static TXUGCRecord instance;

    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private String videoPath;
    private String coverPath;
    private long startTime;
    private boolean previewing;

    private TXUGCRecord() {
    }

    /** The single recorder of the process, created on first use. */
    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    /** Shows the camera in videoView; there is no camera here, so the view stays as it is. */
    public void startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView videoView) {
        previewing = true;
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    /**
     * Starts recording into videoPath (cover into coverPath); -1 while a recording runs, and
     * START_RECORD_ERR_NOT_INIT without a camera preview.
     */
    public int startRecord(String videoPath, String coverPath) {
        if (this.videoPath != null) {
            return -1;
        }
        if (!previewing) {
            return TXRecordCommon.START_RECORD_ERR_NOT_INIT;
        }
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        startTime = SystemClock.elapsedRealtime();
        return TXRecordCommon.START_RECORD_OK;
    }

    /** Ends the recording: writes the files and reports the progress and the result to the listener. */
    public int stopRecord() {
        if (videoPath == null) {
            return -1;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = videoPath;
        result.coverPath = coverPath;
        try {
            write(videoPath, ("recorded " + duration + " ms").getBytes(StandardCharsets.UTF_8));
            write(coverPath, new byte[0]);
            result.retCode = TXRecordCommon.RECORD_RESULT_OK;
        } catch (IOException e) {
            result.retCode = -1;
            result.descMsg = e.getMessage();
        }
        videoPath = null;
        coverPath = null;
        if (listener != null) {
            listener.onRecordProgress(duration);
            listener.onRecordComplete(result);
        }
        return 0;
    }

    private static void write(String path, byte[] bytes) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
