// Stand-in for the decoder of the modified VAP fork (com.tencent.qgame.animplayer.Decoder), which
// is published nowhere. Callers only use its DestroyListener. The fork's listener is implemented
// with either onAnimDestroy() or onDestroy(), so both have empty default bodies and AnimView
// calls both when its decoder is torn down.
package com.tencent.qgame.animplayer;

public abstract class Decoder {

    /** Told when an AnimView's decoder has been torn down after stopPlay. */
    public interface DestroyListener {
        default void onAnimDestroy() {
        }

        default void onDestroy() {
        }
    }
}
