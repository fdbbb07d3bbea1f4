/*
 * Shows stored comics as RecyclerView rows with a composed title, publisher, a cover read from the
 * app's covers folder, a five-star rating, and a selection checkbox visible only in edit mode.
 * Selection lives in the adapter, not on the comics: checkBoxStates is keyed by comic id.
 * selectAll fills it, getSelected reads it and binding draws it. removeWith deletes one comic from
 * the shared list inside a Realm transaction and then tells the RecyclerView which row went away.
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

import io.realm.Realm;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.realm.RealmManager;

/**
 * @see {@link RecyclerView.Adapter}
 */
public class ComicRealmAdapter extends RecyclerView.Adapter<ComicRealmAdapter.ViewHolder> {
    Context context;
    List<Comic> comicList;
    /**
     * Only decides checkbox visibility at bind time; setEditMode stores the flag without
     * notifying, so visible rows change only after the caller triggers a rebind.
     */
    private boolean isEditMode = false;

    /**
     * Keyed by comic id. A key's presence means selected and the Boolean is never read, so
     * unselecting a comic means removing its key; getCheckBoxStates hands out this same map.
     */
    private Map<String, Boolean> checkBoxStates = new HashMap<>();

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public Map<String, Boolean> getCheckBoxStates() {
        return checkBoxStates;
    }

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public ComicRealmAdapter(Context context, List<Comic> comicList) {
        this.comicList = comicList;
        this.context = context;
    }

