// Stand-in for com.github.yyued:SVGAPlayer-Android (com.opensource.svgaplayer.SVGAImageView), which
// no registry serves. It shows no SVGA animation: nothing here parses or renders one, so the view
// only answers whether it is playing (never) and clears what it shows.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that plays an SVGA animation in the library. Here no animation is ever started, so
 * {@link #isAnimating()} is always false and callers that reload when it is false do so.
 */
public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Nothing here starts an animation, so none is ever running. */
    public boolean isAnimating() {
        return false;
    }

    /** Stops playing; with {@code clear} the last frame is removed from the view too. */
    public void stopAnimation(boolean clear) {
        if (clear) {
            clear();
        }
    }

    /** Removes what the view shows. */
    public void clear() {
        setImageDrawable(null);
    }
}
