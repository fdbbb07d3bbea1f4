/*
 * Shows a list of comics in one of two ways. The first is local comics from the repositories (all,
 * wishes, favorites, or the contents of one meldatia) in a ComicRealmAdapter. The second is a
 * search against the Comichunters web service, whose series and comic results fill a SerieAdapter
 * and a ComicAdapter. The overview type is read from the arguments in onCreateView; onViewCreated
 * then uses it to choose the adapter, the MainActivity navigation action and the status text, and
 * the add button turns a local list into the search in place. Within a search, mCurrentViewType
 * records whether series or comic results are shown, and taps, searches and resetSearch branch on
 * it together with mOverviewType. The public selection methods write through ComicRepository, save
 * covers with Glide and ImageUtils, and end by clearing the selection; the ComchuntersService
 * methods delegate to a Retrofit client built at the end of onViewCreated.
 */
package org.meldatia.comicboxapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.adapter.ClickListener;
import org.meldatia.comicboxapp.adapter.ComicAdapter;
import org.meldatia.comicboxapp.adapter.ComicRealmAdapter;
import org.meldatia.comicboxapp.adapter.DividerItemDecoration;
import org.meldatia.comicboxapp.adapter.SerieAdapter;
import org.meldatia.comicboxapp.databinding.FragmentComicOverviewBinding;
import org.meldatia.comicboxapp.dialogs.ButtomSheetDialog;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.entities.comichunters.ComicResult;
import org.meldatia.comicboxapp.entities.comichunters.Serie;
import org.meldatia.comicboxapp.entities.comichunters.SerieResult;
import org.meldatia.comicboxapp.enumarations.Actions;
import org.meldatia.comicboxapp.enumarations.ImageTypes;
import org.meldatia.comicboxapp.enumarations.OverviewType;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.utils.ComchuntersService;
import org.meldatia.comicboxapp.utils.ComichuntersApi;
import org.meldatia.comicboxapp.utils.ImageUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The fragment is the click listener for its own buttons and is handed to MainActivity as the
 * target of the navigation action, so onClick handles both.
 */
public class ComicOverviewFragment extends Fragment implements View.OnClickListener, ComchuntersService {

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set in onCreateView and used by every later method; methods that touch it assume the view
     * has been created.
     */
    private FragmentComicOverviewBinding mBinding;

    /**
     * Holds the comic results of the last search or series tap; selection state lives on the
     * result objects themselves, and wishSelected and moveToMeldatia read it even while the series
     * list is shown again.
     */
    private ComicAdapter mComicAdapter = null;
    /**
     * Kept separately from the recycler's current adapter so resetSearch can put the series list
     * back after a series tap replaced it with comic results.
     */
    private SerieAdapter mSerieAdapter = null;
    /**
     * Used for the All, Wish, Fav and Box modes; the click handlers do not read this field but
     * cast the recycler's current adapter instead.
     */
    private ComicRealmAdapter mComicRealmAdapter = null;

    /**
     * Starts from the arguments but is switched to Search in place by the add button, so it can
     * differ from what the fragment was created with.
     */
    private OverviewType mOverviewType;
    /**
     * Only meaningful in Search mode, where it tells which list the taps refer to; it also mirrors
     * the series/title toggle, Serie for series search and Comic for title search.
     */
    private CurrentViewType mCurrentViewType = CurrentViewType.Serie;

    /**
     * Reports the current mode, which is Search after the add button was pressed even if the
     * fragment was opened as a local list.
     */
    public OverviewType getOverviwType() {
        return mOverviewType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The int argument is an index into OverviewType.values(), so the enum's declaration order
        // is part of the contract with whoever builds the arguments; an absent key gives index 0,
        // the first constant.
        if (getArguments() != null) {
            mOverviewType = OverviewType.values()[getArguments().getInt("mOverviewType", 0)];
        }
        else {
            // A fragment created without arguments shows all local comics.
            mOverviewType = OverviewType.All;
        }

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_comic_overview, container, false);
        // Registers this fragment as the layout's handler object; the five listeners below cover
        // the buttons that onClick switches on.
        mBinding.setHandlers(this);
        mBinding.btnSerie.setOnClickListener(this);
        mBinding.btnTitel.setOnClickListener(this);
        mBinding.btnClearSearch.setOnClickListener(this);
        mBinding.btnClearVerlagSearch.setOnClickListener(this);
        mBinding.btnAddComic.setOnClickListener(this);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {

        // The layout manager and divider are attached here rather than in onCreateView because
        // they need the view's context.
        mLinearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        mBinding.rcvComic.addItemDecoration(new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL));

