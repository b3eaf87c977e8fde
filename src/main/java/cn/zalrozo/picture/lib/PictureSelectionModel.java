package cn.zalrozo.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;

import cn.zalrozo.picture.lib.config.PictureConfig;

/**
 * The options of one gallery request, set in a chain and ended with {@link #forResult(int)}.
 * Picking is done by the system's document picker, so only the media type, the selection mode, the
 * max select number and the GIF switch take effect. The other options belong to the library's own
 * picker screen (theme, grid, preview, camera button, crop, compression, video limits) and are
 * accepted without effect.
 */
public class PictureSelectionModel {

    private static final String TAG = "PictureSelector";

    private final PictureSelector selector;
    private final int chooseMode;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private boolean isGif = true;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    /** {@link PictureConfig#SINGLE} or {@link PictureConfig#MULTIPLE}. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Whether GIF pictures may be picked; when not, picked GIFs are left out of the result. */
    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isLimitVideo(boolean isLimitVideo) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int sizeKb) {
        return this;
    }

    public PictureSelectionModel videoMaxSize(int maxSize) {
        return this;
    }

    /**
     * Opens the system picker. The activity or fragment given to {@link PictureSelector#create}
     * gets the result in onActivityResult under {@code requestCode}; read it with
     * {@link PictureSelector#obtainMultipleResult(Intent)}.
     */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        int maxNum = selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
        PictureSelector.setRequest(activity.getApplicationContext(), chooseMode, maxNum, isGif);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (chooseMode == PictureConfig.TYPE_ALL) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType(mimeFilter());
        }
        if (maxNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            start(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // No document picker: ask a gallery app instead.
            Uri collection = chooseMode == PictureConfig.TYPE_VIDEO
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setDataAndType(collection, mimeFilter());
            try {
                start(pick, requestCode);
            } catch (ActivityNotFoundException e2) {
                Log.w(TAG, "no app can pick media", e2);
            }
        }
    }

    private String mimeFilter() {
        if (chooseMode == PictureConfig.TYPE_IMAGE) {
            return "image/*";
        }
        if (chooseMode == PictureConfig.TYPE_VIDEO) {
            return "video/*";
        }
        return "*/*";
    }

    @SuppressWarnings("deprecation")
    private void start(Intent intent, int requestCode) {
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            selector.getActivity().startActivityForResult(intent, requestCode);
        }
    }
}
