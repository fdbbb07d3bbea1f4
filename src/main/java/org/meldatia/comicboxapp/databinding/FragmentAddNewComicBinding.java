/*
 * Holds typed references to the 29 id-bearing views of the fragment_add_new_comic layout, among
 * them five star ImageViews, imageCover, comicFooter and a set of label and value TextViews, plus
 * an AddNewComicFragment reference called handlers. The inflate overloads either go through
 * DataBindingUtil.inflate or inflate the layout detached and pass it to bind, which checks the
 * root's layout tag before the constructor runs. The constructor fills a 30-slot array with
 * mapBindings, casts each slot into its field and then calls invalidateAll. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the object's lock, and since
 * executeBindings writes no view, a bind pass only clears those flags.
 */
package org.meldatia.comicboxapp.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.fragments.AddNewComicFragment;

public class FragmentAddNewComicBinding extends android.databinding.ViewDataBinding {

    /**
     * Stays null, so mapBindings gets no included layouts to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers run 1 to 29 in the order the ids are listed here, with 0 kept for the root.
        // The fields below are declared in a different order, so a view's slot is found in this
        // table, for example labelAutor is slot 20 and is read from bindings[20].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 1);
        sViewsWithIds.put(R.id.labelTitel, 2);
        sViewsWithIds.put(R.id.labelSerie, 3);
        // The five stars take consecutive slots 4 to 8 starting with starOne, so the constructor
        // reads starThree from bindings[6].
        sViewsWithIds.put(R.id.starOne, 4);
        sViewsWithIds.put(R.id.starTwo, 5);
        sViewsWithIds.put(R.id.starThree, 6);
        sViewsWithIds.put(R.id.starFour, 7);
        sViewsWithIds.put(R.id.starFive, 8);
        sViewsWithIds.put(R.id.imageCover, 9);
        sViewsWithIds.put(R.id.valueNummer, 10);
        sViewsWithIds.put(R.id.comic_footer, 11);
        sViewsWithIds.put(R.id.details, 12);
        sViewsWithIds.put(R.id.infoLayout, 13);
        sViewsWithIds.put(R.id.labelMeldatia, 14);
        sViewsWithIds.put(R.id.valueMeldatia, 15);
        sViewsWithIds.put(R.id.labelErschienen, 16);
        sViewsWithIds.put(R.id.valueErschienen, 17);
        sViewsWithIds.put(R.id.labelVerlag, 18);
        sViewsWithIds.put(R.id.valueVerlag, 19);
        sViewsWithIds.put(R.id.labelAutor, 20);
        sViewsWithIds.put(R.id.valueAutor, 21);
        sViewsWithIds.put(R.id.labelZeichner, 22);
        sViewsWithIds.put(R.id.valueZeichner, 23);
        sViewsWithIds.put(R.id.labelSeiten, 24);
        sViewsWithIds.put(R.id.valueSeiten, 25);
        sViewsWithIds.put(R.id.labelZustand, 26);
        sViewsWithIds.put(R.id.valueZustand, 27);
        sViewsWithIds.put(R.id.labelPreis, 28);
        sViewsWithIds.put(R.id.valuePreis, 29);
    }

    // views
    @NonNull
    public final android.widget.ImageView comicFooter;
    @NonNull
    public final TextView details;
    @NonNull
    public final android.widget.ImageView imageCover;
    @NonNull
    public final android.widget.RelativeLayout infoLayout;
    @NonNull
    public final TextView labelAutor;
    @NonNull
    public final TextView labelMeldatia;
    @NonNull
    public final TextView labelErschienen;
    @NonNull
    public final TextView labelPreis;
    @NonNull
    public final TextView labelSeiten;
    @NonNull
    public final TextView labelSerie;
    @NonNull
    public final TextView labelTitel;
    @NonNull
    public final TextView labelVerlag;
    @NonNull
    public final TextView labelZeichner;
    @NonNull
    public final TextView labelZustand;
    @NonNull
    public final android.widget.LinearLayout layoutTop;
    @NonNull
    public final android.widget.ImageView starFive;
    @NonNull
    public final android.widget.ImageView starFour;
    @NonNull
    public final android.widget.ImageView starOne;
    @NonNull
    public final android.widget.ImageView starThree;
    @NonNull
    public final android.widget.ImageView starTwo;
    @NonNull
    public final TextView valueAutor;
    @NonNull
    public final TextView valueMeldatia;
    @NonNull
    public final TextView valueErschienen;
    @NonNull
    public final TextView valueNummer;
    @NonNull
    public final TextView valuePreis;
    @NonNull
    public final TextView valueSeiten;
    @NonNull
    public final TextView valueVerlag;
    @NonNull
    public final TextView valueZeichner;
    @NonNull
    public final TextView valueZustand;
    // variables
    @Nullable
    private AddNewComicFragment mHandlers;
    // status
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentAddNewComicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below read up to bindings[29], so the array needs at least 30 entries, one
        // more than the highest slot in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.comicFooter = (android.widget.ImageView) bindings[11];
        this.details = (TextView) bindings[12];
        this.imageCover = (android.widget.ImageView) bindings[9];
        this.infoLayout = (android.widget.RelativeLayout) bindings[13];
        this.labelAutor = (TextView) bindings[20];
        this.labelMeldatia = (TextView) bindings[14];
        this.labelErschienen = (TextView) bindings[16];
        this.labelPreis = (TextView) bindings[28];
        this.labelSeiten = (TextView) bindings[24];
        this.labelSerie = (TextView) bindings[3];
        this.labelTitel = (TextView) bindings[2];
        this.labelVerlag = (TextView) bindings[18];
        this.labelZeichner = (TextView) bindings[22];
        this.labelZustand = (TextView) bindings[26];
        this.layoutTop = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // rootLayout is the root view in slot 0, and its plain tag, which bind compared against
        // the layout name, is cleared before setRootTag ties this binding to root.
        this.rootLayout.setTag(null);
        this.starFive = (android.widget.ImageView) bindings[8];
        this.starFour = (android.widget.ImageView) bindings[7];
        this.starOne = (android.widget.ImageView) bindings[4];
        this.starThree = (android.widget.ImageView) bindings[6];
        this.starTwo = (android.widget.ImageView) bindings[5];
        this.valueAutor = (TextView) bindings[21];
        this.valueMeldatia = (TextView) bindings[15];
        this.valueErschienen = (TextView) bindings[17];
        this.valueNummer = (TextView) bindings[10];
        this.valuePreis = (TextView) bindings[29];
        this.valueSeiten = (TextView) bindings[25];
        this.valueVerlag = (TextView) bindings[19];
        this.valueZeichner = (TextView) bindings[23];
        this.valueZustand = (TextView) bindings[27];
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the -1L the field starts with, and because hasPendingBindings treats
                // any non-zero value as pending, 0x2L and -1L act the same there.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that executeBindings uses to clear the flags, so it sees
            // the value either before or after a clear, never partway.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7 is accepted, so for example setVariable(5, x) leaves mHandlers unchanged and
        // returns false.
        if (7 == variableId) {
            setHandlers((AddNewComicFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandlers(@Nullable AddNewComicFragment Handlers) {
        // Plain assignment that leaves mDirtyFlags alone and requests no rebind.
        this.mHandlers = Handlers;
    }
    @Nullable
    public AddNewComicFragment getHandlers() {
        return mHandlers;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing here is what ends the pending state, and nothing else in this class sets
            // mDirtyFlags back to zero.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAddNewComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddNewComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentAddNewComicBinding)android.databinding.DataBindingUtil.<FragmentAddNewComicBinding>inflate(inflater, org.meldatia.comicboxapp.R.layout.fragment_add_new_comic, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddNewComicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddNewComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the view comes back detached without
        // parent-based layout params, and bind then checks its tag.
        return bind(inflater.inflate(org.meldatia.comicboxapp.R.layout.fragment_add_new_comic, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAddNewComicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddNewComicBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a null tag does not throw NullPointerException here
        // but falls into the exception below, with the tag printed as null.
        if (!"layout/fragment_add_new_comic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddNewComicBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field id, so no field change marks this binding dirty.
        return false;
    }
}
