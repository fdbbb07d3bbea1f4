/*
 * Holds typed references to txtEmail, txtPassword, txtPassword2, txtUserName and btnCreateUser
 * from the fragment_add_new_account layout, plus an AddNewAccountFragment reference called
 * handlers. The static inflate and bind factories check the root's layout tag and then run the
 * constructor. The constructor asks mapBindings for a six-slot array, with slot 0 as the root and
 * slots 1 to 5 taken from the id table, and casts each slot into its field. invalidateAll,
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

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.fragments.AddNewAccountFragment;

public class FragmentAddNewAccountBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array, so R.id.txtPassword2 goes to slot 3
        // and the constructor casts bindings[3] into txtPassword2.
        sViewsWithIds.put(R.id.txtEmail, 1);
        sViewsWithIds.put(R.id.txtPassword, 2);
        sViewsWithIds.put(R.id.txtPassword2, 3);
        sViewsWithIds.put(R.id.txtUserName, 4);
        sViewsWithIds.put(R.id.btnCreateUser, 5);
    }

    // views
    @NonNull
    public final android.widget.Button btnCreateUser;
    @NonNull
    public final android.widget.EditText txtEmail;
    @NonNull
    public final android.widget.EditText txtPassword;
    @NonNull
    public final android.widget.EditText txtPassword2;
    @NonNull
    public final android.widget.EditText txtUserName;
    // variables
    @Nullable
    private AddNewAccountFragment mHandlers;
    // status
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentAddNewAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below read up to bindings[5], so the count must be at least 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnCreateUser = (android.widget.Button) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that bind matched against the layout name, before setRootTag ties
        // this binding to the root.
        this.rootLayout.setTag(null);
        this.txtEmail = (android.widget.EditText) bindings[1];
        this.txtPassword = (android.widget.EditText) bindings[2];
        this.txtPassword2 = (android.widget.EditText) bindings[3];
        this.txtUserName = (android.widget.EditText) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings reports true until
        // executeBindings runs.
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
        if (7 == variableId) {
            // A non-null value that is not an AddNewAccountFragment throws ClassCastException
            // here, while null is stored as is.
            setHandlers((AddNewAccountFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference without touching mDirtyFlags or requesting a rebind, so setting
     * handlers never schedules a bind pass.
     */
    public void setHandlers(@Nullable AddNewAccountFragment Handlers) {
        this.mHandlers = Handlers;
    }
    @Nullable
    public AddNewAccountFragment getHandlers() {
        return mHandlers;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen in one locked step, so a flag set by another thread after
            // this point waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAddNewAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddNewAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentAddNewAccountBinding)android.databinding.DataBindingUtil.<FragmentAddNewAccountBinding>inflate(inflater, org.meldatia.comicboxapp.R.layout.fragment_add_new_account, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddNewAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddNewAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(org.meldatia.comicboxapp.R.layout.fragment_add_new_account, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAddNewAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddNewAccountBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag does not match, including one with a null tag, reaches the throw, and a
        // null tag prints as null in the message.
        if (!"layout/fragment_add_new_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddNewAccountBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
