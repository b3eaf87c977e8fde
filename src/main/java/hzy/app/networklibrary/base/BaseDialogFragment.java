/*
 * Gives the app's dialogs the same page life as its fragments. In onAttach the host activity is
 * taken as a BaseActivity. onCreateView inflates getLayoutId() into mView, and the subclass later
 * calls initRootLayout to run initView and register for events. Requests sent through
 * BaseRequestUtil are held in subscription, which onDestroy clears, and so does onPause when
 * isDestroyActOnPause is true. Loading, no data and failed states go through an EmptyLayout that
 * pageState builds from getEmptyLayout(), with retry on the failed state, while setDialogHeight
 * sizes, places and dims the window once the dialog exists.
 */
package hzy.app.networklibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import hzy.app.networklibrary.basbean.BaseDataBean;
import hzy.app.networklibrary.basbean.GiftListInfoBean;
import hzy.app.networklibrary.basbean.PersonInfoBean;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's dialogs, with the same page life as BaseFragment (mView, initRootLayout, paging, states).
 * The dialog tells its caller what was chosen through mOnDismissListener; setDialogHeight places the window.
 */
public abstract class BaseDialogFragment extends DialogFragment implements BaseView {
    public static final int CLICK_CONFIRM = 1;
    public static final int CLICK_CANCEL = 0;

    /**
     * What a dialog reports. Each dialog calls the overload that carries its result, so every method has an
     * empty default and a listener overrides the ones of its dialog.
     */
    public interface OnDismissListener {
        /**
         * Called from this dialog's onDestroy after its requests are cleared and onDestroyAct has
         * run, before super.onDestroy.
         */
        default void onConfirmClick() {}
        default void onConfirmClick(int type) {}
        default void onConfirmClick(long id) {}
        default void onConfirmClick(String content) {}
        default void onConfirmClick(String content, String content2) {}
        default void onConfirmClick(String content, int type) {}
        default void onConfirmClick(int type, String content) {}
        default void onConfirmClick(int type, String content, String content2) {}
        default void onConfirmClick(int type, String s1, String s2, String s3, String s4, String s5) {}
        default void onConfirmClick(int type, int position, int amount) {}
        default void onConfirmClick(int type, int position, String content, String ateId, int amount) {}
        default void onConfirmClick(int type, int position, String content, String ateId, int amount, PersonInfoBean info) {}
        default void onConfirmClick(int type, Object objectData) {}
        default void onConfirmClick(int type, BaseDataBean info) {}
        default void onConfirmClick(BaseDataBean info) {}
        default void onConfirmClick(BaseDataBean info, String content) {}
        default void onConfirmClick(BaseDataBean info, BaseDataBean info2, String content) {}
        default void onConfirmClick(ArrayList<PersonInfoBean> list) {}
        default void onConfirmClick(int type, ArrayList<GiftListInfoBean.GiftListBean> list) {}
        default void onDismissClick() {}
        default void onDismiss() {}
        default void onDismiss(BaseDialogFragment baseDialog) {}
        default void onDismiss(int type, String content) {}
        default void onDismiss(Bundle bundle) {}
        default void onDismiss(boolean isConfirm) {}
        default void onDismiss(Object dialog, Object any) {}
        default void onCancelBack(View v) {}
        default void onSubmitBack(View v) {}
        default void onDestroy() {}
    }

    /**
     * May stay null; onDestroy checks it before calling onDestroy on it.
     */
    public OnDismissListener mOnDismissListener;
    /**
     * Starts at CLICK_CANCEL, so a dialog counts as cancelled unless a subclass sets
     * CLICK_CONFIRM.
     */
    public int mClickPosition = CLICK_CANCEL;
    /**
     * Read by setDialogHeight when it runs, so set it before that call: while true the dim amount
     * is 0 whatever isDim says.
     */
    public boolean isClearAlpha;
    public BaseActivity mContext;
    public Activity mActivity;
    public View mView;
    /**
     * BaseRequestUtil adds this dialog's requests here; clear() unsubscribes them and leaves the
     * composite open for later adds.
     */
    public CompositeSubscription subscription = new CompositeSubscription();
    public int pageNum = 1;
    public boolean isLastPage;
    /**
     * Never null, since setKeyWord turns null into "".
     */
    public String keyWord = "";
    private boolean isInitView;
    private boolean isInitRoot;
    /**
     * emptyLayout() asks it for the state layout on every state change, passing the current
     * getEmptyLayout() and retry.
     */
    private final PageState pageState = new PageState();

    public abstract int getLayoutId();

    public abstract View getEmptyLayout();

    public abstract void initView(View mView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;
        mContext = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        isInitView = true;
        // A new view has not been built yet, so the subclass must call initRootLayout again for
        // it.
        isInitRoot = false;
        return mView;
    }

