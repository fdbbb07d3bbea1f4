package org.meldatia.comicboxapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.services.MeldatiaResourcesService;

/**
 * @see {@link RecyclerView.Adapter}
 */
public class MeldaTiaOriginAdapter extends RecyclerView.Adapter<MeldaTiaOriginAdapter.ViewHolder> {
    /**
     * Kept from the constructor, but binding never uses it.
     */
    Context context;
    List<Meldatia> meldatiaList;

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<Meldatia> getMeldatiaList() {
        return meldatiaList;
    }

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public MeldaTiaOriginAdapter(Context context, List<Meldatia> meldatiaList) {
        this.meldatiaList = meldatiaList;
        this.context = context;
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public MeldaTiaOriginAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meldatia, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mImage;
        LinearLayout mLayout;

        public ViewHolder(View view) {
            super(view);

            mName = (TextView) view.findViewById(R.id.txName);
            mImage = (ImageView) view.findViewById(R.id.imgMeldatia);
            mLayout = (LinearLayout) view.findViewById(R.id.lyMeldatia);
        }
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(MeldaTiaOriginAdapter.ViewHolder holder, int position) {
        Meldatia meldatia = meldatiaList.get(position);

        holder.mName.setText(meldatia.getName());
        // The picture name is turned into a drawable resource id by the resources service and set
        // directly, with no Glide loading.
        holder.mImage.setImageResource(MeldatiaResourcesService.getInstance().findMeldatiaResource(meldatia.getPictureName()));
    }

    /**
     * Return the size of dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        return meldatiaList.size();
    }

    /**
     * @param pos
     * @return
     */
    public Meldatia getItem(int pos) {
        // Returns null when the list is null or pos is past the end, instead of throwing.
        if (meldatiaList != null && meldatiaList.size() > pos) {
            return meldatiaList.get(pos);

        } else return null;
    }
}
