/*
 * Shows a list of Comic entries as RecyclerView rows with a composed title, the publisher, a
 * thumbnail and a checkbox image. The thumbnail comes from a URL built from the picture path.
 * Selection lives on the Comic objects themselves: selectAll sets their flags and notifies,
 * getSelected reads them back in list order, and binding draws them.
 */
package org.meldatia.comicboxapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.entities.comichunters.Comic;

/**
 * @see {@link RecyclerView.Adapter}
 */
public class ComicAdapter extends RecyclerView.Adapter<ComicAdapter.ViewHolder> {
    Context context;
    List<Comic> comicList;

    public List<Comic> getComicList() {
        return comicList;
    }

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public ComicAdapter(Context context, List<Comic> comicList) {
        this.comicList = comicList;
        this.context = context;
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public ComicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comic, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mPublisher;
        ImageView mCover;
        ImageView mSelection;

        public ViewHolder(View view) {
            super(view);

            mName = (TextView) view.findViewById(R.id.comic_serie);
            mPublisher = (TextView) view.findViewById(R.id.publisher);
            mCover = (ImageView) view.findViewById(R.id.cover);
            mSelection = (ImageView) view.findViewById(R.id.imgSelection);
        }
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(ComicAdapter.ViewHolder holder, int position) {
        Comic comic = comicList.get(position);

        holder.mPublisher.setText(comic.getPublisherName());

        //todo: create method for set comic number and title
        String title = "#" + comic.getNumber() + " " + comic.getComicSeriesName() + " (" + comic.getCoverType() + ")";
        // A non-empty title is inserted after the series: number 12, series S, title T and cover
        // Heft give "#12 S / T (Heft)", and without a title "#12 S (Heft)".
        if(comic.getTitle() != null && !comic.getTitle().isEmpty()) {
            title = "#" + comic.getNumber() + " " + comic.getComicSeriesName() + " / " + comic.getTitle() + " (" + comic.getCoverType() + ")";
        }

        // Concatenation writes a null number as "null", so "#null" becomes "#0"; a null cover type
        // still shows as "(null)".
        title = title.replaceAll("#null", "#0");
        holder.mName.setText(title);

        Glide.with(context).load(convertComicPath(comic.getPicturePath()))
        .placeholder(R.drawable.icon_no_cover)
        .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.mCover);

        holder.mSelection.setImageResource(comic.isSelected() ?
                R.drawable.ic_check_box_black_24dp :
                R.drawable.ic_check_box_outline_blank_black_24dp);
    }

    /**
     * Return the size of dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        return comicList.size();
    }

    public List<Comic> getSelected() {
        List<Comic> selectedComicList = new ArrayList<>();
        for(Comic comic : comicList) {
            if(comic.isSelected()) {
                selectedComicList.add(comic);
            }
        }
        return selectedComicList;
    }

    /**
     * Marks only comics whose cover type is exactly "Heft" or "Softcover"; other flags stay as
     * they were and nothing is cleared. All rows are then rebound so the checkboxes redraw.
     */
    public void selectAll() {
        for(Comic comic : comicList) {
            if(comic.getCoverType() != null && (comic.getCoverType().equals("Heft") || comic.getCoverType().equals("Softcover"))) {
                comic.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @param pos
     * @return
     */
    public Comic getItem(int pos) {
        // Returns null when the list is null or pos is at or past its end, e.g. pos 3 on a
        // three-item list.
        if (comicList != null && comicList.size() > pos) {
            return comicList.get(pos);

        } else return null;
    }

    /**
     * Builds the thumbnail URL as base URL + "images/comics/" + the path before the extension +
     * "_thumb" + the extension. For "abc/17.jpg" the split gives ["abc/17", ""], so the result
     * ends in "images/comics/abc/17_thumb.jpg".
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
            // ".png" is checked last and wins when both extensions appear. With neither, cutString
            // stays null, split throws, and the catch logs it so an empty string is returned.
            if (path.contains(".jpg"))
                cutString = ".jpg";
            if (path.contains(".png"))
                cutString = ".png";

            // Limit -1 keeps the trailing empty part, so a path ending in the extension splits
            // into exactly two parts; any other count leaves the result empty.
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
