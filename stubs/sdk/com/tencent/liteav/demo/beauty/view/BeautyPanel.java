// Stand-in for BeautyPanel (com.tencent.liteav.demo.beauty.view), the beauty-filter panel of
// Tencent's demo, which is published nowhere. The real panel offers sliders that drive a
// TXBeautyManager; this one draws nothing. It keeps the manager and listener it is given.
package com.tencent.liteav.demo.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.liteav.beauty.TXBeautyManager;

public class BeautyPanel extends FrameLayout {

    private TXBeautyManager beautyManager;
    private OnBeautyListener beautyListener;

    public BeautyPanel(Context context) {
        super(context);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The manager the panel's controls apply to. */
    public void setBeautyManager(TXBeautyManager manager) {
        beautyManager = manager;
    }

    /** Told when the panel is closed from its own close control. */
    public void setOnBeautyListener(OnBeautyListener listener) {
        beautyListener = listener;
    }

    public interface OnBeautyListener {
        /** Returns true when the listener handled the close. */
        boolean onClose();
    }
}
