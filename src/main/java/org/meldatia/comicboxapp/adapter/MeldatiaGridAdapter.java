/*
 * Shows Meldatia entries as grid cells, each with its name and an image that is looked up by
 * picture name through MeldatiaResourcesService and loaded by Glide. The list is kept by reference
 * and read at every bind.
 */
package org.meldatia.comicboxapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.services.MeldatiaResourcesService;

public class MeldatiaGridAdapter extends RecyclerView.Adapter<MeldatiaGridAdapter.MyViewHolder> {

    private Context mContext;
    private List<Meldatia> meldatiaList;

    public MeldatiaGridAdapter(Context mContext, List<Meldatia> meldatiaList) {
        this.mContext = mContext;
        this.meldatiaList = meldatiaList;
    }

    /**
     * The position comes straight from the caller; one outside 0 to size-1 makes List.get throw.
     */
    public Meldatia getItemAt(int position){
        return this.meldatiaList.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView thumbnail;

        /**
         * Looks up the image and name views once per inflated cell.
         */
        public MyViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.imgMeldatia);
            name = (TextView) view.findViewById(R.id.txName);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_meldatia, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Meldatia meldatia = this.meldatiaList.get(position);

        // Glide loads the resource id that the service returns for the picture name, with disk
        // caching turned off.
        Glide.with(this.mContext).load(MeldatiaResourcesService.getInstance().findMeldatiaResource(meldatia.getPictureName())).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.thumbnail);
        holder.name.setText(meldatia.getName());
    }

    @Override
    public int getItemCount() {
        return this.meldatiaList.size();
    }
}
