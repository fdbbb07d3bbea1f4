/*
 * Binds the item_simple layout, whose only mapped view is a TextView exposed as txElement under a
 * LinearLayout root. An EditPublisherVM can be supplied as variable 17 and is held in a nullable
 * field. The binding reserves one observed field slot: a change reported for slot 0 with field id
 * 0 sets dirty bit 0x1, while invalidateAll sets bit 0x2. executeBindings takes and clears the
 * flags under the object's lock and updates no view.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.viewModel.EditPublisherVM;

public class ItemSimpleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // txElement takes slot 1 and slot 0 is the root, which is why mapBindings is sized 2.
        sViewsWithIds.put(R.id.txElement, 1);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView txElement;
    // given variable vm
    @Nullable
    private EditPublisherVM mVm;
    /**
     * All bits are set at first, then narrowed to 0x2 by the constructor's invalidateAll. A later
     * vm change ORs in 0x1, so if both happen before executeBindings the value is 0x2 | 0x1 = 0x3.
     */
    private long mDirtyFlags = -1L;

    public ItemSimpleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 gives the base class one local field slot, id 0, which onFieldChange routes
        // to onChangeVm.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txElement = (TextView) bindings[1];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 17 is cast to EditPublisherVM, so an object of another type throws a
        // ClassCastException and null clears the model. Every other id returns false without
        // changing anything.
        if (17 == variableId) {
            setVm((EditPublisherVM) variable);
            variableSet= true;
        } else {
            variableSet= false;
        }
        return variableSet;
    }

    /**
     * Only stores the model: it sets no dirty bit and requests no rebind.
     */
    public void setVm(@Nullable EditPublisherVM Vm) {
        this.mVm = Vm;
    }
    @Nullable
    public EditPublisherVM getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other local field id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((EditPublisherVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(EditPublisherVM Vm, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty and returns true. Any other field id returns
            // false and leaves the flags alone.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock means a bit set by onChangeVm on another
        // thread lands either in this copy or in the next pass, and is never dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemSimpleBinding)DataBindingUtil.<ItemSimpleBinding>inflate(inflater, org.meldatia.comicboxapp.R.layout.item_simple, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the tag check below applies here
        // as well.
        return bind(inflater.inflate(org.meldatia.comicboxapp.R.layout.item_simple, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSimpleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSimpleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with a different tag, or with no tag, is rejected with a RuntimeException.
        if (!"layout/item_simple_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSimpleBinding(bindingComponent, view);
    }
}
