package hzy.app.networklibrary.basbean;

/**
 * The newest app version: softType is its version code, version its name, description the change
 * text and downloadUrl the APK. A non-zero isMandatory means the update must be installed; with 0
 * the user may put it off.
 */
public class UpgradeInfoBean extends BaseDataBean {
    private String downloadUrl;
    private String description;
    private String version;
    private int isMandatory;
    private int softType;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(int isMandatory) {
        this.isMandatory = isMandatory;
    }

    public int getSoftType() {
        return softType;
    }

    public void setSoftType(int softType) {
        this.softType = softType;
    }
}
