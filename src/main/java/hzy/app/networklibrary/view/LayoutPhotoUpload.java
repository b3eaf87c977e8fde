package hzy.app.networklibrary.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import cn.zalrozo.picture.lib.PictureSelector;
import cn.zalrozo.picture.lib.config.PictureConfig;
import cn.zalrozo.picture.lib.config.PictureMimeType;
import hzy.app.networklibrary.R;
import hzy.app.networklibrary.basbean.PhotoSelectEvent;
import hzy.app.networklibrary.base.BaseActivity;
import hzy.app.networklibrary.base.BasePermission;
import hzy.app.networklibrary.base.Constant;
import hzy.app.networklibrary.util.PermissionUtil;
import hzy.app.networklibrary.util.StringUtil;
import hzy.app.osslibrary.OSSUploadProgressCallback;
import hzy.app.osslibrary.OSSUploadUtil;

/**
 * Two photo slots side by side for the two faces of a card (ID card: portrait face and emblem
 * face; driving licence: front and back), each with a tip text over its lower edge.
 * <p>
 * Tapping a slot opens the gallery for one picture; the result comes back to the owning fragment's
 * (or activity's) onActivityResult under the slot's request code (1 and 2 unless initData is given
 * others), and the owner shows it with setData. requestUploadPhoto uploads the pictures that are
 * still local files, replaces them by the uploaded names (headIconJust / headIconBack), and then
 * posts a {@link PhotoSelectEvent} for the owner: eventType is the owner's hashCode as text,
 * requestCode the front slot's code, photo "front,back".
 */
public class LayoutPhotoUpload extends LinearLayout {
    private static final int DEFAULT_REQUEST_CODE_JUST = 1;
    private static final int DEFAULT_REQUEST_CODE_BACK = 2;

    private ImageView justImg;
    private ImageView backImg;
    private TextView renxiangmianTipText;
    private TextView guohuimianTipText;

    private BaseActivity mContext;
    private Fragment fragment;
    private int defaultImgJust;
    private int defaultImgBack;
    private int requestCodeJust = DEFAULT_REQUEST_CODE_JUST;
    private int requestCodeBack = DEFAULT_REQUEST_CODE_BACK;
    private String headIconJust = "";
    private String headIconBack = "";
    private String uploadedJust = "";
    private String uploadedBack = "";

    public LayoutPhotoUpload(Context context) {
        super(context);
        init(context);
    }

