/*
 * Binds the fragment_profil layout: the nickname EditText and three ImageViews are looked up once
 * by id and exposed as final fields for the fragment to use directly. A static id-to-slot table is
 * passed to mapBindings, and each slot number decides which array entry a field is cast from. A
 * dirty-flag word, guarded by the object's lock, records whether a rebind is pending:
 * invalidateAll sets it and executeBindings clears it without touching any view. Instances come
 * from the inflate overloads or from bind, and bind accepts only a root carrying this layout's
 * tag.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.meldatia.comicboxapp.R;

public class FragmentProfilBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root layout, so the ids start at 1, and mapBindings is sized 5 to
        // cover slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtNickname, 1);
        sViewsWithIds.put(R.id.imgBackground, 2);
        sViewsWithIds.put(R.id.imgProfilePicture, 3);
        sViewsWithIds.put(R.id.imgTakePicture, 4);
    }
    @NonNull
    public final EditText edtNickname;
    @NonNull
    public final ImageView imgBackground;
    @NonNull
    public final ImageView imgProfilePicture;
    @NonNull
    public final ImageView imgTakePicture;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentProfilBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.edtNickname = (EditText) bindings[1];
        this.imgBackground = (ImageView) bindings[2];
        this.imgProfilePicture = (ImageView) bindings[3];
        this.imgTakePicture = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts. After construction this class only ever holds 0x1 or 0, so
            // true means invalidateAll ran after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock keeps an invalidateAll on another thread
        // from being lost between the two steps. No view is updated from the copied value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentProfilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentProfilBinding)DataBindingUtil.<FragmentProfilBinding>inflate(inflater, org.meldatia.comicboxapp.R.layout.fragment_profil, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfilBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfilBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(org.meldatia.comicboxapp.R.layout.fragment_profil, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProfilBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfilBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The equals call is made on the literal, so a view with no tag fails with this
        // RuntimeException rather than a NullPointerException.
        if (!"layout/fragment_profil_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfilBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
