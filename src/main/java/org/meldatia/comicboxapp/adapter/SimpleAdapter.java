/*
 * Shows a list of strings, held by reference, in RecyclerView rows. The list is read again on
 * every bind and count, so edits to it appear once the adapter is notified.
 */
package org.meldatia.comicboxapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.meldatia.comicboxapp.databinding.ItemSimpleBinding;
import org.meldatia.comicboxapp.viewModel.EditPublisherVM;

/**
 * Plain list of names. Each row is an item_simple with its own EditPublisherVM, and a tap is
 * passed to the ItemClickListener with the row's position.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mData;
    private ItemClickListener mClickListener;

    public SimpleAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSimpleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new view model is built on every bind, including when a recycled holder is reused, so
        // none is kept between binds.
        EditPublisherVM vm = new EditPublisherVM(mData.get(position), mContext);
        holder.mBinding.setVm(vm);
        // The row binding applies no expression to txElement, so the title is set here.
        holder.mBinding.txElement.setText(vm.getTitle());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public String getElement(int position) {
        // Reads the list directly; a position outside it throws the List's
        // IndexOutOfBoundsException.
        return mData.get(position);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemSimpleBinding mBinding;

        public ViewHolder(ItemSimpleBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The listener is set once per holder when it is created, not on each bind. The
            // position is looked up only at click time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                // removed or before layout runs; that value is passed on unchanged.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
