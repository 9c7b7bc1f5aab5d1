package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the chat list. */
public abstract class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * itemView must not be null; RecyclerView rejects a null view.
     */
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
