// Stand-in for UGCKit's com.tencent.qcloud.ugckit.module.record.draft.RecordDraftManager (Tencent
// demo module, published nowhere). Drafts are written by UGCKit's recorder, which needs the native
// short-video SDK and is absent here, so no draft is ever saved: there is no last draft and
// nothing to delete.
package com.tencent.qcloud.ugckit.module.record.draft;

import android.content.Context;

public class RecordDraftManager {

    public RecordDraftManager(Context context) {
    }

    /** The most recent saved draft, or null when there is none. */
    public RecordDraftInfo getLastDraftInfo() {
        return null;
    }

    /** Removes the most recent saved draft, if any. */
    public void deleteLastRecordDraft() {
    }
}
