// Stand-in for VAP's com.tencent.qgame.animplayer.util.ScaleType (the modified VAP fork the app
// uses is published nowhere): how an AnimView fits the animation. Only the value callers use.
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    /** Stretch to fill the view. */
    FIT_XY
}
