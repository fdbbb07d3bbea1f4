/*
 * Lets the user name a comic box and pick its picture from a two-column grid of designs.
 * onViewCreated fills the grid from MeldatiaResourcesService, marks the design that matches the
 * box as activated and scrolls to it. onItemClick moves that activation and copies the chosen
 * picture name onto the box. onClick either saves the box to MeldatiaRepository or deletes it, and
 * on success returns to MeldatiaOverviewFragment.
 */
package org.meldatia.comicboxapp.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.adapter.MeldatiaAdapter;
import org.meldatia.comicboxapp.adapter.MeldatiaItem;
import org.meldatia.comicboxapp.databinding.FragmentAddNewMeldatiaBinding;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.services.MeldatiaResourcesService;

/**
 * A simple {@link Fragment} subclass.
 */
public class AddNewMeldatiaFragment extends Fragment implements View.OnClickListener, FlexibleAdapter.OnItemClickListener {


    /**
     * Creates or edits a comic box. A box passed to setMeldatia before the view is built is
     * edited; otherwise a new one is made.
     */
    private FragmentAddNewMeldatiaBinding mBinding;
    /**
     * Set by setMeldatia or created in onCreateView; every later step dereferences it without a
     * check.
     */
    private Meldatia meldatia;
    /**
     * Adapter position of the currently activated design, kept so that onItemClick can deactivate
     * the old item.
     */
    private int mActivatedPosition;
    private MeldatiaAdapter mAdapter;

    public AddNewMeldatiaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_new_meldatia, container, false);

        if(meldatia == null) {
            // A new box gets an empty name and the resource name of the default icon as its
            // picture; it has no stored counterpart, so the delete button is hidden.
            meldatia = new Meldatia("", this.getResources().getResourceName(R.drawable.meldatia_icon));
            mBinding.btnDeleteMeldatia.setVisibility(View.GONE);
        }

        // Binds the box to the layout before the view is returned.
        mBinding.setMeldatia(meldatia);
        mBinding.btnDeleteMeldatia.setOnClickListener(this);


        return mBinding.getRoot();
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mAdapter = new MeldatiaAdapter(MeldatiaResourcesService.getInstance().getMeldatiaDesignsFlexible());

        mAdapter.initializeListeners(this);

        mBinding.rcvMeldatiaDesign.setLayoutManager(new SmoothScrollGridLayoutManager(view.getContext(), 2));
        mBinding.rcvMeldatiaDesign.setAdapter(mAdapter);
        mBinding.rcvMeldatiaDesign.setOnClickListener(this);
        // Single selection mode for the design grid.
        mAdapter.setMode(FlexibleAdapter.MODE_SINGLE);

        // Finds the position of the box's own design; the cast below expects a MeldatiaItem at
        // that position.
        mActivatedPosition = mAdapter.getPositionOf(meldatia);

        IFlexible meldatiaItem = mAdapter.getItem(mActivatedPosition);
        ((MeldatiaItem) meldatiaItem).setActivated(true);

        mBinding.rcvMeldatiaDesign.getLayoutManager().scrollToPosition(mActivatedPosition);

        // Redraws every item so that the activated flag set above becomes visible.
        mAdapter.notifyDataSetChanged();

        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.getActivityState().setStatusText("Neue Meldatia");

    }

    /**
     * Must be called before onCreateView, which creates a new box only when none has been set.
     */
    public void setMeldatia(Meldatia meldatia) {
        // Edits go to the object returned by detach and reach the repository only through add() in
        // saveNewMeldatia.
        this.meldatia = MeldatiaRepository.getInstance().detach(meldatia);
    }

    /**
     * Returns false and shows a toast when the name field is empty, which leaves the box unsaved;
     * otherwise it writes the name and stores the box.
     */
    private boolean saveNewMeldatia() {
        String meldatiaName = mBinding.editMeldatiaName.getText().toString();
        if(!meldatiaName.isEmpty()){
            meldatia.setName(meldatiaName);
            MeldatiaRepository.getInstance().add(meldatia);
            return true;
        }else {
            Toast.makeText(getActivity().getBaseContext(), "Bitte einen Namen eingeben!", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onClick(View view) {

        // A view id that matches neither case is ignored.
        switch (view.getId()){
            case R.id.imgProfile:
                // Navigation follows only a successful save, so an empty name keeps the user on
                // this screen.
                boolean success = saveNewMeldatia();
                if(success) {
                    MainActivity mainActivity = (MainActivity)getActivity();
                    mainActivity.navigationHelper.navigateTo(new MeldatiaOverviewFragment(), true, R.id.action_meldatia);
                }
                break;

            case R.id.btnDeleteMeldatia:
                // Re-reads the stored box by id so that the comic count comes from the repository
                // rather than the detached copy.
                Meldatia meldatiaToDelete = MeldatiaRepository.getInstance().getById(meldatia.getId());
                // A box that still holds comics is not deleted; only an empty box is removed.
                if(meldatiaToDelete.getComics().size() >0 ){
                    Toast.makeText(getContext(),R.string.deleteMeldatia,Toast.LENGTH_SHORT).show();
                }else{
                    boolean deleteSuccess = MeldatiaRepository.getInstance().deleteById(meldatia.getId());
                    // When the delete returns false, nothing is shown and the screen stays as it
                    // is.
                    if(deleteSuccess){
                        Toast.makeText(getActivity().getBaseContext(), R.string.meldatiaDeleted, Toast.LENGTH_SHORT).show();
                        MainActivity mainActivity = (MainActivity)getActivity();
                        mainActivity.navigationHelper.navigateTo(new MeldatiaOverviewFragment(), true, R.id.action_meldatia);
                    }

                }
                break;
    }
    }

    @Override
    public boolean onItemClick(int position) {

        // The old item is deactivated first even when the same position is clicked again, so
        // clicking the active design clears its highlight and the method returns false.
        MeldatiaItem meldatiaItemOld = (MeldatiaItem) mAdapter.getItem(mActivatedPosition);
        meldatiaItemOld.setActivated(false);

        if (position != mActivatedPosition) {
            // Toggling the old position and then the new one moves the adapter's selection, and
            // mActivatedPosition ends on the new one; for example, with 2 active and 5 clicked, 2
            // and then 5 are toggled, leaving 5.
            setActivatedPosition(mActivatedPosition);
            setActivatedPosition(position);
            IFlexible meldatiaItemNew = mAdapter.getItem(position);
            if (meldatiaItemNew instanceof MeldatiaItem) {
                Meldatia tempMeldatia = ((MeldatiaItem) meldatiaItemNew).getMeldatia();
                // Only the picture name is copied; the name and id of the edited box stay
                // unchanged.
                meldatia.setPictureName(tempMeldatia.getPictureName());
            }
            return true;
        } else {
            return false;
        }


    }
    /**
     * Records the position and flips its selection state in the adapter.
     */
    private void setActivatedPosition(int position) {
        mActivatedPosition = position;
        mAdapter.toggleSelection(position);
    }
}
