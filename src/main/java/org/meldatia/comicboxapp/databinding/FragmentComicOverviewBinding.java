/*
 * Wraps the fragment_comic_overview layout so its thirteen id-bearing views can be reached as
 * typed fields, and holds a ComicOverviewFragment as the handlers variable. The static inflate and
 * bind methods create an instance. The constructor resolves views through the static id table into
 * an index array, then marks the binding dirty and requests a rebind. The dirty flags are state
 * shared across threads, guarded by synchronizing on the instance: invalidateAll sets them,
 * hasPendingBindings reads them, and executeBindings clears them without writing any value into a
 * view.
 */
package org.meldatia.comicboxapp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.fragments.ComicOverviewFragment;

public class FragmentComicOverviewBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each layout view id to its slot in the array returned by mapBindings; slot 0 is kept for
   * the root, so the thirteen ids take slots 1 to 13.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.searchBar, 1);
    sViewsWithIds.put(R.id.buttonPanel, 2);
    sViewsWithIds.put(R.id.btnTitel, 3);
    sViewsWithIds.put(R.id.btnSerie, 4);
    sViewsWithIds.put(R.id.searchSerieLayout, 5);
    sViewsWithIds.put(R.id.txt_searchTitel, 6);
    sViewsWithIds.put(R.id.btnClearSearch, 7);
    sViewsWithIds.put(R.id.searchVerlagLayout, 8);
    sViewsWithIds.put(R.id.txt_searchVerlag, 9);
    sViewsWithIds.put(R.id.btnClearVerlagSearch, 10);
    sViewsWithIds.put(R.id.imgEmptyBox, 11);
    sViewsWithIds.put(R.id.rcv_comic, 12);
    sViewsWithIds.put(R.id.btnAddComic, 13);
  }
  // views
  @android.support.annotation.NonNull
  public final android.widget.Button btnAddComic;
  @android.support.annotation.NonNull
  public final android.widget.ImageButton btnClearSearch;
  @android.support.annotation.NonNull
  public final android.widget.ImageButton btnClearVerlagSearch;
  @android.support.annotation.NonNull
  public final android.widget.Button btnSerie;
  @android.support.annotation.NonNull
  public final android.widget.Button btnTitel;
  @android.support.annotation.NonNull
  public final android.widget.LinearLayout buttonPanel;
  @android.support.annotation.NonNull
  public final android.widget.ImageView imgEmptyBox;
  @android.support.annotation.NonNull
  private final android.widget.LinearLayout mboundView0;
  @android.support.annotation.NonNull
  public final android.support.v7.widget.RecyclerView rcvComic;
  @android.support.annotation.NonNull
  public final android.widget.RelativeLayout searchBar;
  @android.support.annotation.NonNull
  public final android.widget.RelativeLayout searchSerieLayout;
  @android.support.annotation.NonNull
  public final android.widget.RelativeLayout searchVerlagLayout;
  @android.support.annotation.NonNull
  public final android.widget.EditText txtSearchTitel;
  @android.support.annotation.NonNull
  public final android.widget.EditText txtSearchVerlag;
  // variables
  @Nullable
  private ComicOverviewFragment mHandlers;
  // runtime
  private long mDirtyFlags = -1L;

  public FragmentComicOverviewBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    super(bindingComponent, root, 0);
    // The count 14 is the root at index 0 plus the thirteen mapped ids; each field below casts its
    // own slot, so a layout view of a different type would throw ClassCastException here.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.btnAddComic = (android.widget.Button) bindings[13];
    this.btnClearSearch = (android.widget.ImageButton) bindings[7];
    this.btnClearVerlagSearch = (android.widget.ImageButton) bindings[10];
    this.btnSerie = (android.widget.Button) bindings[4];
    this.btnTitel = (android.widget.Button) bindings[3];
    this.buttonPanel = (android.widget.LinearLayout) bindings[2];
    this.imgEmptyBox = (android.widget.ImageView) bindings[11];
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's plain tag means the string check in bind no longer matches this view
    // afterward.
    this.mboundView0.setTag(null);
    this.rcvComic = (android.support.v7.widget.RecyclerView) bindings[12];
    this.searchBar = (android.widget.RelativeLayout) bindings[1];
    this.searchSerieLayout = (android.widget.RelativeLayout) bindings[5];
    this.searchVerlagLayout = (android.widget.RelativeLayout) bindings[8];
    this.txtSearchTitel = (android.widget.EditText) bindings[6];
    this.txtSearchVerlag = (android.widget.EditText) bindings[9];
    setRootTag(root);
    // Starts the binding in the pending state, so the first scheduled pass runs executeBindings
    // once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending in hasPendingBindings; both the initial -1L and this
        // 0x2L stay nonzero until executeBindings zeroes the flags.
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
    // Only variable id 7 is accepted: a null clears the handlers, and a non-null object of another
    // type throws ClassCastException. Any other id returns false and leaves mHandlers unchanged.
    if (7 == variableId) {
      setHandlers((ComicOverviewFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the reference only and marks nothing dirty, since executeBindings reads no variable.
   */
  public void setHandlers(@Nullable ComicOverviewFragment Handlers) {
    this.mHandlers = Handlers;
  }

  @Nullable
  public ComicOverviewFragment getHandlers() {
    return mHandlers;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Zeroing the flags under the lock ends the pending state; an invalidateAll that arrives after
    // this block sets them again and requests another pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // batch finished
  }

  @android.support.annotation.NonNull
  public static FragmentComicOverviewBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static FragmentComicOverviewBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // DataBindingUtil inflates the layout with the given parent and attach choice, then returns
      // the binding it built, cast to this type.
      return (FragmentComicOverviewBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, org.meldatia.comicboxapp.R.layout.fragment_comic_overview, root, attachToRoot, bindingComponent);
  }
  @android.support.annotation.NonNull
  public static FragmentComicOverviewBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static FragmentComicOverviewBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // Inflates with no parent and without attaching, then goes through bind so the tag check
      // still applies.
      return bind(inflater.inflate(org.meldatia.comicboxapp.R.layout.fragment_comic_overview, null, false), bindingComponent);
  }
  @android.support.annotation.NonNull
  public static FragmentComicOverviewBinding bind(@android.support.annotation.NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static FragmentComicOverviewBinding bind(@android.support.annotation.NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // Example: a view inflated from a different layout has another tag, or none, and fails here
      // with that tag in the message instead of failing later on a cast.
      if (!"layout/fragment_comic_overview_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new FragmentComicOverviewBinding(bindingComponent, view);
  }
}
