package hzy.app.networklibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId() into mView; the subclass then builds it with
 * initRootLayout() (at once, or lazily once the page is visible), which calls initView(mView). Paged lists keep
 * pageNum, isLastPage and keyWord here; requests are held in subscription and dropped on destroy.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    public BaseActivity mContext;
    public Activity mActivity;
    public View mView;
    public CompositeSubscription subscription = new CompositeSubscription();
    public int pageNum = 1;
    public boolean isLastPage;
    public String keyWord = "";
    private boolean isInitView;
    private boolean isInitRoot;
    private final PageState pageState = new PageState();

    public abstract int getLayoutId();

    public abstract View getEmptyLayout();

    public abstract void initView(View mView);

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mContext = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        isInitView = true;
        isInitRoot = false;
        return mView;
    }

    @Override
    public void onDestroy() {
        PageState.unregisterEventBus(this);
        subscription.clear();
        onDestroyAct();
        super.onDestroy();
    }

    /** Builds the page once its view exists: initView, its events, then initData (which loads it). */
    public void initRootLayout() {
        isInitRoot = true;
        initView(mView);
        PageState.registerEventBus(this);
        initData();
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

    public boolean isUserVisible(boolean isCheckParent) {
        if (!getUserVisibleHint() || isHidden()) {
            return false;
        }
        Fragment parent = getParentFragment();
        return !isCheckParent || parent == null
                || (parent.getUserVisibleHint() && !parent.isHidden()
                && (!(parent instanceof BaseFragment) || ((BaseFragment) parent).isUserVisible(true)));
    }

    public EmptyLayout emptyLayout() {
        return pageState.emptyLayout(getEmptyLayout(), this::retry);
    }

    public void showEmptyLoading() {
        EmptyLayout layout = emptyLayout();
        if (layout != null) {
            layout.showLoading();
        }
    }

    public void showEmptyNoDataView() {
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

    public void showDialogLoading(boolean isShow) {
        if (mContext != null) {
            mContext.showDialogLoading(isShow);
        }
    }

    /** Tapped on the failed state: load the page again. */
    public void retry() {
    }

    /** The bottom tab of this page was tapped again: back to the first page of the list. */
    public void clickBottomRefresh() {
    }

    public void requestSearchData(boolean isFirst) {
    }

    public void refreshData() {
    }

    /** Called when the fragment is destroyed: stop its timers and players. */
    public void onDestroyAct() {
    }
}
