package hzy.app.networklibrary.view;

import android.content.Context;
import android.view.HapticFeedbackConstants;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag-to-reorder for the photo grid of LayoutPhotoSelect. Drags are started by the caller (long
 * press calls ItemTouchHelper.startDrag); each move swaps the entries in the shared list and tells
 * the adapter. While the list is not full its last entry is the "add" tile, which can neither be
 * dragged nor have a photo dropped on it; setSelectAll(true) says the list is full and has no tile.
 * No swiping.
 */
public class MyItemTouchHelperCallBack<T> extends ItemTouchHelper.Callback {
    private final ArrayList<T> list;
    private final RecyclerView.Adapter<?> adapter;
    private boolean isSelectAll;

    /**
     * @param mContext the screen; not needed by the callback itself
     * @param list     the list the adapter shows; it is reordered in place
     * @param adapter  the adapter showing list
     */
    public MyItemTouchHelperCallBack(Context mContext, ArrayList<T> list, RecyclerView.Adapter<?> adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    /** true: every entry is a photo; false: the last entry is the add tile. */
    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
    }

    private boolean isAddTile(int position) {
        return !isSelectAll && position == list.size() - 1;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || isAddTile(position)) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION
                || isAddTile(from) || isAddTile(to)) {
            return false;
        }
        // Step by step, so every entry between the two positions shifts by one, as the animation shows.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // The lifted photo is shown slightly larger while it is dragged.
            viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
    }
}
