package hzy.app.networklibrary.view.layoutmanage;

/**
 * Page events of a RecyclerView laid out by {@link ViewPagerLayoutManager}.
 */
public interface OnViewPagerListener {
    /** The first page has been attached: the list is showing. */
    void onInitComplete();

    /**
     * A page has left the screen.
     *
     * @param isNext   true when the list moved forward (the page went out at the top/start)
     * @param position adapter position of the page that left
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * A page has been settled on.
     *
     * @param position adapter position of the page
     * @param isBottom whether it is the last page
     */
    void onPageSelected(int position, boolean isBottom);

    /** The RecyclerView's scroll state changed (RecyclerView.SCROLL_STATE_IDLE / DRAGGING / SETTLING). */
    void onScrollStateChanged(int state);
}
