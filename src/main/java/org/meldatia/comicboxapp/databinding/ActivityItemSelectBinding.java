/*
 * Finds the three working views of the item selection screen once, at construction: the new-item
 * field, the add button and the list. As in the other plain bindings, every inflate path ends in
 * bind or in DataBindingUtil. Both check the root tag before mapBindings fills the slots. Nothing
 * is bound by expression, so the dirty flags carry one bit that executeBindings simply clears.
 */
package org.meldatia.comicboxapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.meldatia.comicboxapp.R;

/**
 * Holds the views of activity_item_select. The layout has no expressions.
 */
public class ActivityItemSelectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots: txNewItem 1, btnAddItem 2, rcvSimple 3. Slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.txNewItem, 1);
        sViewsWithIds.put(R.id.btnAddItem, 2);
        sViewsWithIds.put(R.id.rcvSimple, 3);
    }
    @NonNull
    public final Button btnAddItem;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rcvSimple;
    @NonNull
    public final EditText txNewItem;
    /**
     * All bits start set until the constructor's invalidateAll leaves only 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityItemSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields: this layout holds no observable objects.
        super(bindingComponent, root, 0);
        // Four slots: the root and the three views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnAddItem = (Button) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapping has consumed, before setRootTag attaches this binding
        // to the root.
        this.mboundView0.setTag(null);
        this.rcvSimple = (RecyclerView) bindings[3];
        this.txNewItem = (EditText) bindings[1];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding pending so hasPendingBindings returns true until the next
            // executeBindings.
            mDirtyFlags = 0x1L;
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
        // No variables exist in this layout, so any id, BR._all included, returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reset under the lock shared with invalidateAll; there are no expressions to evaluate
        // afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityItemSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityItemSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Resolves the binding through DataBindingUtil and the mapper, which also checks the tag.
        return (ActivityItemSelectBinding)DataBindingUtil.<ActivityItemSelectBinding>inflate(inflater, org.meldatia.comicboxapp.R.layout.activity_item_select, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityItemSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then validates the root tag in bind.
        return bind(inflater.inflate(org.meldatia.comicboxapp.R.layout.activity_item_select, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityItemSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityItemSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Anything but this exact tag, null included, throws before slots are cast to their view
        // types.
        if (!"layout/activity_item_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityItemSelectBinding(bindingComponent, view);
    }
}