        mBinding.rcvComic.setLayoutManager(mLinearLayoutManager);
        mBinding.rcvComic.setItemAnimator(new DefaultItemAnimator());

        // Hidden by default; only the Search case below and the add button make the search bar
        // visible.
        mBinding.searchBar.setVisibility(View.GONE);

        // Both toggle methods clear the recycler's adapter, so they must run before the mode
        // switch below attaches the local adapter; run afterwards they would empty the list again.
        if (mCurrentViewType == CurrentViewType.Serie) {
            switchSerieSearch();
        }
        else {
            switchTitleSearch();
        }


        switch (mOverviewType) {

            case All:
                // All mode: the status shows the count and the EDIT action is offered only when
                // there is at least one comic; with none the status is blank, and a previous
                // navigation action is left as it was.
                mComicRealmAdapter = new ComicRealmAdapter(view.getContext(), ComicRepository.getInstance().getAll());
                mBinding.rcvComic.setAdapter(mComicRealmAdapter);
                ((MainActivity) getActivity()).setActionButtonEnabled(true);

                if (mComicRealmAdapter.getItemCount() > 0){
                    ((MainActivity) getActivity()).setNavigationAction(this, Actions.EDIT);
                    ((MainActivity) getActivity()).getActivityState().setStatusText(mComicRealmAdapter.getItemCount() + " Comics");
                }
                else
                    ((MainActivity) getActivity()).getActivityState().setStatusText("");

                break;

            // Wish mode always offers EDIT and always shows a count, so an empty wish list reads
            // "0 Comics" instead of a blank status.
            case Wish:
                mComicRealmAdapter = new ComicRealmAdapter(view.getContext(), ComicRepository.getInstance().getWishes());
                mBinding.rcvComic.setAdapter(mComicRealmAdapter);
                ((MainActivity) getActivity()).setActionButtonEnabled(true);
                mComicRealmAdapter.notifyDataSetChanged();

                ((MainActivity) getActivity()).getActivityState().setStatusText(mComicRealmAdapter.getItemCount() + " Comics");

                ((MainActivity) getActivity()).setNavigationAction(this, Actions.EDIT);
                break;

            case Fav:
                // Fav mode follows the same count rule as All.
                mComicRealmAdapter = new ComicRealmAdapter(view.getContext(), ComicRepository.getInstance().getFavorites());
                mBinding.rcvComic.setAdapter(mComicRealmAdapter);
                ((MainActivity) getActivity()).setActionButtonEnabled(true);
                mComicRealmAdapter.notifyDataSetChanged();

                if (mComicRealmAdapter.getItemCount() > 0){
                    ((MainActivity) getActivity()).setNavigationAction(this, Actions.EDIT);
                    ((MainActivity) getActivity()).getActivityState().setStatusText(mComicRealmAdapter.getItemCount() + " Comics");
                }
                else
                    ((MainActivity) getActivity()).getActivityState().setStatusText("");

                break;

            case Box:

                // Box mode needs the mMeldatiaId argument. Without arguments no adapter is
                // attached and the empty-state image shows.
                if (getArguments() != null) {
                    ((MainActivity) getActivity()).setActionButtonEnabled(true);
                    String meldatiaId = getArguments().getString("mMeldatiaId");
                    // The Box list is the comic list of the meldatia looked up by the id argument.
                    mComicRealmAdapter = new ComicRealmAdapter(view.getContext(), MeldatiaRepository.getInstance().getById(meldatiaId).getComics());
                    mBinding.rcvComic.setAdapter(mComicRealmAdapter);
                    mComicRealmAdapter.notifyDataSetChanged();

                    if (mComicRealmAdapter.getItemCount() > 0){
                        ((MainActivity) getActivity()).setNavigationAction(this, Actions.EDIT);
                        ((MainActivity) getActivity()).getActivityState().setStatusText(mComicRealmAdapter.getItemCount() + " Comics");
                    }
                    else
                        ((MainActivity) getActivity()).getActivityState().setStatusText("");
                }

                break;

            // Search mode attaches no adapter; lists appear only once a search or series tap
            // returns, and the add button is hidden because the search is already open.
            case Search:
                ((MainActivity) getActivity()).setNavigationAction(this, Actions.SAVE);
                mBinding.searchBar.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).getActivityState().setStatusText("Comic suchen");
                mBinding.btnAddComic.setVisibility(View.GONE);

