/*
 * Binds the fragment_start layout: sixteen views are found once by id and exposed as final fields.
 * They are six SquareLayout buttons, their six icons, two other images, an avatar and a
 * profile-name TextView. The static table maps each view id to a slot in the 17-entry array that
 * mapBindings fills, with slot 0 holding the root FrameLayout, and the constructor casts each slot
 * into its field. A StartFragment can be supplied through setVariable or setHandlers and is kept
 * in a nullable field. Pending work is tracked in a dirty-flag word under the object's lock:
 * invalidateAll sets it and executeBindings clears it.
 */
package org.meldatia.comicboxapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.fragments.StartFragment;
import org.meldatia.comicboxapp.layout.SquareLayout;

public class FragmentStartBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number here is the array slot that view's field is read from in the constructor.
        // For example, btn_AllComics maps to 9 and btnAllComics is cast from bindings[9], so
        // changing one side without the other casts the wrong view.
        sViewsWithIds.put(R.id.imageView4, 1);
        sViewsWithIds.put(R.id.imgBackgroundStart, 2);
        sViewsWithIds.put(R.id.imgAvatar, 3);
        sViewsWithIds.put(R.id.txProfileName, 4);
        sViewsWithIds.put(R.id.btn_Meldatia, 5);
        sViewsWithIds.put(R.id.imageMainMeldatia, 6);
        sViewsWithIds.put(R.id.btn_NewComic, 7);
        sViewsWithIds.put(R.id.imageMainNewComic, 8);
        sViewsWithIds.put(R.id.btn_AllComics, 9);
        sViewsWithIds.put(R.id.imageMainAllComics, 10);
        sViewsWithIds.put(R.id.btn_FavComics, 11);
        sViewsWithIds.put(R.id.imageMainFavorites, 12);
        sViewsWithIds.put(R.id.btn_WishComics, 13);
        sViewsWithIds.put(R.id.imageMainWishlist, 14);
        sViewsWithIds.put(R.id.btn_Backup, 15);
        sViewsWithIds.put(R.id.imageMainBackup, 16);
    }
    @NonNull
    public final SquareLayout btnAllComics;
    @NonNull
    public final SquareLayout btnBackup;
    @NonNull
    public final SquareLayout btnMeldatia;
    @NonNull
    public final SquareLayout btnFavComics;
    @NonNull
    public final SquareLayout btnNewComic;
    @NonNull
    public final SquareLayout btnWishComics;
    @NonNull
    public final ImageView imageMainAllComics;
    @NonNull
    public final ImageView imageMainBackup;
    @NonNull
    public final ImageView imageMainMeldatia;
    @NonNull
    public final ImageView imageMainFavorites;
    @NonNull
    public final ImageView imageMainNewComic;
    @NonNull
    public final ImageView imageMainWishlist;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imgAvatar;
    @NonNull
    public final ImageView imgBackgroundStart;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView txProfileName;
    // given variable handlers
    @Nullable
    private StartFragment mHandlers;
    /**
     * Begins as all ones, so the binding reports pending work even before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentStartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 17 covers slot 0 for the root plus the sixteen ids from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnAllComics = (SquareLayout) bindings[9];
        this.btnBackup = (SquareLayout) bindings[15];
        this.btnMeldatia = (SquareLayout) bindings[5];
        this.btnFavComics = (SquareLayout) bindings[11];
        this.btnNewComic = (SquareLayout) bindings[7];
        this.btnWishComics = (SquareLayout) bindings[13];
        this.imageMainAllComics = (ImageView) bindings[10];
        this.imageMainBackup = (ImageView) bindings[16];
        this.imageMainMeldatia = (ImageView) bindings[6];
        this.imageMainFavorites = (ImageView) bindings[12];
        this.imageMainNewComic = (ImageView) bindings[8];
        this.imageMainWishlist = (ImageView) bindings[14];
        this.imageView4 = (ImageView) bindings[1];
        this.imgAvatar = (ImageView) bindings[3];
        this.imgBackgroundStart = (ImageView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txProfileName = (TextView) bindings[4];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x2 is used in this class. It stays set until executeBindings runs, and
            // hasPendingBindings reports true for as long as it is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
        // Only variable id 7 is accepted. The value is cast to StartFragment, so an object of
        // another type fails with a ClassCastException, while null passes the cast and clears the
        // handler. Any other id returns false and leaves the state unchanged.
        if (7 == variableId) {
            setHandlers((StartFragment) variable);
            variableSet= true;
        } else {
            variableSet= false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference: it sets no dirty bit and requests no rebind.
     */
    public void setHandlers(@Nullable StartFragment Handlers) {
        this.mHandlers = Handlers;
    }
    @Nullable
    public StartFragment getHandlers() {
        return mHandlers;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under one lock, so a concurrent invalidateAll is not
            // lost. Neither the copied flags nor mHandlers are used to update any view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentStartBinding)DataBindingUtil.<FragmentStartBinding>inflate(inflater, org.meldatia.comicboxapp.R.layout.fragment_start, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then goes through bind, so the root must carry
        // this layout's tag.
        return bind(inflater.inflate(org.meldatia.comicboxapp.R.layout.fragment_start, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentStartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStartBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs, including an untagged one, with a RuntimeException
        // that names the tag found.
        if (!"layout/fragment_start_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentStartBinding(bindingComponent, view);
    }

    /**
     * Returns false for every field, because the base constructor was given a count of 0 observed
     * fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }
}
