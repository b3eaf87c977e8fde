package hzy.app.networklibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import hzy.app.networklibrary.util.MainViewHolder;

/**
 * A list adapter over the caller's list (kept, not copied: the caller changes it and notifies). Each row is
 * layoutId, held by getViewHolder and filled by initView. A tap on a row goes to the OnItemClickListener, a long
 * press too once setIsLongClick(true).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClickListener(int position, RecyclerView.ViewHolder holder);

        default void onItemLongClickListener(int position, RecyclerView.ViewHolder holder) {
        }
    }

    private final int layoutId;
    private final List<T> data;
    private OnItemClickListener onItemClickListener;
    private boolean isLongClick;

    public BaseRecyclerAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    /** The holder of a new row; the plain MainViewHolder unless the adapter needs another. */
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new MainViewHolder(view);
    }

    public abstract void initView(RecyclerView.ViewHolder holder, int position);

    /** The list the adapter shows (the caller's own). */
    public List<T> getDataList() {
        return data;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setIsLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
    }

    /** The row's position in this adapter's list now (rows above it may have been added or removed, header views
     * of the list don't count). */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getBindingAdapterPosition();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        RecyclerView.ViewHolder holder = getViewHolder(view);
        view.setOnClickListener(v -> {
            int position = getRealPosition(holder);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClickListener(position, holder);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = getRealPosition(holder);
            if (!isLongClick || onItemClickListener == null || position == RecyclerView.NO_POSITION) {
                return false;
            }
            onItemClickListener.onItemLongClickListener(position, holder);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
