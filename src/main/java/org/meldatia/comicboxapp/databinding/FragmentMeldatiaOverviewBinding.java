/*
 * Gives typed access to the list and add button of fragment_meldatia_overview and keeps the
 * handler set through setVariable or setHandlers. An instance is built from inflate or bind. The
 * constructor places the two ids in array slots 1 and 2 around the root at 0, then marks itself
 * dirty and requests a rebind. executeBindings later only resets the synchronized dirty flags.
 */
package org.meldatia.comicboxapp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.fragments.MeldatiaOverviewFragment;

/**
 * Holds the fragment_meldatia_overview views, a list and an add button, and a
 * MeldatiaOverviewFragment handler. No properties are bound.
 */
public class FragmentMeldatiaOverviewBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // These slot numbers must match the casts in the constructor: 1 is the RecyclerView and 2 is
    // the Button.
    sViewsWithIds.put(R.id.rcvMeldatia, 1);
    sViewsWithIds.put(R.id.btnAddMeldatia, 2);
  }
  // views
  @android.support.annotation.NonNull
  public final android.widget.Button btnAddMeldatia;
  @android.support.annotation.NonNull
  private final android.widget.LinearLayout mboundView0;
  @android.support.annotation.NonNull
  public final android.support.v7.widget.RecyclerView rcvMeldatia;
  // variables
  @Nullable
  private MeldatiaOverviewFragment mHandlers;
  // runtime
  private long mDirtyFlags = -1L;

  public FragmentMeldatiaOverviewBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    super(bindingComponent, root, 0);
    // The count 3 is the root plus the two mapped ids; a layout view of another type makes its
    // cast throw ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.btnAddMeldatia = (android.widget.Button) bindings[2];
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // With the plain tag cleared, a later bind on this same root fails its tag check.
    this.mboundView0.setTag(null);
    this.rcvMeldatia = (android.support.v7.widget.RecyclerView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value reads as pending until executeBindings sets the flags to zero.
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
    // Accepts only id 7: null clears the handler, any other object type throws ClassCastException,
    // and other ids return false.
    if (7 == variableId) {
      setHandlers((MeldatiaOverviewFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the handler without requesting a rebind, since no view reads it.
   */
  public void setHandlers(@Nullable MeldatiaOverviewFragment Handlers) {
    this.mHandlers = Handlers;
  }

  @Nullable
  public MeldatiaOverviewFragment getHandlers() {
    return mHandlers;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, because the constructor passed 0 to super, so this always reports no
    // change.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the same lock as invalidateAll keeps a concurrent
    // invalidation from being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // batch finished
  }

  @android.support.annotation.NonNull
  public static FragmentMeldatiaOverviewBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static FragmentMeldatiaOverviewBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // Inflates under the given parent through DataBindingUtil and casts the binding it returns.
      return (FragmentMeldatiaOverviewBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, org.meldatia.comicboxapp.R.layout.fragment_meldatia_overview, root, attachToRoot, bindingComponent);
  }
  @android.support.annotation.NonNull
  public static FragmentMeldatiaOverviewBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static FragmentMeldatiaOverviewBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // Inflates detached from any parent, then runs bind so the tag check applies.
      return bind(inflater.inflate(org.meldatia.comicboxapp.R.layout.fragment_meldatia_overview, null, false), bindingComponent);
  }
  @android.support.annotation.NonNull
  public static FragmentMeldatiaOverviewBinding bind(@android.support.annotation.NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static FragmentMeldatiaOverviewBinding bind(@android.support.annotation.NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // A view from another layout carries a different tag and throws here, naming that tag.
      if (!"layout/fragment_meldatia_overview_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new FragmentMeldatiaOverviewBinding(bindingComponent, view);
  }
}
