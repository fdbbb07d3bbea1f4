/*
 * Keeps the edit-comic form and an EditComicFragmentVM in step in both directions. executeBindings
 * copies view-model values into the buttons, text fields, rating bar, switch and cover image, and
 * one inverse listener per editable view sends user edits back through the matching vm setter. The
 * binding watches the vm as local field 0, and onChangeVm turns each property notification into a
 * bit of mDirtyFlags. executeBindings takes and clears those bits under the lock, then touches
 * only the views whose mask matches. The full-rebind bit set by invalidateAll from the constructor
 * is also the only path that attaches the inverse listeners.
 */
package org.meldatia.comicboxapp.databinding;

import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import org.meldatia.comicboxapp.R;

/**
 * Holds final references to the form's views plus the current vm, and all reads and writes of
 * mDirtyFlags happen inside synchronized(this).
 */
public class FragmentEditComicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * btnDatum is the single entry here, so slot 16 is the one view looked up by id rather than by
     * binding tag; it is never cleared with setTag(null) and no value is written to it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnDatum, 16);
    }
    // views
    @NonNull
    public final android.widget.Button btnMeldatia;
    @NonNull
    public final android.widget.Button btnDatum;
    @NonNull
    public final android.widget.Button btnSerie;
    @NonNull
    public final android.widget.Button btnVerlag;
    @NonNull
    public final android.widget.Button btnZustand;
    @NonNull
    public final android.widget.ImageView imgCover;
    /**
     * Slot 0 is the layout root; like mboundView8 below it has no id and is reachable only through
     * this binding.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.RatingBar mboundView8;
    @NonNull
    public final android.widget.Switch swFavorite;
    @NonNull
    public final android.widget.EditText txAuflage;
    @NonNull
    public final android.widget.EditText txCoverpreis;
    @NonNull
    public final android.widget.EditText txIsbn;
    @NonNull
    public final android.widget.EditText txSeiten;
    @NonNull
    public final android.widget.EditText txtAusgabe;
    @NonNull
    public final android.widget.EditText txtAuthor;
    @NonNull
    public final android.widget.EditText txtTitel;
    @NonNull
    public final android.widget.EditText txtZeichner;
    // variables
    @Nullable
    private org.meldatia.comicboxapp.viewModel.EditComicFragmentVM mVm;
    // listeners
    private android.databinding.InverseBindingListener mboundView8androidRatingAttrChanged = new android.databinding.InverseBindingListener() {
        // The rating arrives as a float and is cut down by the (int) cast, so a rating of 3.5 is
        // stored as 3 and 4.9 as 4.
        @Override
        public void onChange() {
            // Inverse of vm.bewertung
            //         is vm.setBewertung((int) callbackArg_0)
            float callbackArg_0 = mboundView8.getRating();
            // localize variables for thread safety
            // vm
            org.meldatia.comicboxapp.viewModel.EditComicFragmentVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            // When no vm is set, the edit is dropped: the view keeps what the user entered and
            // nothing is stored.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setBewertung(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * The switch's checked state is passed to setIsFav unchanged, while the forward direction
     * reads getIsFav as a Boolean that may be null.
     */
    private android.databinding.InverseBindingListener swFavoriteandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.isFav
            boolean callbackArg_0 = swFavorite.isChecked();
            // localize variables for thread safety
            // vm
            org.meldatia.comicboxapp.viewModel.EditComicFragmentVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setIsFav(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener txAuflageandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Text listeners read the field as a String through getTextString and hand it over without
        // conversion, so Auflage, Preis, ISBN, Ausgabe, Author, Titel and Zeichner all reach the
        // vm as raw text, with any validation left to the setters.
        @Override
        public void onChange() {
            // Inverse of vm.auflage
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(txAuflage);
            // localize variables for thread safety
            // vm
            org.meldatia.comicboxapp.viewModel.EditComicFragmentVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setAuflage(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener txCoverpreisandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.preis
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(txCoverpreis);
            // localize variables for thread safety
            // vm
            org.meldatia.comicboxapp.viewModel.EditComicFragmentVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setPreis(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener txIsbnandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.ISBN
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(txIsbn);
            // localize variables for thread safety
            // vm
            org.meldatia.comicboxapp.viewModel.EditComicFragmentVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setISBN(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener txSeitenandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Seiten is the one text field bound to an int, so the text goes through parse with the
        // current vm.getSeiten() as its second argument before setSeiten is called.
        @Override
        public void onChange() {
            // Inverse of vm.seiten
            //         is vm.setSeiten(parse(text, vm.getSeiten()))
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(txSeiten);
            // localize variables for thread safety
            // vm
            org.meldatia.comicboxapp.viewModel.EditComicFragmentVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setSeiten(FragmentEditComicBinding.parse(callbackArg_0, vm.getSeiten()));
            }
        }
    };
    private android.databinding.InverseBindingListener txtAusgabeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.ausgabe
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(txtAusgabe);
            // localize variables for thread safety
            // vm
            org.meldatia.comicboxapp.viewModel.EditComicFragmentVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setAusgabe(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener txtAuthorandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.author
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(txtAuthor);
            // localize variables for thread safety
            // vm
            org.meldatia.comicboxapp.viewModel.EditComicFragmentVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setAuthor(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener txtTitelandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.title
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(txtTitel);
            // localize variables for thread safety
            // vm
            org.meldatia.comicboxapp.viewModel.EditComicFragmentVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setTitle(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener txtZeichnerandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.zeichner
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(txtZeichner);
            // localize variables for thread safety
            // vm
            org.meldatia.comicboxapp.viewModel.EditComicFragmentVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setZeichner(callbackArg_0);
            }
        }
    };
    /**
     * Bits of pending work: 0x1 the vm itself or all of its properties, 0x2 serie, 0x4 ausgabe,
     * 0x8 meldatia, 0x10 title, 0x20 publisher, 0x40 zeichner, 0x80 author, 0x100 coverUrl, 0x200
     * preis, 0x400 seiten, 0x800 isFav, 0x1000 ISBN, 0x2000 auflage, 0x4000 zustand, 0x8000 full
     * rebind. Starting at -1 sets every bit, so hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;

    /**
     * The argument 1 passed to super is the number of observable local fields; only the vm is
     * registered, at index 0 in setVm.
     */
    public FragmentEditComicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills 17 slots, 0 to 16, from the layout's binding tags and from
        // sViewsWithIds; for example imgCover comes from slot 9 and btnDatum from slot 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnMeldatia = (android.widget.Button) bindings[3];
        // Clearing the binding tag on each bound view leaves the tags free for other use once the
        // views are mapped.
        this.btnMeldatia.setTag(null);
        this.btnDatum = (android.widget.Button) bindings[16];
        this.btnSerie = (android.widget.Button) bindings[1];
        this.btnSerie.setTag(null);
        this.btnVerlag = (android.widget.Button) bindings[5];
        this.btnVerlag.setTag(null);
        this.btnZustand = (android.widget.Button) bindings[15];
        this.btnZustand.setTag(null);
        this.imgCover = (android.widget.ImageView) bindings[9];
        this.imgCover.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.RatingBar) bindings[8];
        this.mboundView8.setTag(null);
        this.swFavorite = (android.widget.Switch) bindings[12];
        this.swFavorite.setTag(null);
        this.txAuflage = (android.widget.EditText) bindings[14];
        this.txAuflage.setTag(null);
        this.txCoverpreis = (android.widget.EditText) bindings[10];
        this.txCoverpreis.setTag(null);
        this.txIsbn = (android.widget.EditText) bindings[13];
        this.txIsbn.setTag(null);
        this.txSeiten = (android.widget.EditText) bindings[11];
        this.txSeiten.setTag(null);
        this.txtAusgabe = (android.widget.EditText) bindings[2];
        this.txtAusgabe.setTag(null);
        this.txtAuthor = (android.widget.EditText) bindings[7];
        this.txtAuthor.setTag(null);
        this.txtTitel = (android.widget.EditText) bindings[4];
        this.txtTitel.setTag(null);
        this.txtZeichner = (android.widget.EditText) bindings[6];
        this.txtZeichner.setTag(null);
        // Links the root view back to this binding, after every field has been assigned.
        setRootTag(root);
        // Must come last, because the first pass it schedules reads every view field and attaches
        // the inverse listeners through the 0x8000 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, yet every mask in executeBindings contains 0x8000, so
                // the next pass rereads and rewrites all views and reattaches all listeners.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check is made under the same lock that executeBindings uses to clear the flags, so
        // it never sees a half-updated value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 17 selects vm, and any other id returns false and changes nothing; an object
        // that is not an EditComicFragmentVM makes the cast throw ClassCastException.
        boolean variableSet = true;
        // variable "vm"
        if (17 == variableId) {
            setVm((org.meldatia.comicboxapp.viewModel.EditComicFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable org.meldatia.comicboxapp.viewModel.EditComicFragmentVM Vm) {
        // Moves property observation from the previous vm to the new one before mVm is replaced,
        // so notifications from the old object no longer mark this binding dirty.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 appears in every read and write mask, so a new vm, including null, refreshes
            // each bound view; with null the text fields get null, the page count "0", the rating
            // 0 and the switch false.
            mDirtyFlags |= 0x1L;
        }
        // Tells anyone observing this binding that its vm variable (id 17) changed, then schedules
        // a pass.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public org.meldatia.comicboxapp.viewModel.EditComicFragmentVM getVm() {
        return mVm;
    }

    /**
     * Only local field 0, the vm, is registered, so any other localFieldId is reported as
     * unchanged.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((org.meldatia.comicboxapp.viewModel.EditComicFragmentVM) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a vm property id to its own dirty bit and returns true when the id is known. For
     * example, fieldId 13 (serie) sets 0x2, and the next pass matches only the masks 0x8003 for
     * btnSerie; fieldId 0 sets 0x1, which matches every mask.
     */
    private boolean onChangeVm(org.meldatia.comicboxapp.viewModel.EditComicFragmentVM Vm, int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // serie
        else if (fieldId == 13) {
            synchronized(this) {
                    // ORing keeps bits set by earlier notifications that have not been bound yet,
                    // so several changes before one pass are all applied.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // ausgabe
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // meldatia
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // title
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // publisher
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // zeichner
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // author
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // coverUrl
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // preis
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // seiten
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // isFav
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // ISBN
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // auflage
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // zustand
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // Ids not listed, such as one for bewertung, return false and leave the flags as they
        // were.
        return false;
    }

    /**
     * Refreshes the bound views from the vm for whatever bits are pending, and does nothing when
     * none are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, so a change that arrives
            // during this pass sets a new bit for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.meldatia
        java.lang.String vmMeldatia = null;
        // vm
        org.meldatia.comicboxapp.viewModel.EditComicFragmentVM vm = mVm;
        // vm.auflage
        java.lang.String vmAuflage = null;
        // vm.zustand
        java.lang.String vmZustand = null;
        // "" + vm.seiten
        java.lang.String vmSeitenJavaLangObjectVmSeiten = null;
        // vm.bewertung
        int vmBewertung = 0;
        // vm.coverUrl
        java.lang.String vmCoverUrl = null;
        // vm.zeichner
        java.lang.String vmZeichner = null;
        // vm.isFav
        java.lang.Boolean vmIsFav = null;
        // vm.serie
        java.lang.String vmSerie = null;
        // unboxed vm.isFav, false when null
        boolean vmIsFavBoolean = false;
        // vm.preis
        java.lang.String vmPreis = null;
        // vm.title
        java.lang.String vmTitle = null;
        // vm.author
        java.lang.String vmAuthor = null;
        // vm.publisher
        java.lang.String vmPublisher = null;
        // vm.ausgabe
        java.lang.String vmAusgabe = null;
        // vm.ISBN
        java.lang.String vmISBN = null;

        // 0xffff covers all sixteen bits in use, so the vm getters are called only when something
        // is pending.
        if ((dirtyFlags & 0xffffL) != 0) {

            // Each mask is 0x8000 (full rebind) plus 0x1 (the whole vm) plus one property bit:
            // 0x8401 reads seiten when any of the three is set. The int is joined to "" to make
            // display text, for example 42 becomes "42", and a null vm gives "0".
            if ((dirtyFlags & 0x8401L) != 0) {
                    // read vm.seiten
                    vmSeitenJavaLangObjectVmSeiten = "" + ((vm != null) ? vm.getSeiten() : 0);
            }
            if ((dirtyFlags & 0x8081L) != 0) {
                    // read vm != null ? vm.author : null
                    vmAuthor = (vm) != (null) ? vm.getAuthor() : null;
            }
            if ((dirtyFlags & 0x8011L) != 0) {
                    // read vm != null ? vm.title : null
                    vmTitle = (vm) != (null) ? vm.getTitle() : null;
            }
            if ((dirtyFlags & 0x8021L) != 0) {
                    // read vm != null ? vm.publisher : null
                    vmPublisher = (vm) != (null) ? vm.getPublisher() : null;
            }
            // 0xa001 is 0x8000 plus 0x2000 for auflage plus 0x1; 0xc001 and 0x9001 below are built
            // the same way for zustand and ISBN.
            if ((dirtyFlags & 0xa001L) != 0) {
                    // read vm != null ? vm.auflage : null
                    vmAuflage = (vm) != (null) ? vm.getAuflage() : null;
            }
            // bewertung has no bit of its own, so the rating is refreshed only on a full rebind or
            // a whole-vm change and never by a single property notification.
            if ((dirtyFlags & 0x8001L) != 0) {
                    // read vm != null ? vm.bewertung : 0
                    vmBewertung = (vm) != (null) ? vm.getBewertung() : 0;
            }
            if ((dirtyFlags & 0xc001L) != 0) {
                    // read vm != null ? vm.zustand : null
                    vmZustand = (vm) != (null) ? vm.getZustand() : null;
            }
            if ((dirtyFlags & 0x8009L) != 0) {
                    // read vm != null ? vm.meldatia : null
                    vmMeldatia = (vm) != (null) ? vm.getMeldatia() : null;
            }
            if ((dirtyFlags & 0x8101L) != 0) {
                    // read vm != null ? vm.coverUrl : null
                    vmCoverUrl = (vm) != (null) ? vm.getCoverUrl() : null;
            }
            if ((dirtyFlags & 0x8041L) != 0) {
                    // read vm != null ? vm.zeichner : null
                    vmZeichner = (vm) != (null) ? vm.getZeichner() : null;
            }
            if ((dirtyFlags & 0x8005L) != 0) {
                    // read vm != null ? vm.ausgabe : null
                    vmAusgabe = (vm) != (null) ? vm.getAusgabe() : null;
            }
            if ((dirtyFlags & 0x8003L) != 0) {
                    // read vm != null ? vm.serie : null
                    vmSerie = (vm) != (null) ? vm.getSerie() : null;
            }
            if ((dirtyFlags & 0x8201L) != 0) {
                    // read vm != null ? vm.preis : null
                    vmPreis = (vm) != (null) ? vm.getPreis() : null;
            }
            if ((dirtyFlags & 0x9001L) != 0) {
                    // read vm != null ? vm.ISBN : null
                    vmISBN = (vm) != (null) ? vm.getISBN() : null;
            }
            if ((dirtyFlags & 0x8801L) != 0) {
                    // read vm != null ? vm.isFav : null
                    vmIsFav = (vm) != (null) ? vm.getIsFav() : null;

                    // safeUnbox gives false for a null Boolean, so a missing vm or a null isFav
                    // leaves the switch unchecked.
                    vmIsFavBoolean = DynamicUtil.safeUnbox(vmIsFav);
            }
        }
        // Write masks match the read masks exactly, so a view is written only when its local was
        // actually read; otherwise the local would still be null and would blank the view.
        if ((dirtyFlags & 0x8009L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnMeldatia, vmMeldatia);
        }
        if ((dirtyFlags & 0x8003L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnSerie, vmSerie);
        }
        if ((dirtyFlags & 0x8021L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnVerlag, vmPublisher);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnZustand, vmZustand);
        }
        if ((dirtyFlags & 0x8101L) != 0) {
            // The cover image goes through the vm class's static loadImage together with imgCover,
            // and this call also happens when the URL is null.
            org.meldatia.comicboxapp.viewModel.EditComicFragmentVM.loadImage(this.imgCover, vmCoverUrl);
        }
        if ((dirtyFlags & 0x8001L) != 0) {
            // The int rating is widened to the float that setRating takes, so 3 is shown as 3.0
            // stars.
            this.mboundView8.setRating(vmBewertung);
        }
        // Listeners are attached only on a full rebind, because each one reads mVm when it fires,
        // so replacing the vm does not need them attached again; every other listener slot is
        // passed as null.
        if ((dirtyFlags & 0x8000L) != 0) {
            android.databinding.adapters.RatingBarBindingAdapter.setListeners(this.mboundView8, (android.widget.RatingBar.OnRatingBarChangeListener)null, mboundView8androidRatingAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swFavorite, (android.widget.CompoundButton.OnCheckedChangeListener)null, swFavoriteandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txAuflage, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txAuflageandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txCoverpreis, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txCoverpreisandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txIsbn, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txIsbnandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txSeiten, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txSeitenandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtAusgabe, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtAusgabeandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtAuthor, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtAuthorandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtTitel, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtTitelandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtZeichner, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtZeichnerandroidTextAttrChanged);
        }
        // Uses the unboxed value rather than vmIsFav, so the null case has already become false.
        if ((dirtyFlags & 0x8801L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swFavorite, vmIsFavBoolean);
        }
        if ((dirtyFlags & 0xa001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txAuflage, vmAuflage);
        }
        if ((dirtyFlags & 0x8201L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txCoverpreis, vmPreis);
        }
        if ((dirtyFlags & 0x9001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txIsbn, vmISBN);
        }
        if ((dirtyFlags & 0x8401L) != 0) {
            // The forward direction writes the text form of seiten, and the listener on this field
            // turns that text back into an int through parse.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txSeiten, vmSeitenJavaLangObjectVmSeiten);
        }
        if ((dirtyFlags & 0x8005L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtAusgabe, vmAusgabe);
        }
        if ((dirtyFlags & 0x8081L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtAuthor, vmAuthor);
        }
        if ((dirtyFlags & 0x8011L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitel, vmTitle);
        }
        if ((dirtyFlags & 0x8041L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtZeichner, vmZeichner);
        }
    }

    /**
     * Each inflate and bind overload without a component falls back to DataBindingUtil's default
     * DataBindingComponent.
     */
    @NonNull
    public static FragmentEditComicBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates fragment_edit_comic into root, attaching it when attachToRoot is
     * true, and returns its binding.
     */
    @NonNull
    public static FragmentEditComicBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentEditComicBinding>inflate(inflater, org.meldatia.comicboxapp.R.layout.fragment_edit_comic, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentEditComicBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so layout parameters from a parent are not applied, and then goes
     * through the tag check in bind.
     */
    @NonNull
    public static FragmentEditComicBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(org.meldatia.comicboxapp.R.layout.fragment_edit_comic, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentEditComicBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view whose tag equals layout/fragment_edit_comic_0 is accepted; any other tag, or
     * none, throws a RuntimeException whose message shows the tag (the text null when it is
     * missing).
     */
    @NonNull
    public static FragmentEditComicBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_edit_comic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEditComicBinding(bindingComponent, view);
    }

}
