package syrator.hzy.app.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import hzy.app.networklibrary.basbean.BaseDataBean;
import hzy.app.networklibrary.basbean.KindInfoBean;
import hzy.app.networklibrary.base.BaseActivity;
import hzy.app.networklibrary.base.BaseView;

/**
 * Base of the dialogs shown over the video screens (the publish sheet, tips): a bottom or centred
 * window whose choice reaches {@link OnDismissListener}.
 */
public abstract class VideoBaseDialogFragment extends DialogFragment implements BaseView {

    /** What the dialog reports; each dialog calls the forms it needs. */
    public interface OnDismissListener {
        default void onConfirmClick() {}
        default void onConfirmClick(int type) {}
        default void onConfirmClick(int type, int position, int amount) {}
        default void onConfirmClick(int type, int position, String content, String ateId, int amount) {}
        default void onConfirmClick(int type, BaseDataBean info) {}
        default void onConfirmClick(int type, Object objectData) {}
        default void onConfirmClick(int type, String content) {}
        default void onConfirmClick(int type, String content, String discount) {}
        default void onConfirmClick(int type, String goodsAttrId, String goodsAttrName, String goodsSpecId, String goodsSpecName, String goodsSpecPrice) {}
        default void onConfirmClick(long id) {}
        default void onConfirmClick(BaseDataBean info) {}
        default void onConfirmClick(BaseDataBean info, BaseDataBean info2, String content) {}
        default void onConfirmClick(BaseDataBean info, String content) {}
        default void onConfirmClick(String content) {}
        default void onConfirmClick(String content, int count) {}
        default void onConfirmClick(String content, String contentNumber) {}
        default void onConfirmClick(ArrayList<KindInfoBean> list) {}
        default void onDismissClick() {}
        default void onDestroy() {}
    }

    private OnDismissListener mOnDismissListener;
    private boolean isClearAlpha;
    public BaseActivity mContext;
    public Activity mActivity;
    public View mView;

    public abstract int getLayoutId();

    public abstract void initView(View mView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mContext = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void onDestroy() {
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

    /** Places the window: full width at the bottom, or centred with the given width (-1 whole width). */
    public void setDialogPosition(int gravity, int width) {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width == -1 ? WindowManager.LayoutParams.MATCH_PARENT : width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity == 0 ? Gravity.CENTER : gravity;
        params.dimAmount = isClearAlpha ? 0f : 0.5f;
        window.setAttributes(params);
    }
}
