package hzy.app.networklibrary.basbean;

import android.graphics.Bitmap;

/**
 * One cell of a photo picker: a local or uploaded picture (photoPath), or a video (isVideo, with
 * its cover in photoPath and the file in videoPath), or the add tile (isAdd).
 */
public class PhotoListBean {
    private String photoPath;
    private String videoPath;
    private boolean isVideo;
    private boolean isAdd;
    /**
     * A picture already in memory; shown instead of photoPath when set. Never serialised.
     */
    private transient Bitmap bitmap;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        this.isVideo = video;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        this.isAdd = add;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
