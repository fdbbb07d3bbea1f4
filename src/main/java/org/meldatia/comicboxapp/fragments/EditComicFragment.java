/*
 * Edits one comic through a data-bound view model. The comic is looked up by the "comicId"
 * argument, and the view model's save action is handed to MainActivity as the SAVE navigation
 * action. Publisher, series, condition and box are picked in ItemSelectActivity, and the returned
 * "element" string goes to the matching view-model setter. The cover comes from PictureFragment: a
 * temporary cover image is reloaded on every resume and after request 17, and it marks the view
 * model as having a new cover.
 */
package org.meldatia.comicboxapp.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meldatia.comicboxapp.ItemSelectActivity;
import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.databinding.FragmentEditComicBinding;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.enumarations.Actions;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.utils.ImageUtils;
import org.meldatia.comicboxapp.viewModel.EditComicFragmentVM;

public class EditComicFragment extends Fragment implements View.OnClickListener {

    private Comic mComic = null;

    private FragmentEditComicBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_edit_comic, container, false);

        // Without arguments mComic stays null, and the view model receives it as null.
        if (this.getArguments() != null)
            mComic = ComicRepository.getInstance().getById(getArguments().getString("comicId"));

        mBinding.setVm(
                new EditComicFragmentVM(
                        getContext(),
                        mComic));

        // setNavigationAction receives whatever onSaveDetails returns, so saving is triggered from
        // the activity's navigation control, not by a button in this layout.
        View view = mBinding.getRoot();
        ((MainActivity) getActivity()).setNavigationAction(
                mBinding.getVm().onSaveDetails(),
                Actions.SAVE);

        mBinding.btnVerlag.setOnClickListener(this);
        mBinding.btnSerie.setOnClickListener(this);
        mBinding.btnZustand.setOnClickListener(this);
        mBinding.btnMeldatia.setOnClickListener(this);
        mBinding.imgCover.setOnClickListener(this);
        return view;
    }

    private void showCropActivity() {
        PictureFragment pictureFragment = new PictureFragment();
        // Marks the picture as a cover before the dialog is shown.
        pictureFragment.isCover = true;
        pictureFragment.show(getActivity().getSupportFragmentManager(), "TakePicture");
    }

    private void loadImageIntoView() {
        ImageUtils.getInstance();
        Bitmap tempCover = ImageUtils.loadComicTempImage(getContext());
        // Only when a temp image is found is mNewCover set; otherwise the bound cover stays and
        // the flag keeps its previous value.
        if (tempCover != null) {
            mBinding.imgCover.setImageBitmap(tempCover);
            mBinding.getVm().mNewCover = true;
        }
    }

    @Override
    public void onClick(View v) {

        // Each list button opens ItemSelectActivity with an elementType naming the list and a code
        // from 102 to 105 that identifies it.
        Intent selectIntent = new Intent(getContext(), ItemSelectActivity.class);
        switch (v.getId()) {

            case R.id.imgCover:
                showCropActivity();
                break;

            case R.id.btnVerlag:
                selectIntent.putExtra("elementType", "Publisher");
                startActivityForResult(selectIntent, 102);
                break;
            case R.id.btnSerie:
                selectIntent.putExtra("elementType", "Serie");
                startActivityForResult(selectIntent, 103);
                break;
            case R.id.btnZustand:
                selectIntent.putExtra("elementType", "Zustand");
                startActivityForResult(selectIntent, 104);
                break;
            case R.id.btnMeldatia:
                selectIntent.putExtra("elementType", "Meldatia");
                startActivityForResult(selectIntent, 105);
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up a cover that was saved while PictureFragment was showing.
        loadImageIntoView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The codes 102 to 105 match the four elementType values sent in onClick, and each reads
        // the chosen string from the "element" extra of the returned intent.
        super.onActivityResult(requestCode, resultCode, data);
        // Check if result comes from the correct activity
        if (resultCode == 102) {
            // this is the return code you sent
            mBinding.getVm().setPublisher(data.getExtras().getString("element"));
        }
        if (resultCode == 103) {
            // this is the return code you sent
            mBinding.getVm().setSerie(data.getExtras().getString("element"));
        }
        if (resultCode == 104) {
            // this is the return code you sent
            mBinding.getVm().setZustand(data.getExtras().getString("element"));
        }
        if (resultCode == 105) {
            // this is the return code you sent
            mBinding.getVm().setMeldatia(data.getExtras().getString("element"));
        }
        // Cover image was picked
        if (requestCode == 17) {
           // Request 17 reloads the temp cover at once instead of waiting for onResume.
           loadImageIntoView();
        }
    }

}
