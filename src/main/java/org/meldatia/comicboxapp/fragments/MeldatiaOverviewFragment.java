/*
 * Lists the user's comic boxes from MeldatiaRepository in a two-column staggered grid and switches
 * between browse mode and edit mode. mEditing, flipped by the imgProfile click, decides whether
 * tapping a box opens its comics in ComicOverviewFragment or opens AddNewMeldatiaFragment with
 * that box for editing. The adapter border and MainActivity's navigation action show which mode is
 * active. The add button opens an AddNewMeldatiaFragment with no box set.
 */
package org.meldatia.comicboxapp.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollStaggeredLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.adapter.MeldatiaAdapter;
import org.meldatia.comicboxapp.adapter.MeldatiaItem;
import org.meldatia.comicboxapp.databinding.FragmentMeldatiaOverviewBinding;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.enumarations.Actions;
import org.meldatia.comicboxapp.enumarations.OverviewType;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;

public class MeldatiaOverviewFragment extends Fragment implements FlexibleAdapter.OnItemClickListener, View.OnClickListener {

    int mActivatedPosition;
    FragmentMeldatiaOverviewBinding mBinding;
    private MeldatiaAdapter mAdapter;
    /**
     * False by default, so the screen opens in browse mode; only the imgProfile click changes it.
     */
    boolean mEditing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_meldatia_overview, container, false);
        // The layout gets this fragment as its handlers; imgProfile gets no click listener in this
        // class, so its case in onClick depends on that binding.
        mBinding.setHandlers(this);
        mBinding.btnAddMeldatia.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Create new adapter
        mAdapter = new MeldatiaAdapter(MeldatiaRepository.getInstance().getMeldatiaListFlexible());
        // Initialize listeners
        mAdapter.initializeListeners(this);

        // Two spans, so the boxes appear in two staggered columns.
        SmoothScrollStaggeredLayoutManager slm = new SmoothScrollStaggeredLayoutManager(view.getContext(), 2);
        mBinding.rcvMeldatia.setLayoutManager(slm);
        mBinding.rcvMeldatia.setAdapter(mAdapter);

        ((MainActivity) getActivity()).getActivityState().setStatusText(getCurrentState());
    }

    private String getCurrentState() {
        return "Meine Comicboxen";
    }


    @Override
    public boolean onItemClick(int position) {
        IFlexible item = mAdapter.getItem(position);
        // Items that are not a MeldatiaItem are ignored.
        if (item instanceof MeldatiaItem) {
            Meldatia meldatia = ((MeldatiaItem) item).getMeldatia();

            // Handle On Click of an Item
            if (!mEditing) {
                Bundle bundle = new Bundle();
                // The overview type travels as its ordinal, so the receiving screen has to map the
                // int back to an OverviewType.
                bundle.putInt("mOverviewType", OverviewType.Box.ordinal());
                bundle.putString("mMeldatiaId", meldatia.getId());
                ((MainActivity) getActivity()).navigationHelper.navigateTo(new ComicOverviewFragment(), true, R.id.action_meldatia, bundle);

            } else {
                AddNewMeldatiaFragment fragment = new AddNewMeldatiaFragment();
                fragment.setMeldatia(meldatia);
                ((MainActivity) getActivity()).navigationHelper.navigateTo(fragment, true, R.id.action_meldatia);
            }
        }
        // Returning false tells FlexibleAdapter not to activate the item, so no selection state is
        // kept after a tap.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddMeldatia:
                ((MainActivity) getActivity()).navigationHelper.navigateTo(new AddNewMeldatiaFragment(), true, R.id.action_meldatia);
                break;
            case R.id.imgProfile:
                if (!mEditing) {
                    ((MainActivity) getActivity()).setNavigationAction(this, Actions.READY);
                    // The border flag and the navigation action change together;
                    // notifyDataSetChanged redraws every card with the new border setting.
                    mAdapter.setShowBorder(true);
                    mAdapter.notifyDataSetChanged();
                    mEditing = true;
                } else {
                    ((MainActivity) getActivity()).setNavigationAction(this, Actions.EDIT);
                    mAdapter.setShowBorder(false);
                    mAdapter.notifyDataSetChanged();
                    mEditing= false;
                }
                break;
        }
    }
}
