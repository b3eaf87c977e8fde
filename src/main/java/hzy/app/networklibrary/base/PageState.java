package hzy.app.networklibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * What the activity, fragment and dialog bases share: the empty layout of the page and the modal loading dialog.
 */
class PageState {
    private EmptyLayout emptyLayout;
    private View emptyLayoutView;
    private Dialog loadingDialog;
    private TextView loadingText;

    /** Registers a page that has @Subscribe methods (in its class or a base) with EventBus; EventBus refuses others. */
    static void registerEventBus(Object page) {
        if (EventBus.getDefault().isRegistered(page)) {
            return;
        }
        for (Class<?> c = page.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    EventBus.getDefault().register(page);
                    return;
                }
            }
        }
    }

    static void unregisterEventBus(Object page) {
        if (EventBus.getDefault().isRegistered(page)) {
            EventBus.getDefault().unregister(page);
        }
    }

    EmptyLayout emptyLayout(View view, Runnable retry) {
        if (view == null) {
            return null;
        }
        if (emptyLayout == null || emptyLayoutView != view) {
            emptyLayout = new EmptyLayout(view, retry);
            emptyLayoutView = view;
        }
        return emptyLayout;
    }

    /** Shows or closes the loading dialog; isCancelable lets the back key close it, text is shown under it. */
    void showDialogLoading(Context context, boolean isShow, boolean isCancelable, String text) {
        if (isShow) {
            if (loadingDialog == null) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(new ProgressBar(context));
                loadingText = new TextView(context);
                layout.addView(loadingText);
                loadingDialog = new Dialog(context);
                loadingDialog.setContentView(layout);
            }
            loadingDialog.setCancelable(isCancelable);
            loadingText.setText(text);
            loadingText.setVisibility(text == null ? View.GONE : View.VISIBLE);
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    boolean getIsDialogLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }
}
