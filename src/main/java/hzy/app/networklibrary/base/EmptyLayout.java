package hzy.app.networklibrary.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hzy.app.networklibrary.R;

/**
 * The loading / no data / failed states of a page. The state view takes the place of the page's empty layout
 * (same parent, same position and size) while a state shows; showContent puts the layout back. The failed
 * state calls retry when tapped.
 */
public class EmptyLayout {
    private final View content;
    private final Runnable retry;
    private TextView stateView;
    private int loadingContentLayoutMargin;
    private boolean isWhiteBg = true;
    /** Counts the changes asked for, so a change that waited for the parent never undoes a later one. */
    private int changeCount;

    public EmptyLayout(View content, Runnable retry) {
        this.content = content;
        this.retry = retry;
    }

    public void setLoadingContentLayoutMargin(int margin) {
        loadingContentLayoutMargin = margin;
        if (stateView != null) {
            stateView.setPadding(0, margin, 0, 0);
        }
    }

    /** Whether the states show on white (true, the default) or over what lies behind the page. */
    public void setWhiteBg(boolean whiteBg) {
        isWhiteBg = whiteBg;
        if (stateView != null) {
            stateView.setBackgroundColor(whiteBg ? Color.WHITE : Color.TRANSPARENT);
        }
    }

    /** The text of the state shown now, or null while the content shows. */
    public CharSequence getStateText() {
        return stateView == null || stateView.getParent() == null ? null : stateView.getText();
    }

    public void showLoading() {
        show(content.getContext().getString(R.string.loading_text), 0, false);
    }

    public void showNoData(String msg, int drawableRes) {
        show(msg == null || msg.isEmpty() ? content.getContext().getString(R.string.no_data_text) : msg, drawableRes, false);
    }

    public void showFail(String msg) {
        show(msg, 0, true);
    }

    public void showContent() {
        run(() -> {
            if (stateView != null && stateView.getParent() != null) {
                ((ViewGroup) stateView.getParent()).removeView(stateView);
            }
            content.setVisibility(View.VISIBLE);
        });
    }

    private void show(String text, int drawableRes, boolean isFail) {
        run(() -> {
            Context context = content.getContext();
            if (stateView == null) {
                stateView = new TextView(context);
                stateView.setGravity(Gravity.CENTER);
                stateView.setPadding(0, loadingContentLayoutMargin, 0, 0);
                stateView.setBackgroundColor(isWhiteBg ? Color.WHITE : Color.TRANSPARENT);
            }
            stateView.setText(text);
            stateView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            stateView.setOnClickListener(isFail && retry != null ? v -> retry.run() : null);
            if (stateView.getParent() == null) {
                ViewGroup parent = (ViewGroup) content.getParent();
                parent.addView(stateView, parent.indexOfChild(content), content.getLayoutParams());
            }
            content.setVisibility(View.GONE);
        });
    }

    /** Changes the views at once, or once the layout is attached to its parent. */
    private void run(Runnable change) {
        int number = ++changeCount;
        if (content.getParent() instanceof ViewGroup) {
            change.run();
        } else {
            content.post(() -> {
                if (number == changeCount && content.getParent() instanceof ViewGroup) {
                    change.run();
                }
            });
        }
    }
}