    @Override
    public void onDestroy() {
        // Events and requests stop first so no answer reaches the dialog after this point; then
        // the subclass stops its own work and the listener hears last.
        PageState.unregisterEventBus(this);
        subscription.clear();
        onDestroyAct();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDestroy();
        }
        super.onDestroy();
    }

    public OnDismissListener getMOnDismissListener() {
        return mOnDismissListener;
    }

    public void setMOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public boolean isClearAlpha() {
        return isClearAlpha;
    }

    /** true: no dimming behind the dialog. */
    public void setClearAlpha(boolean clearAlpha) {
        isClearAlpha = clearAlpha;
    }

    public boolean getLastPage() {
        return isLastPage;
    }

    public void setDialogHeight(int height) {
        // For example setDialogHeight(600) gives a centred window 600 pixels high and as wide as
        // the screen, with the theme's animation, no offset, and a dim of 0.5 unless isClearAlpha.
        setDialogHeight(height, android.view.Gravity.CENTER, -1, 0, 0, 0, !isClearAlpha);
    }

    public void setDialogHeight(int height, int gravity, int width, int animStyle) {
        setDialogHeight(height, gravity, width, animStyle, 0, 0, !isClearAlpha);
    }

    /**
     * Places the dialog's window: its height, gravity, width (-1 for the whole width), animation style (0 keeps
     * the theme's), offsets, and whether the screen behind is dimmed.
     */
    public void setDialogHeight(int height, int gravity, int width, int animStyle, int x, int y, boolean isDim) {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // getDialog() is null until the dialog is created, so calling this earlier changes
        // nothing.
        if (window == null) {
            return;
        }
        // Clears the window's own background so only the layout's drawing shows around the
        // content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width == -1 ? WindowManager.LayoutParams.MATCH_PARENT : width;
        // Height is passed as is, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) work here as well as
        // pixel sizes.
        params.height = height;
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        if (animStyle != 0) {
            params.windowAnimations = animStyle;
        }
        // Dims at 0.5 only when isDim is true and isClearAlpha is false; setClearAlpha(true) with
        // isDim true still gives 0.
        params.dimAmount = isDim && !isClearAlpha ? 0.5f : 0f;
        window.setAttributes(params);
    }

    /** The soft keyboard opened or closed over the dialog. */
    public void showKeyBoard(boolean isShow, int keyboardHeight) {
    }

    /**
     * A subclass returns true to have onPause drop its requests and events.
     */
    public boolean isDestroyActOnPause() {
        return false;
    }

    /**
     * Unlike onDestroy, this does not call onDestroyAct or the listener, and nothing here
     * registers the events again.
     */
    public void destroyActOnPause() {
        PageState.unregisterEventBus(this);
        subscription.clear();
    }

    /**
     * Call after onCreateView has set mView; the event bus is registered after initView so events
     * do not reach views that are not built yet.
     */
    public void initRootLayout() {
        isInitRoot = true;
        initView(mView);
        PageState.registerEventBus(this);
    }

    public boolean isInitView() {
        return isInitView;
    }

    public boolean isInitRoot() {
        return isInitRoot;
    }

    public View getMView() {
        return mView;
    }

    public BaseActivity getMContext() {
        return mContext;
    }

    public CompositeSubscription getSubscription() {
        return subscription;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord == null ? "" : keyWord;
    }

    /** Shown to the user: visible in its pager and not hidden, and so is every parent fragment. */
    public boolean isUserVisible() {
        return isUserVisible(true);
    }

    /**
     * Passing false checks only this dialog. With true, the parent's hint and hidden flag are
     * checked as well, and the walk goes further up only while the parent is a BaseDialogFragment.
     */
    public boolean isUserVisible(boolean isCheckParent) {
        if (!getUserVisibleHint() || isHidden()) {
            return false;
        }
        Fragment parent = getParentFragment();
        return !isCheckParent || parent == null
                || (parent.getUserVisibleHint() && !parent.isHidden()
                && (!(parent instanceof BaseDialogFragment) || ((BaseDialogFragment) parent).isUserVisible(true)));
    }

    public EmptyLayout emptyLayout() {
        // Can return null, which is why every show method below checks it before use.
        return pageState.emptyLayout(getEmptyLayout(), this::retry);
    }

    public void showEmptyLoading() {
        EmptyLayout layout = emptyLayout();
        if (layout != null) {
            layout.showLoading();
        }
    }

    public void showEmptyNoDataView() {
        // Null text and drawable 0 make EmptyLayout show its no_data_text string with no image.
        showEmptyNoDataView(null, 0);
    }

    public void showEmptyNoDataView(String msg) {
        showEmptyNoDataView(msg, 0);
    }

    public void showEmptyNoDataView(String msg, int drawableRes) {
        EmptyLayout layout = emptyLayout();
        if (layout != null) {
            layout.showNoData(msg, drawableRes);
        }
    }

    public void showEmptyFailView(String msg) {
        EmptyLayout layout = emptyLayout();
        if (layout != null) {
            layout.showFail(msg);
        }
    }

    public void showEmptyContentView() {
        EmptyLayout layout = emptyLayout();
        if (layout != null) {
            layout.showContent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isDestroyActOnPause()) {
            destroyActOnPause();
        }
    }

    public void showDialogLoading(boolean isShow) {
        // The loading dialog belongs to the host activity, and mContext stays null until onAttach.
        if (mContext != null) {
            mContext.showDialogLoading(isShow);
        }
    }

    /** Tapped on the failed state: load the page again. */
    public void retry() {
    }

    /**
     * Empty hook: a searching dialog overrides it, with isFirst telling it to start again from the
     * first page.
     */
    public void requestSearchData(boolean isFirst) {
    }

    /** Called when the fragment is destroyed: stop its timers and players. */
    public void onDestroyAct() {
    }
}
