/*
 * Shows a read-only detail view of one comic. onViewCreated reads a comicId from the arguments,
 * loads the comic from the ComicRepository singleton, fills the bound text views, lights stars for
 * its rating and loads its cover from app storage with Glide. When the arguments set canEdit, it
 * installs an EDIT action on MainActivity whose click opens EditComicFragment for the same id.
 * With no arguments, or when the repository returns null, the views keep their layout defaults.
 */
package org.meldatia.comicboxapp.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.databinding.FragmentAddNewComicBinding;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.enumarations.Actions;
import org.meldatia.comicboxapp.realm.ComicRepository;

/**
 * A simple {@link Fragment} subclass.
 */
public class AddNewComicFragment extends Fragment {

    /**
     * Stays null unless the arguments carry a comicId that the repository resolves; the edit
     * listener reads it at click time.
     */
    Comic mComic=null;
    FragmentAddNewComicBinding mBinding;

    public AddNewComicFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_new_comic, container, false);


        // Exposes this fragment to the layout as its handlers variable.
        mBinding.setHandlers(this);

        return mBinding.getRoot();
    }

    /**
     * Builds the listener for the EDIT navigation action; it reads mComic only when clicked, and
     * onViewCreated installs it after mComic has been loaded.
     */
    public View.OnClickListener onMoveEditComic(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                // The id is forwarded in a fresh Bundle under the same comicId key that this
                // fragment reads.
                args.putString("comicId",mComic.getId());

                MainActivity mainActivity = ((MainActivity)getActivity());
                mainActivity.navigationHelper.navigateTo(new EditComicFragment(),true,R.id.action_add_comic,args);


            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments()!= null) {
            String comicIdToShow = getArguments().getString("comicId");
            mComic = ComicRepository.getInstance().getById(comicIdToShow);

            // A missing canEdit key reads as false, so in that case no edit action is set.
            if(getArguments().getBoolean("canEdit"))
                ((MainActivity)getActivity()).setNavigationAction(onMoveEditComic(), Actions.EDIT);
        }

        if(mComic!= null) {
            mBinding.valueAutor.setText(mComic.getAutor());
            // A comic with no box shows an empty string instead of a box name.
            mBinding.valueMeldatia.setText((mComic.getMeldatia() != null) ? mComic.getMeldatia().getName()  : "");
            // Prefixes the issue number with #, so issue 12 shows as #12.
            mBinding.valueNummer.setText("#" + mComic.getHeftnummer());
            // The price appears exactly as String.valueOf renders it, with no currency or
            // rounding.
            mBinding.valuePreis.setText(String.valueOf(mComic.getPrice()));

            mBinding.valueVerlag.setText(mComic.getPublisher().getName());

            mBinding.valueZeichner.setText(mComic.getInker());

            mBinding.valueZustand.setText(mComic.getZustand());

            mBinding.valueErschienen.setText(mComic.getErschienen());

            mBinding.labelSerie.setText(mComic.getSerie().getName());
            mBinding.labelTitel.setText(mComic.getTitle());
            mBinding.valueSeiten.setText(String.valueOf(mComic.getSeiten()));

            // Star n is filled when the rating exceeds n-1, so a rating of 3 fills the first three
            // stars; stars four and five keep the image the layout gives them.
            if(mComic.getBewertung() > 0){
                // Glide shows the unselected star while the selected one loads, and crossFade
                // blends the two.
                Glide.with(this)
                        .load(R.drawable.selected_star)
                        .placeholder(R.drawable.not_selected_star)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .crossFade()
                        .into(mBinding.starOne);
            }
            if(mComic.getBewertung() > 1){
                Glide.with(this)
                        .load(R.drawable.selected_star)
                        .placeholder(R.drawable.not_selected_star)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .crossFade()
                        .into(mBinding.starTwo);
            }
            if(mComic.getBewertung() > 2){
                Glide.with(this)
                        .load(R.drawable.selected_star)
                        .placeholder(R.drawable.not_selected_star)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .crossFade()
                        .into(mBinding.starThree);
            }
            if(mComic.getBewertung() > 3){
                Glide.with(this)
                        .load(R.drawable.selected_star)
                        .placeholder(R.drawable.not_selected_star)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .crossFade()
                        .into(mBinding.starFour);
            }
            if(mComic.getBewertung() > 4){
                Glide.with(this)
                        .load(R.drawable.selected_star)
                        .placeholder(R.drawable.not_selected_star)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .crossFade()
                        .into(mBinding.starFive);
            }

            // Covers live in a covers folder under the app's internal files directory, named by
            // comic id; the .jpg name is tried first and then the bare id, for example
            // covers/abc.jpg and then covers/abc.
            File coverFile = new File(getContext().getFilesDir() + File.separator + "covers", mComic.getId() + ".jpg");
            if (!coverFile.exists()) {
                coverFile = new File(getContext().getFilesDir() + File.separator + "covers", mComic.getId());
            }

            // Disk caching is off, so a replaced cover at the same path is read again instead of
            // served from cache; the no-cover icon shows while it loads.
            Glide.with(this)
                    .load(coverFile.getAbsoluteFile())
                    .placeholder(R.drawable.icon_no_cover)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mBinding.imageCover);

        }
    }
}
