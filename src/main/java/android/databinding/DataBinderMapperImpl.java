/*
 * Builds, once in the static block, two lookups for 13 layouts: resource layout id to a local
 * number, and root tag string to resource layout id. The same block fills a table of BR ids to
 * property names. getDataBinder takes a root view and a resource id. It checks that the view's tag
 * names that same layout, then switches on the local number to construct the matching binding
 * class. getLayoutId answers the reverse question, from a tag, and convertBrIdToString reads the
 * name table. All four methods only read the static tables, which are complete before any instance
 * exists.
 */
package android.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.HashMap;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.databinding.ActivityCropBinding;
import org.meldatia.comicboxapp.databinding.ActivityItemSelectBinding;
import org.meldatia.comicboxapp.databinding.ActivityMainBinding;
import org.meldatia.comicboxapp.databinding.FragmentAddNewAccountBinding;
import org.meldatia.comicboxapp.databinding.FragmentAddNewComicBinding;
import org.meldatia.comicboxapp.databinding.FragmentAddNewMeldatiaBinding;
import org.meldatia.comicboxapp.databinding.FragmentComicOverviewBinding;
import org.meldatia.comicboxapp.databinding.FragmentEditComicBinding;
import org.meldatia.comicboxapp.databinding.FragmentLoginBinding;
import org.meldatia.comicboxapp.databinding.FragmentMeldatiaOverviewBinding;
import org.meldatia.comicboxapp.databinding.FragmentProfilBinding;
import org.meldatia.comicboxapp.databinding.FragmentStartBinding;
import org.meldatia.comicboxapp.databinding.ItemSimpleBinding;

