/*
 * Shows a bottom sheet that forwards a choice to a ComicOverviewFragment by calling saveSelected,
 * wishSelected or cancelMultiSelectSearch, and then closes. setComicOverviewFragment stores the
 * fragment in a field and also records it as the target fragment. onViewCreated reads it back from
 * the target, so the reference is present again after the sheet's view is rebuilt.
 */
package org.meldatia.comicboxapp.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meldatia.comicboxapp.R;

public class SaveButtonSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private ComicOverviewFragment comicOverviewFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_save_comic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.btn_comic_save).setOnClickListener(this);
        view.findViewById(R.id.btn_comic_to_wish).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The target is kept by the fragment manager, also when the sheet is recreated.
        comicOverviewFragment = (ComicOverviewFragment) getTargetFragment();

    }

    /**
     * Must be set before the sheet is shown. onClick dereferences it without a null check.
     */
    public void setComicOverviewFragment(ComicOverviewFragment comicOverviewFragment) {
        this.comicOverviewFragment = comicOverviewFragment;
        // Request code 0 is given only because setTargetFragment takes one; nothing in this class
        // reads it.
        setTargetFragment(comicOverviewFragment, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_comic_save:
                comicOverviewFragment.saveSelected();
                break;

            case R.id.btn_comic_to_wish:
                comicOverviewFragment.wishSelected();
                break;

            case R.id.btn_cancel:
                comicOverviewFragment.cancelMultiSelectSearch();
                break;

            default:
                break;
        }
        // The sheet is dismissed for every click, including an id that matches no case.
        dismiss();
    }
}
