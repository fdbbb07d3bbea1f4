/*
 * Binds a list of Serie objects to rows of the shared comic item layout, hiding its cover and
 * selection images. onCreateViewHolder inflates a row and its ViewHolder looks up the two text
 * views once; onBindViewHolder then fills them for a position. getItem gives callers checked
 * access to the same list the adapter shows.
 */
package org.meldatia.comicboxapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.entities.comichunters.Serie;

/**
 * Lists the series of a catalogue search in the comic row layout, without cover and checkbox.
 */
public class SerieAdapter extends RecyclerView.Adapter<SerieAdapter.ViewHolder> {
    Context context;
    List<Serie> serieList;

    public List<Serie> getSerieList() {
        return serieList;
    }

    public SerieAdapter(List<Serie> serieList, Context context) {
        this.serieList = serieList;
        this.context = context;
    }

    @Override
    public SerieAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comic, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mPublisher;

        public ViewHolder(View view) {
            super(view);

            mName = (TextView) view.findViewById(R.id.comic_serie);
            mPublisher = (TextView) view.findViewById(R.id.publisher);
            ((ImageView) view.findViewById(R.id.cover)).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.imgSelection)).setVisibility(View.GONE);
        }
    }

    /**
     * The name reads "<name> (<start year> - <end year>)", the years only when the start year is
     * known.
     */
    @Override
    public void onBindViewHolder(SerieAdapter.ViewHolder holder, int position) {
        Serie serie = serieList.get(position);

        String name = serie.getName();
        // Start "1990" with end null gives "Name (1990 - )". A null or empty start year leaves the
        // name alone, even when an end year is set.
        if (serie.getStartYear() != null && !serie.getStartYear().isEmpty()) {
            name += " (" + serie.getStartYear() + " - " + (serie.getEndYear() == null ? "" : serie.getEndYear()) + ")";
        }
        holder.mName.setText(name);
        holder.mPublisher.setText(serie.getPublisherName());
    }

    @Override
    public int getItemCount() {
        return serieList.size();
    }

    public Serie getItem(int pos) {
        // Returns null when the list is null or pos is at or past its size, so a stale position
        // yields null.
        if (serieList != null && serieList.size() > pos) {
            return serieList.get(pos);

        } else return null;
    }
}