    public LayoutPhotoUpload(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutPhotoUpload(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        int gap = dp(12);

        SlotLayout justSlot = new SlotLayout(context);
        justImg = newSlotImage(context, justSlot);
        renxiangmianTipText = newTipText(context, justSlot);
        LayoutParams justParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        justParams.rightMargin = gap / 2;
        addView(justSlot, justParams);

        SlotLayout backSlot = new SlotLayout(context);
        backImg = newSlotImage(context, backSlot);
        guohuimianTipText = newTipText(context, backSlot);
        LayoutParams backParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        backParams.leftMargin = gap / 2;
        addView(backSlot, backParams);

        justSlot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto(requestCodeJust);
            }
        });
        backSlot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto(requestCodeBack);
            }
        });
    }

    private ImageView newSlotImage(Context context, FrameLayout slot) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        slot.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return image;
    }

    private TextView newTipText(Context context, FrameLayout slot) {
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0x66000000);
        tip.setPadding(0, dp(4), 0, dp(4));
        slot.addView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return tip;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /** A slot with the shape of a card (85.6 x 54 mm): its height follows its width. */
    private static class SlotLayout extends FrameLayout {
        SlotLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width * 54f / 85.6f);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /** Sets up the slots with request codes 1 (front) and 2 (back). */
    public void initData(BaseActivity mContext, @DrawableRes int defaultImgJust, @DrawableRes int defaultImgBack,
                         @Nullable Fragment fragment) {
        initData(mContext, defaultImgJust, defaultImgBack, fragment, DEFAULT_REQUEST_CODE_JUST, DEFAULT_REQUEST_CODE_BACK);
    }

    /**
     * @param mContext        the screen the slots are on
     * @param defaultImgJust  picture shown in the front slot while it is empty
     * @param defaultImgBack  picture shown in the back slot while it is empty
     * @param fragment        the fragment that owns the slots (gets the picker results and events), or null
     *                        when it is the activity
     * @param requestCodeJust request code of the front slot's picker; also the code of the upload event
     * @param requestCodeBack request code of the back slot's picker
     */
    public void initData(BaseActivity mContext, @DrawableRes int defaultImgJust, @DrawableRes int defaultImgBack,
                         @Nullable Fragment fragment, int requestCodeJust, int requestCodeBack) {
        this.mContext = mContext;
        this.fragment = fragment;
        this.defaultImgJust = defaultImgJust;
        this.defaultImgBack = defaultImgBack;
        this.requestCodeJust = requestCodeJust;
        this.requestCodeBack = requestCodeBack;
        setData(headIconJust, headIconBack);
    }

    /** Shows the two pictures (local paths or addresses; "" shows the slot's default picture). */
    public void setData(String headIconJust, String headIconBack) {
        this.headIconJust = headIconJust == null ? "" : headIconJust;
        this.headIconBack = headIconBack == null ? "" : headIconBack;
        showPhoto(justImg, this.headIconJust, defaultImgJust);
        showPhoto(backImg, this.headIconBack, defaultImgBack);
    }

    private void showPhoto(ImageView image, String path, int defaultImg) {
        Context context = image.getContext();
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            Glide.with(image).clear(image);
            if (defaultImg != 0) {
                image.setImageResource(defaultImg);
            } else {
                image.setImageDrawable(null);
            }
        } else {
            Glide.with(image).load(path).into(image);
        }
    }

    /** Front picture: a local path until requestUploadPhoto has uploaded it, then the uploaded name. */
    public String getHeadIconJust() {
        return headIconJust;
    }

    /** Back picture: a local path until requestUploadPhoto has uploaded it, then the uploaded name. */
    public String getHeadIconBack() {
        return headIconBack;
    }

    public TextView getRenxiangmianTipText() {
        return renxiangmianTipText;
    }

    public TextView getGuohuimianTipText() {
        return guohuimianTipText;
    }

    private void pickPhoto(final int requestCode) {
        if (mContext == null) {
            return;
        }
        final BaseActivity activity = mContext;
        StringUtil.INSTANCE.requestPermissionsWithDialog(activity, new BasePermission() {
            @Override
            public void grantPermission(String name) {
                PictureSelector selector = fragment != null
                        ? PictureSelector.create(fragment) : PictureSelector.create(activity);
                selector.openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(true)
                        .isGif(false)
                        .previewImage(true)
                        .compress(false)
                        .forResult(requestCode);
            }

            @Override
            public void deniedAskPermission(String name) {
                PermissionUtil.INSTANCE.showPermissionDialog(activity,
                        activity.getString(R.string.duxie_quxian_jujue_tip_text));
            }

            @Override
            public void deniedNoAskPermission(String name) {
                PermissionUtil.INSTANCE.showPermissionDialog(activity,
                        activity.getString(R.string.duxie_quxian_jujue_tip_text));
            }
        }, activity.getString(R.string.xuanze_tupian_quanxian_str),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static boolean isLocal(String path) {
        return !TextUtils.isEmpty(path) && !path.regionMatches(true, 0, "http", 0, 4);
    }

    /**
     * Uploads the pictures that are local files (empty ones, addresses starting with "http" and the
     * names of its last uploads are left as they are), then posts the PhotoSelectEvent. If an upload
     * fails, the loading dialog is closed, a toast is shown and no event is posted.
     *
     * @param mContext     the screen (its loading dialog is closed on failure)
     * @param baseFragment the owner the event is addressed to, or null for the activity
     */
    public void requestUploadPhoto(final BaseActivity mContext, @Nullable final Fragment baseFragment) {
        final String eventType = String.valueOf(baseFragment != null ? baseFragment.hashCode() : mContext.hashCode());
        final boolean uploadJust = isLocal(headIconJust) && !headIconJust.equals(uploadedJust);
        final boolean uploadBack = isLocal(headIconBack) && !headIconBack.equals(uploadedBack);
        if (!uploadJust && !uploadBack) {
            postEvent(eventType);
            return;
        }
        final int[] pending = {(uploadJust ? 1 : 0) + (uploadBack ? 1 : 0)};
        final boolean[] failed = {false};
        if (uploadJust) {
            upload(mContext, headIconJust, new UploadDone() {
                @Override
                public void onDone(String fileName) {
                    headIconJust = uploadedJust = fileName;
                }
            }, pending, failed, eventType);
        }
        if (uploadBack) {
            upload(mContext, headIconBack, new UploadDone() {
                @Override
                public void onDone(String fileName) {
                    headIconBack = uploadedBack = fileName;
                }
            }, pending, failed, eventType);
        }
    }

    private interface UploadDone {
        void onDone(String fileName);
    }

    private void upload(final BaseActivity mContext, String path, final UploadDone done,
                        final int[] pending, final boolean[] failed, final String eventType) {
        OSSUploadUtil.INSTANCE.uploadOss(mContext, path, Constant.INSTANCE.getDIR_IMG(), new OSSUploadProgressCallback() {
            @Override
            public void onSuccess(String fileName, String filePath) {
                if (failed[0]) {
                    return;
                }
                done.onDone(fileName);
                pending[0]--;
                if (pending[0] == 0) {
                    postEvent(eventType);
                }
            }

            @Override
            public void onFail() {
                if (failed[0]) {
                    return;
                }
                failed[0] = true;
                mContext.showDialogLoading(false);
                Toast.makeText(mContext, mContext.getString(R.string.shangchuan_tupian_shibai_str), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUploading(int current, String currentSize, String totalSize) {
            }

            @Override
            public void uploadError() {
            }

            @Override
            public void uploadSucess(String imgUrl, String imgPath) {
            }
        });
    }

    private void postEvent(String eventType) {
        PhotoSelectEvent event = new PhotoSelectEvent();
        event.setEventType(eventType);
        event.setRequestCode(requestCodeJust);
        event.setPhoto(headIconJust + "," + headIconBack);
        EventBus.getDefault().post(event);
    }
}
