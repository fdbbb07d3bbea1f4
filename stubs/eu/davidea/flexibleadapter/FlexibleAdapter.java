/*
 * Stand-in for FlexibleAdapter's eu.davidea.flexibleadapter.FlexibleAdapter (the served library is built on
 * androidx, not on the support RecyclerView): an adapter over a list of items that create and bind their own
 * view holders, with an item click listener and a selection that MODE_SINGLE keeps to one position.
 */
package eu.davidea.flexibleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import eu.davidea.flexibleadapter.items.IFlexible;

public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MODE_IDLE = 0;
    public static final int MODE_SINGLE = 1;

    public interface OnItemClickListener {
        /**
         * @return true to show the tapped row activated when its position is selected
         */
        boolean onItemClick(int position);
    }

    public OnItemClickListener mItemClickListener;

    private final List<T> mItems;
    /** One item per view type: the first item of each class creates the view holders of that class. */
    private final List<T> mTypeItems = new ArrayList<>();
    private final Set<Integer> mSelectedPositions = new TreeSet<>();
    private int mMode = MODE_IDLE;
    private RecyclerView mRecyclerView;

    public FlexibleAdapter(List<T> items) {
        mItems = items != null ? items : new ArrayList<T>();
    }

    /**
     * Registers the listener if it is an OnItemClickListener.
     */
    public void initializeListeners(Object listener) {
        if (listener instanceof OnItemClickListener) {
            mItemClickListener = (OnItemClickListener) listener;
        }
    }

    /**
     * @return the item at the position, or null outside the list
     */
    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public boolean isSelected(int position) {
        return mSelectedPositions.contains(position);
    }

    /**
     * Selects an unselected position and deselects a selected one. In MODE_SINGLE selecting a
     * position deselects the others. Rows on screen show their new state as activated.
     */
    public void toggleSelection(int position) {
        if (mSelectedPositions.remove(position)) {
            showActivation(position);
            return;
        }
        if (mMode == MODE_SINGLE) {
            for (Integer selected : new ArrayList<>(mSelectedPositions)) {
                mSelectedPositions.remove(selected);
                showActivation(selected);
            }
        }
        mSelectedPositions.add(position);
        showActivation(position);
    }

    private void showActivation(int position) {
        RecyclerView.ViewHolder holder = mRecyclerView != null ? mRecyclerView.findViewHolderForAdapterPosition(position) : null;
        if (holder != null) {
            holder.itemView.setActivated(isSelected(position));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = mItems.get(position);
        for (int type = 0; type < mTypeItems.size(); type++) {
            if (mTypeItems.get(type).getClass() == item.getClass()) {
                return type;
            }
        }
        mTypeItems.add(item);
        return mTypeItems.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mTypeItems.get(viewType).createViewHolder(this, LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        mItems.get(position).bindViewHolder(this, holder, position, payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = null;
    }
}
