/*
 * Shows the start screen: six buttons that open the app's main sections and, when a profile
 * picture exists, the avatar with the user's name. Each click hands a new fragment and an action
 * id to the activity's NavigationHelper. For a comic overview, the click adds a Bundle whose int
 * mOverviewType holds the ordinal of an OverviewType value. The avatar, its background and the
 * name are set only when ImageUtils returns a profile bitmap; otherwise both images are hidden.
 */
package org.meldatia.comicboxapp.fragments;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.databinding.FragmentStartBinding;
import org.meldatia.comicboxapp.entities.User;
import org.meldatia.comicboxapp.enumarations.OverviewType;
import org.meldatia.comicboxapp.realm.UserRepository;
import org.meldatia.comicboxapp.utils.ImageUtils;
import org.meldatia.comicboxapp.utils.NavigationHelper;

public class StartFragment extends Fragment implements View.OnClickListener {



    //region Db Binding
    FragmentStartBinding mBinding;

    //endregion

    NavigationHelper navigationHelper;


    //region Constructor
    public StartFragment() {
        //required public constructor
    }
    //endregion

    //region Overrides

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_start, container, false);
        // Makes this fragment the layout's handlers variable, in addition to the click listeners
        // set below.
        mBinding.setHandlers(this);

        // Listener
        mBinding.btnMeldatia.setOnClickListener(this);
        mBinding.btnAllComics.setOnClickListener(this);
        mBinding.btnBackup.setOnClickListener(this);
        mBinding.btnFavComics.setOnClickListener(this);
        mBinding.btnNewComic.setOnClickListener(this);
        mBinding.btnWishComics.setOnClickListener(this);

        return mBinding.getRoot();
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null bitmap sends the method to the else branch, which hides the avatar and its
        // background.
        Bitmap bitmap = ImageUtils.loadProfileImage(getContext());
        if (bitmap != null) {
            mBinding.imgAvatar.setVisibility(View.VISIBLE);
            mBinding.imgBackgroundStart.setVisibility(View.VISIBLE);
            mBinding.imgAvatar.setImageBitmap(bitmap);

            // The name is filled in only when a picture exists, so without a picture txProfileName
            // keeps its layout text.
            User user = UserRepository.getInstance().getUser();
            if (user != null) {
                mBinding.txProfileName.setText(user.getName());
            }

        } else {
            mBinding.imgAvatar.setVisibility(View.GONE);
            mBinding.imgBackgroundStart.setVisibility(View.GONE);
        }
    }

    //endregion


    @Override
    public void onClick(View view) {
        // A fresh Bundle is built per click, and only the comic overview cases fill it. It stores
        // the enum ordinal, so reordering OverviewType changes which value a given number stands
        // for.
        Bundle args = new Bundle();

        switch (view.getId())
        {
            case R.id.btn_Meldatia:
                ((MainActivity) getActivity()).navigationHelper.navigateTo(new MeldatiaOverviewFragment(), true, R.id.action_meldatia);
                break;

            // All and Fav both navigate with action_meldatia, while Wish and NewComic use their
            // own action ids.
            case R.id.btn_AllComics:
                args.putInt("mOverviewType", OverviewType.All.ordinal());
                ((MainActivity) getActivity()).navigationHelper.navigateTo(new ComicOverviewFragment(), true, R.id.action_meldatia, args);
                break;

            case R.id.btn_FavComics:
                args.putInt("mOverviewType", OverviewType.Fav.ordinal());
                ((MainActivity) getActivity()).navigationHelper.navigateTo(new ComicOverviewFragment(), true, R.id.action_meldatia, args);
                break;

            case R.id.btn_WishComics:
                args.putInt("mOverviewType", OverviewType.Wish.ordinal());
                ((MainActivity) getActivity()).navigationHelper.navigateTo(new ComicOverviewFragment(), true, R.id.action_wish, args);
                break;

            // Backup is opened with action_start, the same id the profile save uses.
            case R.id.btn_Backup:
                ((MainActivity) getActivity()).navigationHelper.navigateTo(new BackupFragment(), true, R.id.action_start);
                break;

            // Adding a comic opens the overview with the Search type and the action_add_comic id.
            case R.id.btn_NewComic:
                args.putInt("mOverviewType", OverviewType.Search.ordinal());
                ((MainActivity) getActivity()).navigationHelper.navigateTo(new ComicOverviewFragment(), true, R.id.action_add_comic, args);
                break;

        }
    }
}
