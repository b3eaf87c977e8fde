package hzy.app.networklibrary.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The plain row holder of the app's lists: the row's views are found on itemView.
 */
public class MainViewHolder extends RecyclerView.ViewHolder {
    public MainViewHolder(View itemView) {
        super(itemView);
    }
}
