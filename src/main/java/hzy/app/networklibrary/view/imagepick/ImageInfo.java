package hzy.app.networklibrary.view.imagepick;

import java.io.Serializable;

/**
 * One picture handed to the image preview (startPreviewImageActivity): its address or local path.
 * Built by util's getImageInfo(url, imageView).
 */
public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public ImageInfo() {
    }

    public ImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
