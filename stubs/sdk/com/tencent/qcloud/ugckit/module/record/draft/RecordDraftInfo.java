// Stand-in for UGCKit's com.tencent.qcloud.ugckit.module.record.draft.RecordDraftInfo (Tencent
// demo module, published nowhere): a saved, unfinished short-video recording and its clips.
package com.tencent.qcloud.ugckit.module.record.draft;

import java.util.ArrayList;
import java.util.List;

public class RecordDraftInfo {

    private final List<RecordPart> partList = new ArrayList<>();

    public List<RecordPart> getPartList() {
        return partList;
    }

    /** One recorded clip of a draft. */
    public static class RecordPart {
        private final String path;

        public RecordPart(String path) {
            this.path = path;
        }

        /** File path of the clip. */
        public String getPath() {
            return path;
        }
    }
}
