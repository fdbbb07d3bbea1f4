/*
 * Shows a bottom sheet with four buttons that each pass a multi-selection action on to a
 * ComicOverviewFragment and then close the sheet. onViewCreated registers the sheet as the click
 * listener for every button. The caller must hand over the overview fragment through
 * setComicOverviewFragment before any button is pressed, because onClick calls it without a null
 * check.
 */
package org.meldatia.comicboxapp.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meldatia.comicboxapp.R;

public class MultiEditFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Receives every button action and stays null until setComicOverviewFragment is called;
     * nothing in this class sets it again if the sheet is recreated.
     */
    private ComicOverviewFragment comicOverviewFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_for_multiedit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.btn_comic_to_fav).setOnClickListener(this);
        view.findViewById(R.id.btn_comic_move).setOnClickListener(this);
        view.findViewById(R.id.btn_comic_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

    }

    public void setComicOverviewFragment(ComicOverviewFragment comicOverviewFragment) {
        this.comicOverviewFragment = comicOverviewFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_comic_to_fav:
                comicOverviewFragment.favSelected();
                break;

            case R.id.btn_comic_move:
                comicOverviewFragment.showMeldatiaBottomView();
                break;

            case R.id.btn_comic_delete:
                comicOverviewFragment.deleteSelected();
                break;

            case R.id.btn_cancel:
                comicOverviewFragment.cancelMultiSelect();
                break;

            default:
                break;
        }
        // The sheet is dismissed after any click, including an id that matches no case, so each
        // press closes it once.
        dismiss();
    }
}