                break;
        }

        // The empty image stays hidden only for a local list with at least one row; in Search it
        // always shows, swapped for the search_by_comichunters drawable, until a result adapter is
        // attached. For example a Fav list with 0 comics shows the image, one with 3 hides it.
        if (mOverviewType != OverviewType.Search && mBinding.rcvComic.getAdapter() != null && mBinding.rcvComic.getAdapter().getItemCount() > 0) {
            mBinding.imgEmptyBox.setVisibility(View.GONE);
        } else {

            if (mOverviewType == OverviewType.Search) {
                mBinding.imgEmptyBox.setImageResource(R.drawable.search_by_comichunters);
            }

            mBinding.imgEmptyBox.setVisibility(View.VISIBLE);
        }

        // One listener serves all modes; each tap is routed by mOverviewType and mCurrentViewType
        // at the moment of the tap, not at setup.
        mBinding.rcvComic.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getBaseContext(), mBinding.rcvComic, new ClickListener() {

            @Override
            public void onClick(View itemView, int position) {

                if (mOverviewType != OverviewType.Search) {
                    // Outside Search the recycler can only hold the ComicRealmAdapter set above,
                    // which makes the cast valid.
                    final ComicRealmAdapter adapter = (ComicRealmAdapter) mBinding.rcvComic.getAdapter();

                    if (adapter != null && adapter.isEditMode()) {

                        Comic comic = adapter.getItem(position);

                        // Toggles the comic's checkbox by its id: a present key is removed, a
                        // missing one is stored as true, so two taps on the same row leave it
                        // unselected.
                        if (adapter.getCheckBoxStates().containsKey(comic.getId()))
                            adapter.getCheckBoxStates().remove(comic.getId());
                        else
                            adapter.getCheckBoxStates().put(comic.getId(), true);

                        adapter.notifyItemChanged(position);
                    }

                    // A separate check from the edit branch, but edit mode does not change in
                    // between, so one tap either toggles a checkbox or opens the comic, never
                    // both.
                    if (adapter != null && !adapter.isEditMode()) {

                        Bundle bundle = new Bundle();
                        bundle.putString("comicId", adapter.getItem(position).getId());
                        // Comics opened from the wish list are passed canEdit false; every other
                        // local list allows editing.
                        bundle.putBoolean("canEdit", mOverviewType != OverviewType.Wish);
                        ((MainActivity) getActivity()).navigationHelper.navigateTo(new AddNewComicFragment(), true, R.id.action_meldatia, bundle);
                    }
                }

                if (mOverviewType == OverviewType.Search && mCurrentViewType == CurrentViewType.Serie) {
                    // The empty comic adapter is attached before the request is sent, so the
                    // series list disappears at once; mSerieAdapter still holds the series, which
                    // is why getItem below still resolves the tapped series.
                    mComicAdapter = new ComicAdapter(itemView.getContext(), new ArrayList<org.meldatia.comicboxapp.entities.comichunters.Comic>());
                    mBinding.rcvComic.setAdapter(mComicAdapter);

                    // The series id is narrowed to int and widened again to the long parameter of
                    // getComicsBySerieId.
                    getComicsBySerieId(mSerieAdapter.getItem(position).getId().intValue()).enqueue(new Callback<ComicResult>() {
                        @Override
                        public void onResponse(Call<ComicResult> call, Response<ComicResult> response) {
                            // An error status is handled as a failure, and a screen already left
                            // takes no result.
                            if (!response.isSuccessful() || getView() == null) return;
                            // Results are sorted with the ComicNrCo comparator before they are
                            // shown.
                            List<org.meldatia.comicboxapp.entities.comichunters.Comic> comicList = fetchComicResults(response);
                            Collections.sort(comicList, org.meldatia.comicboxapp.entities.comichunters.Comic.ComicNrCo);
                            Log.e("Result fetched", response.toString());

                            mComicAdapter.getComicList().addAll(comicList);
                            mComicAdapter.notifyDataSetChanged();
                            // The switch to the comic list happens only when the response arrives,
                            // so the Comic branch below cannot also run on this same tap.
                            mCurrentViewType = CurrentViewType.Comic;
                            ((MainActivity) getActivity()).getActivityState().setStatusText(comicList.size() + " Comics");
                        }

                        @Override
                        public void onFailure(Call<ComicResult> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });

                    if (mComicAdapter.getSelected().size() > 0) {
                        ((MainActivity) getActivity()).setActionButtonEnabled(true);
                    }
                }

                if (mOverviewType == OverviewType.Search && mCurrentViewType == CurrentViewType.Comic) {
                    // Toggles the tapped result's own selected flag; getSelected and selectAll in
                    // ComicAdapter work from these flags.
                    org.meldatia.comicboxapp.entities.comichunters.Comic comic = mComicAdapter.getItem(position);

                    if (comic != null) {
                        comic.setSelected(!comic.isSelected());
                        mComicAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

                // In the comic results a long press selects every comic. In the local list it
                // selects all only when edit mode is already on; in the series results it does
                // nothing.
                if (mOverviewType == OverviewType.Search && mCurrentViewType == CurrentViewType.Comic) {
                    // Selecting everything means there is something to save, so the action button
                    // is enabled.
                    mComicAdapter.selectAll();
                    ((MainActivity) getActivity()).setActionButtonEnabled(true);
                }
                else if (mOverviewType != OverviewType.Search) {
                    final ComicRealmAdapter adapter = (ComicRealmAdapter) mBinding.rcvComic.getAdapter();

                    if (adapter != null && adapter.isEditMode())
                        adapter.selectAll();
                }
            }
        }));

        mBinding.txtSearchTitel.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Text from the title field; returning false for an empty field leaves the editor
                // action unhandled.
                String searchText = v.getText().toString();

                if (searchText.isEmpty())
                    return false;

                // if the user choose to search by serie
                if (mOverviewType == OverviewType.Search && mCurrentViewType == CurrentViewType.Serie)
                    getSeriesByName(searchText).enqueue(new Callback<SerieResult>() {
                        @Override
                        public void onResponse(Call<SerieResult> call, Response<SerieResult> response) {
                            if (!response.isSuccessful() || getView() == null) return;
                            List<Serie> serieList = fetchSerieResult(response);
                            Log.e("Serie Result fetched", response.toString());

                            // Each response gets a fresh adapter, replacing the previous list, and
                            // mSerieAdapter points at it so resetSearch returns to the latest
                            // series results.
                            mSerieAdapter = new SerieAdapter(new ArrayList<Serie>(), view.getContext());
                            mBinding.rcvComic.setAdapter(mSerieAdapter);

                            mSerieAdapter.getSerieList().addAll(serieList);
                            mSerieAdapter.notifyDataSetChanged();
                            mCurrentViewType = CurrentViewType.Serie;

                            // The keyboard is hidden only after a successful response; failures
                            // are ignored and leave it open.
                            final InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            input.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                        }

                        @Override
                        public void onFailure(Call<SerieResult> call, Throwable t) {

                        }
                    });

                // if the user choose to search by comic
                if (mOverviewType == OverviewType.Search && mCurrentViewType == CurrentViewType.Comic)
                    getComicsByName(searchText).enqueue(new Callback<ComicResult>() {
                        @Override
                        public void onResponse(Call<ComicResult> call, Response<ComicResult> response) {
                            if (!response.isSuccessful() || getView() == null) return;
                            List<org.meldatia.comicboxapp.entities.comichunters.Comic> comicList = fetchComicResults(response);
                            Log.e("Comic Result fetched: ", response.toString());

                            // Title search results replace the list in one step and set the Comic
                            // view, so the next tap toggles selection instead of loading a series.
                            mComicAdapter = new ComicAdapter(view.getContext(), new ArrayList<org.meldatia.comicboxapp.entities.comichunters.Comic>());
                            mBinding.rcvComic.setAdapter(mComicAdapter);

                            mComicAdapter.getComicList().addAll(comicList);
                            mComicAdapter.notifyDataSetChanged();
                            mCurrentViewType = CurrentViewType.Comic;

                            final InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            input.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        }

                        @Override
                        public void onFailure(Call<ComicResult> call, Throwable t) {

                        }
                    });

                return true;
            }
        });

        mBinding.txtSearchVerlag.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The publisher search also sends the title field, and it runs when either field
                // has text; for example an empty title with publisher text still sends a request,
                // with an empty title.
                String searchTitle = mBinding.txtSearchTitel.getText().toString();
                String searchVerlag = v.getText().toString();

                if (searchTitle.isEmpty() && searchVerlag.isEmpty())
                    return false;

                // No view type check is needed before the request: switchTitleSearch hides the
                // publisher field, so this action only occurs in series search.
                getSeriesByNameVerlag(searchTitle, searchVerlag).enqueue(new Callback<SerieResult>() {
                    @Override
                    public void onResponse(Call<SerieResult> call, Response<SerieResult> response) {
                        if (!response.isSuccessful() || getView() == null) return;

                        // Results are shown only in Search mode, but the keyboard below is hidden
                        // in every mode.
                        if (mOverviewType == OverviewType.Search) {
                            List<Serie> serieList = fetchSerieResult(response);
                            Log.e("Serie Result fetched", response.toString());

                            mSerieAdapter = new SerieAdapter(new ArrayList<Serie>(), view.getContext());
                            mBinding.rcvComic.setAdapter(mSerieAdapter);

                            mSerieAdapter.getSerieList().addAll(serieList);
                            mSerieAdapter.notifyDataSetChanged();
                            mCurrentViewType = CurrentViewType.Serie;
                        }

                        final InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        input.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }

                    @Override
                    public void onFailure(Call<SerieResult> call, Throwable t) {

                    }
                });

                return true;
            }
        });

        // Created after the listeners are installed; they call the delegating API methods only on
        // user input, which comes later, and any call before this line would meet a null field.
        mComichuntersService = ComichuntersApi.getClient().create(ComchuntersService.class);
    }

    /**
     * Steps back from comic results to the series list and returns true when it did; false means
     * there was nothing to step back from in this fragment. In title search, where the view type
     * is also Comic, it attaches mSerieAdapter as it stands, which is null if no series search has
     * run.
     */
    public boolean resetSearch() {

        if (mOverviewType == OverviewType.Search && mCurrentViewType == CurrentViewType.Comic) {
            mCurrentViewType = CurrentViewType.Serie;
            mBinding.rcvComic.setAdapter(mSerieAdapter);
            return true;
        }
        else
            return false;

    }

    /**
     * Selects the title toggle, hides the publisher field and clears the list, so results of the
     * other search type do not stay on screen under the new mode.
     */
    private void switchTitleSearch() {
        mBinding.btnTitel.setTextColor(getResources().getColor(R.color.dark_blue));
        mBinding.btnSerie.setTextColor(getResources().getColor(R.color.turquoise));
        mBinding.btnTitel.setBackgroundResource(R.drawable.toggle_button_left_selected);
        mBinding.btnSerie.setBackgroundResource(R.drawable.toggle_button_right);
        mBinding.searchVerlagLayout.setVisibility(View.GONE);
        mCurrentViewType = CurrentViewType.Comic;
        mBinding.rcvComic.setAdapter(null);
    }

    /**
     * Selects the series toggle and shows both search fields, then clears the list as
     * switchTitleSearch does.
     */
    private void switchSerieSearch() {
        mBinding.btnSerie.setTextColor(getResources().getColor(R.color.dark_blue));
        mBinding.btnTitel.setTextColor(getResources().getColor(R.color.turquoise));
        mBinding.searchVerlagLayout.setVisibility(View.VISIBLE);
        mBinding.searchSerieLayout.setVisibility(View.VISIBLE);
        mBinding.btnSerie.setBackgroundResource(R.drawable.toggle_button_right_selected);
        mBinding.btnTitel.setBackgroundResource(R.drawable.toggle_button_left);
        mCurrentViewType = CurrentViewType.Serie;
        mBinding.rcvComic.setAdapter(null);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnAddComic:

                // Turns the current local list into the search in place: the local adapter is
                // dropped and mOverviewType becomes Search, so every later tap and action takes
                // the search branches.
                mBinding.rcvComic.setAdapter(null);
                mBinding.searchBar.setVisibility(View.VISIBLE);
                mBinding.btnAddComic.setVisibility(View.GONE);
                mOverviewType = OverviewType.Search;
                mBinding.imgEmptyBox.setImageResource(R.drawable.search_by_comichunters);
                ((MainActivity) getActivity()).setNavigationAction(this, Actions.SAVE);
                break;

            case R.id.btnSerie:
                switchSerieSearch();
                break;

            case R.id.btnTitel:
                switchTitleSearch();
                break;

            // Only the text is cleared; the results of the last search stay on screen.
            case R.id.btnClearSearch:
                mBinding.txtSearchTitel.setText("");
                break;

            case R.id.btnClearVerlagSearch:
                mBinding.txtSearchVerlag.setText("");
                break;

            // The edit/save action. For a local list the first press enters edit mode; the second
            // press opens the multi-edit dialog if anything is checked, or otherwise just leaves
            // edit mode. Either second press sets the action back to EDIT.
            case R.id.imgProfile:

                if (mOverviewType != OverviewType.Search) {
                    final ComicRealmAdapter adapter = (ComicRealmAdapter) mBinding.rcvComic.getAdapter();

                    if (adapter != null) {

                        if (!adapter.isEditMode()) {
                            adapter.setEditMode(true);
                            adapter.notifyDataSetChanged();
                            ((MainActivity) getActivity()).setNavigationAction(this, Actions.SAVE);
                            // The add button stays hidden while rows are being selected;
                            // cancelMultiSelect shows it again.
                            mBinding.btnAddComic.setVisibility(View.GONE);
                        } else {

                            if (adapter.getSelected().size() > 0) {
                                MultiEditFragment multiEditFragment = new MultiEditFragment();
                                // The dialog gets a reference back to this fragment, and edit mode
                                // stays on while it is open.
                                multiEditFragment.setComicOverviewFragment(this);
                                multiEditFragment.show(((MainActivity) getActivity()).getSupportFragmentManager(), "MultiEdit");
                            } else {
                                adapter.setEditMode(false);
                                adapter.notifyDataSetChanged();
                            }

                            ((MainActivity) getActivity()).setNavigationAction(this, Actions.EDIT);
                        }
                    }
                }

                // In Search the action only opens the save sheet, and only when at least one
                // result is selected; with none it does nothing.
                if (mOverviewType == OverviewType.Search && mComicAdapter != null) {

                    if (mComicAdapter.getSelected().size() > 0) {
                        SaveButtonSheetFragment saveButtonSheetFragment = new SaveButtonSheetFragment();
                        saveButtonSheetFragment.setComicOverviewFragment(this);
                        saveButtonSheetFragment.show(((MainActivity) getActivity()).getSupportFragmentManager(), "SaveSheet");
                    }
                }

                break;

        }
    }

    public void showMeldatiaBottomView() {
        BottomSheetDialogFragment bottomSheetDialogFragment = new ButtomSheetDialog();
        // This fragment is set as the sheet's target with request code 2.
        bottomSheetDialogFragment.setTargetFragment(this, 2);
        bottomSheetDialogFragment.show(((MainActivity) getActivity()).getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    public void showSavedDialog() {
        // Uses getView, so it may only be called while the view exists.
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());

        builder.setTitle("Gespeichert");
        builder.setMessage("Comics wurden gespeichert!");
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }



    /**
     * Moves the selection into the given meldatia. For local comics it changes their meldatia and
     * removes their rows; for search results it creates new local comics linked to that meldatia.
     */
    public void moveToMeldatia(final Meldatia meldatia) {

        if (mOverviewType != OverviewType.Search) {
            final ComicRealmAdapter adapter = (ComicRealmAdapter) mBinding.rcvComic.getAdapter();

            if (adapter != null) {
                // Edit mode is switched off before the loop; cancelMultiSelect at the end switches
                // it off again and shows the add button.
                adapter.setEditMode(false);

                // get all selected elements and save them to the given Meldatia
                for (final Comic comic : adapter.getSelected()) {
                    ComicRepository.getInstance().setMeldatia(comic.getId(), meldatia);
                    adapter.getCheckBoxStates().remove(comic.getId());
                    // The row is removed because the comic now belongs to the given meldatia.
                    adapter.removeWith(comic.getId());
                }

                cancelMultiSelect();
            }
        } else {
            final ProgressDialog mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("Speichern...");
            mProgressDialog.show();

            for (final org.meldatia.comicboxapp.entities.comichunters.Comic comic : mComicAdapter.getSelected()) {

                // The repository's returned comic supplies the id used for the cover file name.
                final Comic finalComic = ComicRepository.getInstance().add(new Comic(comic, meldatia));

                // Glide loads the cover asynchronously; the bitmap is saved as the new comic's id
                // plus ".jpg" whenever it arrives, which can be after this method has returned.
                Glide.with(getActivity())
                        .load(ImageUtils.getInstance().convertComicPath(comic.getPicturePath()))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ImageUtils.getInstance().saveBitmap(resource, getActivity(), finalComic.getId() + ".jpg", ImageTypes.COVER, true);
                            }
                        });

                // Clearing the flag here removes the comic from the next getSelected, so a second
                // save does not add it twice.
                comic.setSelected(false);
            }

            mComicAdapter.notifyDataSetChanged();
            // The progress dialog closes right after the loop, not when the cover downloads
            // finish.
            mProgressDialog.dismiss();
            showSavedDialog();
        }
    }

    /**
     * Deletes each checked local comic's image, row and stored record, then leaves edit mode.
     */
    public void deleteSelected() {

        if (mOverviewType != OverviewType.Search) {
            final ComicRealmAdapter adapter = (ComicRealmAdapter) mBinding.rcvComic.getAdapter();

            if (adapter != null) {
                adapter.setEditMode(false);

                // delete all selected comics together with their images
                for (final Comic comic : adapter.getSelected()) {
                    ImageUtils.deleteImage(getContext(), comic.getId());
                    adapter.removeWith(comic.getId());
                    // The repository delete comes last in each iteration, after the image and row
                    // removal have used the comic's id.
                    ComicRepository.getInstance().deleteById(comic.getId());
                }


                cancelMultiSelect();
            }
        }

    }

    /**
     * Unlike moving or deleting, favoriting keeps the rows in the list; only their checkboxes are
     * cleared before edit mode ends.
     */
    public void favSelected() {

        if (mOverviewType != OverviewType.Search) {
            final ComicRealmAdapter adapter = (ComicRealmAdapter) mBinding.rcvComic.getAdapter();

            if (adapter != null) {

                // mark all selected comics as favorites
                for (final Comic comic : adapter.getSelected()) {
                    ComicRepository.getInstance().setAsFavorite(comic.getId());
                    adapter.getCheckBoxStates().remove(comic.getId());
                }

                cancelMultiSelect();
            }
        }
    }

    public void saveSelected() {
        // Saving asks for the target meldatia first through the bottom sheet.
        showMeldatiaBottomView();
    }

    /**
     * Takes the selection of the last comic results, also when the series list is shown again.
     */
    public void wishSelected() {

        if (mOverviewType == OverviewType.Search) {

            final ComicAdapter adapter = mComicAdapter;

            if (adapter != null) {

                for (final org.meldatia.comicboxapp.entities.comichunters.Comic comic : adapter.getSelected()) {

                    // A wish has no meldatia. The flag is set before add so the comic is stored as
                    // a wish.
                    final Comic wish = new Comic(comic, null);
                    wish.setWish(true);
                    final Comic finalComic = ComicRepository.getInstance().add(wish);

                    Glide.with(getActivity())
                            .load(ImageUtils.getInstance().convertComicPath(comic.getPicturePath()))
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Here the cover is saved under the bare comic id, with no
                                    // ".jpg" suffix.
                                    ImageUtils.getInstance().saveBitmap(resource, getActivity(), finalComic.getId(), ImageTypes.COVER, true);
                                }
                            });

                    comic.setSelected(false);
                }

                adapter.notifyDataSetChanged();
                // Clears any remaining selection flags and shows the add button again.
                cancelMultiSelectSearch();
            }
        }
    }

    /**
     * Ends local edit mode by clearing the checkbox state of every selected comic, turning edit
     * mode off and showing the add button again; it does nothing in Search mode.
     */
    public void cancelMultiSelect() {

        if (mOverviewType != OverviewType.Search) {
            final ComicRealmAdapter adapter = (ComicRealmAdapter) mBinding.rcvComic.getAdapter();

            if (adapter != null) {

                for (Comic item : adapter.getSelected()) {
                    adapter.getCheckBoxStates().remove(item.getId());
                }

                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
                mBinding.btnAddComic.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Search counterpart of cancelMultiSelect: clears the selected flag of every result and shows
     * the add button again; it does nothing outside Search.
     */
    public void cancelMultiSelectSearch() {

        if (mOverviewType == OverviewType.Search) {
            final ComicAdapter adapter = mComicAdapter;

            if (adapter != null) {

                for (org.meldatia.comicboxapp.entities.comichunters.Comic item : adapter.getSelected()) {
                    item.setSelected(false);
                }

                adapter.notifyDataSetChanged();
                mBinding.btnAddComic.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callers reach this only after isSuccessful, and it returns the body's list unchanged.
     */
    private List<org.meldatia.comicboxapp.entities.comichunters.Comic> fetchComicResults(Response<ComicResult> response) {
        ComicResult comicResult = response.body();

        return comicResult.getComics();
    }

    private List<Serie> fetchSerieResult(Response<SerieResult> response) {
        SerieResult serieResult = response.body();

        return serieResult.getSeries();
    }


    /**
     * Which search list is shown, series or comics; it also records which toggle button is active.
     */
    private enum CurrentViewType {
        Serie,
        Comic
    }


    /**
     * Turns raw touches on the recycler into item taps and long presses, reporting the child view
     * under the finger and its adapter position to the ClickListener.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clicklistener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector report the tap's up event, which is when
                    // onInterceptTouchEvent fires onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        // The position can be RecyclerView.NO_POSITION (-1) when the child is no
                        // longer bound to the adapter.
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never intercepts, so scrolling and the rows' own touch handling keep
            // working; as a result RecyclerView never calls onTouchEvent below.
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }


    /**
     * API calls of the Comichunters API
     */

    private ComchuntersService mComichuntersService;

    /**
     * The parameter annotations repeat the interface's; the real request is built by the Retrofit
     * proxy in mComichuntersService, which must already exist.
     */
    @Override
    public Call<ComicResult> getComicsBySerieId(@Path("serieID") long id) {
        return mComichuntersService.getComicsBySerieId(id);
    }

    /**
     * Comic search by title, used by the title search field.
     */
    @Override
    public Call<ComicResult> getComicsByName(@Query("title") String title) {
        return mComichuntersService.getComicsByName(title);
    }

    /**
     * Series search by title and publisher; either value may be an empty string.
     */
    @Override
    public Call<SerieResult> getSeriesByNameVerlag(@Query("title") String title, @Query("publisher") String publisher) {
        return mComichuntersService.getSeriesByNameVerlag(title, publisher);
    }

    /**
     * Series search by name, used by the title field when series search is active.
     */
    @Override
    public Call<SerieResult> getSeriesByName(@Query("name") String name) {
        return mComichuntersService.getSeriesByName(name);
    }
}
