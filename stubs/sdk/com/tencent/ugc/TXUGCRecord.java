// Stand-in for Tencent LiteAV's com.tencent.ugc.TXUGCRecord, the short-video recorder. The real
// one is native Android code (camera, encoder) that cannot run here; this only provides the
// process-wide instance and its clip manager.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCRecord {

    private static TXUGCRecord instance;

    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();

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
}
