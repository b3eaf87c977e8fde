// Stand-in for Tencent LiteAV's com.tencent.ugc.TXUGCPartsManager, which manages the clips that
// the short-video recorder has recorded. The real recorder is native Android code that cannot run
// here, so no clip is ever recorded and there is nothing to delete.
package com.tencent.ugc;

public class TXUGCPartsManager {

    /** Deletes every recorded clip; with no recorder here there never is one. */
    public void deleteAllParts() {
    }
}
