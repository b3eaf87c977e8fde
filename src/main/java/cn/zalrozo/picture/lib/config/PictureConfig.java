package cn.zalrozo.picture.lib.config;

/**
 * Constants of the picture library: selection modes and the media types a gallery can show.
 */
public final class PictureConfig {

    /** One item can be picked. */
    public static final int SINGLE = 1;
    /** Several items can be picked, up to the max select number. */
    public static final int MULTIPLE = 2;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private PictureConfig() {
    }
}