/**
 * Maps the app's data-bound layouts to their binding classes. DataBindingUtil creates one of these
 * and asks it for the binding of every layout it inflates or binds.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers 1 to 13 feed the switch in getDataBinder. They start at 1 because
     * SparseIntArray.get returns 0 for a missing key, and 0 is read there as "not a layout of this
     * app".
     */
    private static final int LAYOUT_ACTIVITYCROP = 1;
    private static final int LAYOUT_ACTIVITYITEMSELECT = 2;
    private static final int LAYOUT_ACTIVITYMAIN = 3;
    private static final int LAYOUT_FRAGMENTADDNEWACCOUNT = 4;
    private static final int LAYOUT_FRAGMENTADDNEWCOMIC = 5;
    private static final int LAYOUT_FRAGMENTADDNEWMELDATIA = 6;
    private static final int LAYOUT_FRAGMENTCOMICOVERVIEW = 7;
    private static final int LAYOUT_FRAGMENTEDITCOMIC = 8;
    private static final int LAYOUT_FRAGMENTLOGIN = 9;
    private static final int LAYOUT_FRAGMENTMELDATIAOVERVIEW = 10;
    private static final int LAYOUT_FRAGMENTPROFIL = 11;
    private static final int LAYOUT_FRAGMENTSTART = 12;
    private static final int LAYOUT_ITEMSIMPLE = 13;

    /**
     * Maps the resource layout id to the local number and is filled only by addLayout; 13 is just
     * the initial capacity.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);
    /**
     * The tag the compiler left on each layout's root, by layout id; getLayoutId reads it backwards.
     */
    private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<String, Integer>(13);
    /**
     * Index equals BR id: after the static block, BR_KEYS.get(17) is "vm" and BR_KEYS.get(0) is
     * "_all".
     */
    private static final SparseArray<String> BR_KEYS = new SparseArray<String>(20);

    static {
        // Each call fills both lookups. A repeated resource id or name would overwrite the earlier
        // entry, so each layout is registered once.
        addLayout(R.layout.activity_crop, "activity_crop", LAYOUT_ACTIVITYCROP);
        addLayout(R.layout.activity_item_select, "activity_item_select", LAYOUT_ACTIVITYITEMSELECT);
        addLayout(R.layout.activity_main, "activity_main", LAYOUT_ACTIVITYMAIN);
        addLayout(R.layout.fragment_add_new_account, "fragment_add_new_account", LAYOUT_FRAGMENTADDNEWACCOUNT);
        addLayout(R.layout.fragment_add_new_comic, "fragment_add_new_comic", LAYOUT_FRAGMENTADDNEWCOMIC);
        addLayout(R.layout.fragment_add_new_meldatia, "fragment_add_new_meldatia", LAYOUT_FRAGMENTADDNEWMELDATIA);
        addLayout(R.layout.fragment_comic_overview, "fragment_comic_overview", LAYOUT_FRAGMENTCOMICOVERVIEW);
        addLayout(R.layout.fragment_edit_comic, "fragment_edit_comic", LAYOUT_FRAGMENTEDITCOMIC);
        addLayout(R.layout.fragment_login, "fragment_login", LAYOUT_FRAGMENTLOGIN);
        addLayout(R.layout.fragment_meldatia_overview, "fragment_meldatia_overview", LAYOUT_FRAGMENTMELDATIAOVERVIEW);
        addLayout(R.layout.fragment_profil, "fragment_profil", LAYOUT_FRAGMENTPROFIL);
        addLayout(R.layout.fragment_start, "fragment_start", LAYOUT_FRAGMENTSTART);
        addLayout(R.layout.item_simple, "item_simple", LAYOUT_ITEMSIMPLE);

        // Same order and numbers as BR.
        String[] brNames = {"_all", "auflage", "ausgabe", "author", "bewertung", "meldatia", "coverUrl",
                "handlers", "iSBN", "isFav", "preis", "publisher", "seiten", "serie", "status",
                "statusText", "title", "vm", "zeichner", "zustand"};
        // The array position becomes the key, so inserting a name mid-array shifts the id of every
        // name after it.
        for (int i = 0; i < brNames.length; i++) {
            BR_KEYS.put(i, brNames[i]);
        }
    }

    private static void addLayout(int layoutId, String name, int localizedLayoutId) {
        INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, localizedLayoutId);
        // Tags take the form "layout/<name>_0", e.g. "layout/activity_crop_0", the same string
        // each binding's bind method compares with the view tag.
        LAYOUT_TAGS.put("layout/" + name + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A result of 0 means the id was not registered above, and the method falls through to
        // return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a registered layout an untagged root is an error, not a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // A root whose tag names another layout is refused, as the binding class would map the
            // wrong views.
            Integer taggedLayoutId = LAYOUT_TAGS.get(tag);
            // The null test comes first because the comparison unboxes taggedLayoutId. An unknown
            // tag and a tag of another layout are both refused.
            if (taggedLayoutId == null || taggedLayoutId != layoutId) {
                throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
            }
            // Every local number from 1 to 13 has a case, so once the tag check passes a binding
            // is always constructed.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYCROP:
                    return new ActivityCropBinding(component, view);
                case LAYOUT_ACTIVITYITEMSELECT:
                    return new ActivityItemSelectBinding(component, view);
                case LAYOUT_ACTIVITYMAIN:
                    return new ActivityMainBinding(component, view);
                case LAYOUT_FRAGMENTADDNEWACCOUNT:
                    return new FragmentAddNewAccountBinding(component, view);
                case LAYOUT_FRAGMENTADDNEWCOMIC:
                    return new FragmentAddNewComicBinding(component, view);
                case LAYOUT_FRAGMENTADDNEWMELDATIA:
                    return new FragmentAddNewMeldatiaBinding(component, view);
                case LAYOUT_FRAGMENTCOMICOVERVIEW:
                    return new FragmentComicOverviewBinding(component, view);
                case LAYOUT_FRAGMENTEDITCOMIC:
                    return new FragmentEditComicBinding(component, view);
                case LAYOUT_FRAGMENTLOGIN:
                    return new FragmentLoginBinding(component, view);
                case LAYOUT_FRAGMENTMELDATIAOVERVIEW:
                    return new FragmentMeldatiaOverviewBinding(component, view);
                case LAYOUT_FRAGMENTPROFIL:
                    return new FragmentProfilBinding(component, view);
                case LAYOUT_FRAGMENTSTART:
                    return new FragmentStartBinding(component, view);
                case LAYOUT_ITEMSIMPLE:
                    return new ItemSimpleBinding(component, view);
            }
        }
        // Reached only for resource ids this mapper did not register.
        return null;
    }

    /**
     * Only merge layouts bind several roots, and the app has none.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, which is never a valid Android resource id.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LAYOUT_TAGS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 19 give null, since SparseArray.get returns null for a missing key.
        return BR_KEYS.get(localId);
    }
}
