/*
 * Stand-in for FlexibleAdapter's eu.davidea.viewholders.FlexibleViewHolder: a view holder whose row, when
 * tapped, calls the adapter's OnItemClickListener; a listener answering true shows the row activated if its
 * position is selected.
 */
package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class FlexibleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected final FlexibleAdapter mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
        mAdapter = adapter;
        view.setOnClickListener(this);
    }

    public View getContentView() {
        return itemView;
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && mAdapter.mItemClickListener != null
                && mAdapter.mItemClickListener.onItemClick(position)) {
            itemView.setActivated(mAdapter.isSelected(position));
        }
    }
}
