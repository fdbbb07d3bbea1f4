/*
 * Wraps one Comic as a FlexibleAdapter item that inflates the shared comic row layout. It binds
 * only the series name and a thumbnail whose URL is built from the picture path.
 */
package org.meldatia.comicboxapp.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.entities.comichunters.Comic;

public class ComicItem extends AbstractFlexibleItem<ComicItem.ViewHolder> {

    private Comic comic;

    public ComicItem(Comic comic) {
        this.comic = comic;
    }

    /**
     * Items are equal when they hold the same comic.
     */
    @Override
    public boolean equals(Object o) {
        // Compared by reference, so two distinct Comic objects with equal data count as different
        // items.
        return o instanceof ComicItem && comic == ((ComicItem) o).comic;
    }

    @Override
    public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_comic, parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        Comic comic = ((ComicItem) adapter.getItem(position)).comic;
        // Only the series name is set; the other text views in the shared layout keep whatever the
        // layout gives them.
        holder.mName.setText(this.comic.getComicSeriesName());

        // Both listener callbacks return false, so Glide goes on with its default handling of the
        // loaded image or the failure.
        Glide.with(holder.getContentView().getContext()).load(convertComicPath(this.comic.getPicturePath()))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.mCover);
    }

    public class ViewHolder extends FlexibleViewHolder {
        TextView mName;
        ImageView mCover;

        /**
         * Looks up the name and cover views once per inflated row, so binding does not search the
         * view tree again.
         */
        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mName = (TextView) view.findViewById(R.id.comic_serie);
            mCover = (ImageView) view.findViewById(R.id.cover);
        }
    }

    /**
     * Uses the same thumbnail URL rule as ComicAdapter: "x/5.png" becomes base +
     * "images/comics/x/5_thumb.png". A null path, a path with neither extension (split on null
     * throws and is caught) or a split into anything but two parts gives an empty string.
     */
    private String convertComicPath(String path) {
        String convertedPath = "";
        //prevent NPE
        if (path == null) {
            return "";
        }
        try {
            //get jpg or png
            String cutString = null;
            if (path.contains(".jpg"))
                cutString = ".jpg";
            if (path.contains(".png"))
                cutString = ".png";

            String[] splittedValue = path.split(cutString, -1);
            //prevent NPE
            if (splittedValue == null) {
                return "";
            }
            if (splittedValue.length == 2) {
                convertedPath = MessageFormat.format(org.meldatia.comicboxapp.utils.ComichuntersApi.getBaseUrl() + "images/comics/{0}_thumb{1}", splittedValue[0], cutString);
            }

        } catch (Exception e) {
            Log.e("Error convertPath", String.valueOf(e.getMessage()));
        }
        return convertedPath;

    }
}
