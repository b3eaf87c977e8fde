package hzy.app.networklibrary.base;

/**
 * What a page is to the request helpers (BaseRequestUtil): an activity, a fragment or a dialog whose
 * loading, empty and error states they drive.
 */
public interface BaseView {
}
