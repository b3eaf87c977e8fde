package hzy.app.networklibrary.basbean;

/**
 * EventBus notice that a photo picker finished uploading. eventType is the hashCode (as text) of
 * the screen that owns the picker, requestCode tells its pickers apart and photo is the uploaded
 * paths joined with commas.
 */
public class PhotoSelectEvent {
    private String eventType;
    private int requestCode;
    private String photo;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
