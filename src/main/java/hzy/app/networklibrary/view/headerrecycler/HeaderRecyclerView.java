/*
 * Wraps the adapter given to setAdapter in a ConcatAdapter whose first part is a HeaderAdapter
 * over the headers list, so header rows come first. HeaderAdapter holds the same list object, and
 * addHeaderView rebuilds the wrapper through setAdapter so a new header shows.
 */
package hzy.app.networklibrary.view.headerrecycler;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The RecyclerView of the list pages that sit under a pull-to-refresh header. Callers use it as a
 * plain RecyclerView (layout manager, adapter, decorations, smoothScrollToPosition). Header views added with
 * addHeaderView scroll above the adapter's rows; the adapter's own positions don't change.
 */
public class HeaderRecyclerView extends RecyclerView {
    private final List<View> headers = new ArrayList<>();
    /**
     * The caller's unwrapped adapter, kept so the wrapper can be rebuilt when headers change.
     */
    private Adapter<?> adapter;
    public HeaderRecyclerView(Context context) {
        super(context);
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View header) {
        headers.add(header);
        if (adapter != null) {
            // Without an adapter set yet, the header is only stored and shows once setAdapter is
            // called.
            setAdapter(adapter);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        this.adapter = adapter;
        // A null adapter or an empty headers list goes to RecyclerView unwrapped.
        if (adapter == null || headers.isEmpty()) {
            super.setAdapter(adapter);
        } else {
            super.setAdapter(new ConcatAdapter(new HeaderAdapter(headers), adapter));
        }
    }

    private static class HeaderAdapter extends Adapter<ViewHolder> {
        private final List<View> headers;

        HeaderAdapter(List<View> headers) {
            this.headers = headers;
        }

        @Override
        public int getItemViewType(int position) {
            // Each header gets its own view type, so each holder wraps exactly one header view.
            return Integer.MIN_VALUE + position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Undoes the offset from getItemViewType: position 2 gives type MIN_VALUE + 2, which
            // maps back to index 2.
            View header = headers.get(viewType - Integer.MIN_VALUE);
            // A view can have only one parent, so the header is detached from any earlier parent
            // before it is wrapped again.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return headers.size();
        }
    }
}
