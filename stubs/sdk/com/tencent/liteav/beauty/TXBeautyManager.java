// Stand-in for Tencent LiteAV's com.tencent.liteav.beauty.TXBeautyManager (the real SDK is native
// Android code that cannot load here): the beauty-filter settings of a pusher. Levels run 0..9.
package com.tencent.liteav.beauty;

public interface TXBeautyManager {

    /** Smooth skin style, the SDK's style 0. */
    int TXBeautyStyleSmooth = 0;

    void setBeautyStyle(int beautyStyle);

    void setBeautyLevel(float beautyLevel);

    void setWhitenessLevel(float whitenessLevel);

    void setRuddyLevel(float ruddyLevel);
}
