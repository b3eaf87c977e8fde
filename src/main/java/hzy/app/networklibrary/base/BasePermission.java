package hzy.app.networklibrary.base;

/**
 * Answer of a runtime permission request (StringUtil.requestPermissions): one call per permission asked.
 */
public abstract class BasePermission {
    /** The permission was granted. */
    public abstract void grantPermission(String name);

    /** The permission was refused; the system may ask again. */
    public void deniedAskPermission(String name) {
    }

    /** The permission was refused for good ("don't ask again"): only the settings can grant it now. */
    public void deniedNoAskPermission(String name) {
    }
}
