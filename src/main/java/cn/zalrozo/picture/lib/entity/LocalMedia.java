package cn.zalrozo.picture.lib.entity;

/**
 * One picked picture or video.
 */
public class LocalMedia {

    private final String path;
    private final String pictureType;

    /**
     * @param path        a file path, or the content:// URI string for media that a content provider
     *                    serves; both load with the image loader
     * @param pictureType the MIME type, such as "image/jpeg" or "video/mp4"; "" when unknown
     */
    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    /** Whether the item was cropped after picking. The system picker does not crop, so never. */
    public boolean isCut() {
        return false;
    }

    /** The cropped file, set only when {@link #isCut()}; never set here. */
    public String getCutPath() {
        return null;
    }
}
