package hzy.app.networklibrary.view.headerrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines between the rows of a list laid out by a LinearLayoutManager: a line of the given
 * thickness and colour after every item (after the last one only with setShowLastLine(true)),
 * inset by the start/end paddings. In a horizontal list the lines are vertical and the paddings
 * inset them from the top and bottom. Built with {@link Builder} from resource ids.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int span;
    private final int leftPadding;
    private final int rightPadding;
    private final boolean isShowLastLine;
    private final Paint paint = new Paint();

    private LinearItemDecoration(Builder builder) {
        span = builder.span;
        leftPadding = builder.leftPadding;
        rightPadding = builder.rightPadding;
        isShowLastLine = builder.isShowLastLine;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(builder.color);
    }

    public static class Builder {
        private final Context context;
        private int span;
        private int leftPadding;
        private int rightPadding;
        private boolean isShowLastLine = true;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /** Line thickness. */
        public Builder setSpan(@DimenRes int spanRes) {
            span = context.getResources().getDimensionPixelSize(spanRes);
            return this;
        }

        /** Gap between the list's left (top, when horizontal) edge and the line. */
        public Builder setLeftPadding(@DimenRes int paddingRes) {
            leftPadding = context.getResources().getDimensionPixelSize(paddingRes);
            return this;
        }

        /** Gap between the line and the list's right (bottom, when horizontal) edge. */
        public Builder setRightPadding(@DimenRes int paddingRes) {
            rightPadding = context.getResources().getDimensionPixelSize(paddingRes);
            return this;
        }

        /** Whether a line is drawn after the last item too (default true). */
        public Builder setShowLastLine(boolean showLastLine) {
            isShowLastLine = showLastLine;
            return this;
        }

        public Builder setColorResource(@ColorRes int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public LinearItemDecoration build() {
            return new LinearItemDecoration(this);
        }
    }

    private boolean hasLineAfter(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return isShowLastLine || position < count - 1;
    }

    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (span <= 0 || !hasLineAfter(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, span, 0);
        } else {
            outRect.set(0, 0, 0, span);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (span <= 0) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLineAfter(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Translation keeps the line attached to its row while items animate.
            if (horizontal) {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop() + leftPadding, left + span,
                        parent.getHeight() - parent.getPaddingBottom() - rightPadding, paint);
            } else {
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft() + leftPadding, top,
                        parent.getWidth() - parent.getPaddingRight() - rightPadding, top + span, paint);
            }
        }
    }
}
