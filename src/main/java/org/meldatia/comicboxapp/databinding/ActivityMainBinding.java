/*
 * Binds the main screen's top bar, which is the only part driven by data. setStatus swaps which
 * ActivityState is observed and marks the binding dirty. After that, setStatusText on that state
 * reaches onChangeStatus through local field 0 and sets another dirty bit. executeBindings copies
 * and clears the bits under the lock, then writes statusText to txStatus whenever any bit was set.
 * The remaining views are only exposed as fields for the activity to use.
 */
package org.meldatia.comicboxapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.meldatia.comicboxapp.BR;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.entities.ActivityState;

/**
 * Binds activity_main: the top bar's status line shows status.statusText and follows its changes.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 is the status line, found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 are the views found by id; slot 0 is the root.
        sViewsWithIds.put(R.id.img_About, 2);
        sViewsWithIds.put(R.id.imgProfile, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
        sViewsWithIds.put(R.id.bottom_navigation, 5);
    }
    @NonNull
    public final LinearLayout activityMain;
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ImageView imgAbout;
    @NonNull
    public final ImageView imgProfile;
    @NonNull
    public final TextView txStatus;
    // given variable status
    @Nullable
    private ActivityState mStatus;
    /**
     * Bits: 0x1 status replaced or all its properties changed, 0x2 status.statusText, 0x4 full
     * rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed object: the status in local field 0.
        super(bindingComponent, root, 1);
        // Six slots: the root, the tagged status line and the four views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activityMain = (LinearLayout) bindings[0];
        this.activityMain.setTag(null);
        this.bottomNavigation = (BottomNavigationView) bindings[5];
        this.fragmentContainer = (FrameLayout) bindings[4];
        this.imgAbout = (ImageView) bindings[2];
        this.imgProfile = (ImageView) bindings[3];
        this.txStatus = (TextView) bindings[1];
        // The binding tag has served mapBindings, so it is cleared.
        this.txStatus.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit; the mask in executeBindings still makes it reread the
            // status text.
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
        // Only the status variable is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.status == variableId) {
            setStatus((ActivityState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Observes the new status in place of the old one, so its setStatusText reaches the view.
     */
    public void setStatus(@Nullable ActivityState Status) {
        // Stops listening to the old state and starts on the new one. Passing null only removes
        // the old listener.
        updateRegistration(0, Status);
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding itself, not the view, that its status variable changed.
        notifyPropertyChanged(BR.status);
        // Schedules executeBindings rather than running it now, so several changes in a row cost
        // one rebind.
        super.requestRebind();
    }
    @Nullable
    public ActivityState getStatus() {
        return mStatus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the one registered by setStatus; no other field ids exist.
                return onChangeStatus((ActivityState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatus(ActivityState Status, int fieldId) {
        // BR._all arrives when the whole state announces a change, and it is treated like a
        // replaced status.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.statusText) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other property ids return false and schedule no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActivityState status = mStatus;
        // status.statusText
        String statusStatusText = null;

        // 0x7 covers all three bits. For example, setStatusText alone leaves 0x2, and 0x2 & 0x7 !=
        // 0, so the text is read again.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null status leaves the text null, and the status line is set to null.
            if (status != null) {
                statusStatusText = status.getStatusText();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txStatus, statusStatusText);
        }
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainBinding)DataBindingUtil.<ActivityMainBinding>inflate(inflater, org.meldatia.comicboxapp.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(org.meldatia.comicboxapp.R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses any root whose tag is not exactly this layout's, null included.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
