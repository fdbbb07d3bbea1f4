package org.meldatia.comicboxapp.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.fragments.AddNewMeldatiaFragment;

/**
 * Binds a Meldatia's name into editMeldatiaName. It also holds the AddNewMeldatiaFragment handlers
 * reference, which no view reads.
 */
public class FragmentAddNewMeldatiaBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is not listed. editMeldatiaName has a binding expression, so it is found by its
        // own tag rather than by id.
        sViewsWithIds.put(R.id.btnDeleteMeldatia, 2);
        sViewsWithIds.put(R.id.rcvMeldatiaDesign, 3);
    }

    // views
    @NonNull
    public final android.widget.Button btnDeleteMeldatia;
    @NonNull
    public final android.widget.EditText editMeldatiaName;
    @NonNull
    public final android.support.v7.widget.RecyclerView rcvMeldatiaDesign;
    // variables
    @Nullable
    private Meldatia mMeldatia;
    @Nullable
    private AddNewMeldatiaFragment mHandlers;
    // status
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentAddNewMeldatiaBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 4 covers slots 0 (root), 1 (editMeldatiaName), 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnDeleteMeldatia = (android.widget.Button) bindings[2];
        this.editMeldatiaName = (android.widget.EditText) bindings[1];
        // This clears the expression tag used to locate this view, once the view has been mapped.
        this.editMeldatiaName.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rcvMeldatiaDesign = (android.support.v7.widget.RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are 0x1 for meldatia changed and 0x4 for full rebind. 0x4L is the bit
                // kept for a full rebind, which covers every expression.
                mDirtyFlags = 0x4L;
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
        // Id 5 is the meldatia and id 7 the handlers. Any other id returns false.
        if (5 == variableId) {
            setMeldatia((Meldatia) variable);
        }
        else if (7 == variableId) {
            setHandlers((AddNewMeldatiaFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMeldatia(@Nullable Meldatia Meldatia) {
        this.mMeldatia = Meldatia;
        synchronized(this) {
            // This sets the meldatia bit under the lock before the rebind is requested, so the
            // scheduled pass sees it.
            mDirtyFlags |= 0x1L;
        }
        // This uses the same id 5 that setVariable routes to setMeldatia.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public Meldatia getMeldatia() {
        return mMeldatia;
    }

    public void setHandlers(@Nullable AddNewMeldatiaFragment Handlers) {
        // This only stores the reference. It sets no dirty bit, so it never triggers a rebind.
        this.mHandlers = Handlers;
    }
    @Nullable
    public AddNewMeldatiaFragment getHandlers() {
        return mHandlers;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset atomically. Changes made after this point set new bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // meldatia
        Meldatia meldatia = mMeldatia;
        // meldatia.name
        java.lang.String meldatiaName = null;
        // meldatia != null
        boolean meldatiaJavaLangObjectNull = false;

        // 0x1L: meldatia changed, 0x4L: full rebind
        if ((dirtyFlags & 0x5L) != 0) {
            // A null meldatia leaves meldatiaName null, and that null is what gets passed to
            // setText.
            meldatiaJavaLangObjectNull = (meldatia) != (null);
            if (meldatiaJavaLangObjectNull) {
                meldatiaName = meldatia.getName();
            }
        }
        // 0x5L is 0x1 | 0x4. The text is written only when the meldatia changed or a full rebind
        // is pending.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editMeldatiaName, meldatiaName);
        }
    }

    @NonNull
    public static FragmentAddNewMeldatiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddNewMeldatiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentAddNewMeldatiaBinding)android.databinding.DataBindingUtil.<FragmentAddNewMeldatiaBinding>inflate(inflater, org.meldatia.comicboxapp.R.layout.fragment_add_new_meldatia, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddNewMeldatiaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddNewMeldatiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This inflates with no parent, then goes through bind so the layout tag is still checked.
        return bind(inflater.inflate(org.meldatia.comicboxapp.R.layout.fragment_add_new_meldatia, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAddNewMeldatiaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddNewMeldatiaBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This rejects any view not inflated from fragment_add_new_meldatia. A null tag shows as
        // "null".
        if (!"layout/fragment_add_new_meldatia_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddNewMeldatiaBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so property changes inside a Meldatia do not reach
        // this binding. Only setMeldatia triggers a rebind.
        return false;
    }
}