    /**
     * Returns the comics whose id is a key in checkBoxStates, in list order; keys with no matching
     * comic in the list are ignored.
     */
    public List<Comic> getSelected() {
        List<Comic> selectedComics = new ArrayList<>();
        for (Comic comic : comicList) {
            if (checkBoxStates.containsKey(comic.getId())) {
                selectedComics.add(comic);
            }
        }
        return selectedComics;
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public ComicRealmAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comic_rated, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mPublisher;
        ImageView mCover;
        ImageView mSelection;

        //todo: check erforderlich????
        ImageView mStarOne;
        ImageView mStarTwo;
        ImageView mStarThree;
        ImageView mStarFour;
        ImageView mStarFive;

        /**
         * All nine views are looked up once per inflated row of item_comic_rated.
         */
        public ViewHolder(View view) {
            super(view);

            mName = (TextView) view.findViewById(R.id.comic_serie);
            mPublisher = (TextView) view.findViewById(R.id.publisher);
            mCover = (ImageView) view.findViewById(R.id.cover);
            mStarOne = (ImageView) view.findViewById(R.id.starOne);
            mStarTwo = (ImageView) view.findViewById(R.id.starTwo);
            mStarThree = (ImageView) view.findViewById(R.id.starThree);
            mStarFour = (ImageView) view.findViewById(R.id.starFour);
            mStarFive = (ImageView) view.findViewById(R.id.starFive);
            mSelection = (ImageView) view.findViewById(R.id.imgSelection);
        }
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(ComicRealmAdapter.ViewHolder holder, int position) {
        Comic comic = comicList.get(position);

        String heftnummer = "";
        // A null getHeftnummer() shows as "0", e.g. "#0 S / T". getSerie() and getPublisher() must
        // be non-null, or binding throws.
        if(comic.getHeftnummer() == null){
            heftnummer = "0";
        }else{
            heftnummer = comic.getHeftnummer();
        }

        // The title part is added only when non-empty: "#7 S / T" versus "#7 S".
        if(comic.getTitle() != null && !comic.getTitle().isEmpty()){
            holder.mName.setText("#" + heftnummer + " " + comic.getSerie().getName() + " / " + comic.getTitle());
        }else{
            holder.mName.setText("#" + heftnummer + " " + comic.getSerie().getName());
        }

        holder.mPublisher.setText(comic.getPublisher().getName());

        // Looks first for covers/<id>.jpg under the app's files directory and falls back to
        // covers/<id> with no extension; Glide is given the fallback file even when it does not
        // exist.
        File comicCoverFile = new File(context.getFilesDir() + File.separator + "covers", comic.getId() + ".jpg");
        if(!comicCoverFile.exists()){
            //Kein jpg vorhanden, Datei ohne Endung verwenden.
            comicCoverFile = new File(context.getFilesDir() + File.separator + "covers", comic.getId());
        }

        //Glide funktioniert mit dem gespeicherten Cover
        Glide.with(context).load(comicCoverFile.getAbsoluteFile())
                .placeholder(R.drawable.icon_no_cover)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.mCover);


         //todo: check erforderlich????
        //Check Bewertung
        if(comic.getBewertung() < 5){
            // All five stars start unselected, so a recycled row keeps no star of its last comic.
            holder.mStarOne.setImageResource(R.drawable.not_selected_star);
            holder.mStarTwo.setImageResource(R.drawable.not_selected_star);
            holder.mStarThree.setImageResource(R.drawable.not_selected_star);
            holder.mStarFour.setImageResource(R.drawable.not_selected_star);
            holder.mStarFive.setImageResource(R.drawable.not_selected_star);
        }
        // Each later check lights one more star with Glide. A rating of 3 resets all five and then
        // loads the selected image into stars one to three, leaving four and five empty. At 5 the
        // reset is skipped and every star is loaded; at 0 or below none are.
        if(comic.getBewertung() > 0){

                Glide.with(context)
                        .load(R.drawable.selected_star)
                        .placeholder(R.drawable.not_selected_star)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .crossFade()
                        .into(holder.mStarOne);
        }
        if(comic.getBewertung() > 1){

            Glide.with(context)
                    .load(R.drawable.selected_star)
                    .placeholder(R.drawable.not_selected_star)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .crossFade()
                    .into(holder.mStarTwo);
        }
        if(comic.getBewertung() > 2){

            Glide.with(context)
                    .load(R.drawable.selected_star)
                    .placeholder(R.drawable.not_selected_star)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .crossFade()
                    .into(holder.mStarThree);
        }
        if(comic.getBewertung() > 3){

            Glide.with(context)
                    .load(R.drawable.selected_star)
                    .placeholder(R.drawable.not_selected_star)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .crossFade()
                    .into(holder.mStarFour);
        }
        if(comic.getBewertung() > 4){

            Glide.with(context)
                    .load(R.drawable.selected_star)
                    .placeholder(R.drawable.not_selected_star)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .crossFade()
                    .into(holder.mStarFive);
        }

        // Visibility follows the adapter-wide edit flag, while the checkbox image below is set
        // either way, so it is already right when edit mode shows it.
        if (isEditMode) {
            holder.mSelection.setVisibility(View.VISIBLE);
        } else {
            holder.mSelection.setVisibility(View.GONE);
        }
        boolean checked = checkBoxStates.get(comic.getId()) != null;
        holder.mSelection.setImageResource(checked ?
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

    /**
     * @param pos
     * @return
     */
    public Comic getItem(int pos) {
        // Returns null when the list is null or pos is at or past its end.
        if (comicList != null && comicList.size() > pos) {
            return comicList.get(pos);

        } else return null;
    }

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

    /**
     * Removes the first comic whose id equals id; an unknown id changes nothing. Each comic before
     * the match must have a non-null id, since equals is called on it.
     */
    public void removeWith(String id) {
        Realm realm = RealmManager.getRealm();

        int pos = -1;
        try {

            for(int i = 0; i < comicList.size(); i++){

                Comic comic = comicList.get(i);
                if(comic.getId().equals(id)){
                    //Entry gefunden welcher aus der Liste gelöscht werden muss.
                    pos = i;
                    break;
                }
            }

            if (pos >= 0) {
                // The list removal runs inside a Realm write transaction that is committed before
                // notifyItemRemoved, so the RecyclerView hears of the row only after the change is
                // committed.
                realm.beginTransaction();
                comicList.remove(pos);
                realm.commitTransaction();
                notifyItemRemoved(pos);
            }
        } catch (Exception e) {
            // Any exception is swallowed after an open transaction is cancelled; the finally block
            // repeats the check so no path leaves the Realm inside a transaction.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }

    }

    /**
     * Marks every comic with no cover-type filter, overwriting existing keys rather than adding
     * duplicates, then rebinds all rows so the checkboxes redraw.
     */
    public void selectAll() {
        for(Comic comic : comicList) {
            checkBoxStates.put(comic.getId(), true);
        }
        notifyDataSetChanged();
    }
}
