package org.meldatia.comicboxapp.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meldatia.comicboxapp.adapter.MeldaTiaOriginAdapter;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.fragments.ComicOverviewFragment;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;

/**
 * Bottom sheet that lists the stored boxes. A tap hands the chosen box to the target
 * ComicOverviewFragment (set with setTargetFragment) and closes the sheet.
 */
public class ButtomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private MeldaTiaOriginAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        mAdapter = new MeldaTiaOriginAdapter(inflater.getContext(), MeldatiaRepository.getInstance().getAll());
        mRecyclerView.setAdapter(mAdapter);

        // The box rows have no click handling of their own, so every row on screen gets this one.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(ButtomSheetDialog.this);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        return mRecyclerView;
    }

    @Override
    public void onClick(View v) {
        Meldatia meldatia = mAdapter.getItem(mRecyclerView.getChildAdapterPosition(v));
        ((ComicOverviewFragment) getTargetFragment()).moveToMeldatia(meldatia);
        dismiss();
    }
}
