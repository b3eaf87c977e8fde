package cn.zalrozo.picture.lib.config;

/**
 * The media type a gallery is opened for, as passed to
 * {@link cn.zalrozo.picture.lib.PictureSelector#openGallery(int)}.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Pictures and videos. */
    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }
}
