/*
 * Holds a fixed catalogue of 15 designs, each with an image resource id, a display name and an
 * image name, built once by the private constructor of a lazily created shared instance. Callers
 * get fresh Meldatia objects or MeldatiaItem wrappers made from the catalogue in its fixed order.
 * findMeldatiaResource maps a stored image name back to its image resource id and falls back to
 * the standard design.
 */
package org.meldatia.comicboxapp.services;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.adapter.MeldatiaItem;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.entities.MeldatiaInfo;

public class MeldatiaResourcesService {
    /**
     * Static, but filled only by the constructor, so it stays null until getInstance has run once.
     */
    private static List<MeldatiaInfo> meldatiaInfoList;
    private static MeldatiaResourcesService instance = null;

    /**
     * The order of entries is the order of the design lists. The third value is the image name
     * stored on a box and matched by findMeldatiaResource.
     */
    private MeldatiaResourcesService() {
        meldatiaInfoList = new ArrayList<>();
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon, "Standard Design", "meldatia_icon"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_2, "Hulk Design", "meldatia_icon_2"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_3, "Captain America Design", "meldatia_icon_3"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_4, "Batman Design", "meldatia_icon_4"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_5, "Superman Design", "meldatia_icon_5"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_6, "Iron Man Design", "meldatia_icon_6"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_7, "Spider-Man Design", "meldatia_icon_7"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_8, "Deadpool Design", "meldatia_icon_8"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_9, "Simpsons Design", "meldatia_icon_9"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_10, "Avengers Design", "meldatia_icon_10"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_11, "X-Men Design", "meldatia_icon_11"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_12, "Flash Design", "meldatia_icon_12"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_13, "Harley Quinn Design", "meldatia_icon_13"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_14, "Star Wars Design", "meldatia_icon_14"));
        meldatiaInfoList.add(new MeldatiaInfo(R.drawable.meldatia_icon_15, "Hellboy Design", "meldatia_icon_15"));
    }

    public static MeldatiaResourcesService getInstance() {
        // The first call runs the constructor that fills the catalogue, and later calls reuse that
        // instance.
        if(instance == null) {
            instance = new MeldatiaResourcesService();
        }
        return instance;
    }


    /**
     * Creates new, unsaved Meldatia objects with no id on every call.
     */
    public List<AbstractFlexibleItem> getMeldatiaDesignsFlexible() {
        // Each item wraps a new Meldatia made from the entry's display name and image name, in
        // catalogue order.
        List<AbstractFlexibleItem> meldatiaItems = new ArrayList<>();
        for(MeldatiaInfo comiboxInfo : meldatiaInfoList) {
            meldatiaItems.add(new MeldatiaItem(new Meldatia(comiboxInfo.getName(), comiboxInfo.getImgName())));
        }
        return meldatiaItems;
    }

    /**
     * Returns fresh Meldatia objects on every call, so changing them leaves the catalogue
     * untouched.
     */
    public List<Meldatia> getMeldatiaList() {
        List<Meldatia> meldatiaList = new ArrayList<>();
            // Reads the static catalogue; the "this." prefix only qualifies the access.
            for(MeldatiaInfo info : this.meldatiaInfoList) {
            Meldatia box = new Meldatia();
            box.setName(info.getName());
            box.setPictureName(info.getImgName());
            meldatiaList.add(box);
        }
        return meldatiaList;
    }

    /**
     * Returns the id stored with the entry whose image name equals name, e.g. "meldatia_icon_4"
     * gives that entry's id.
     */
    public int findMeldatiaResource(String name) {
        // A linear scan, so the first entry whose image name matches wins.
        for(MeldatiaInfo meldatiaInfo : meldatiaInfoList) {
            if (meldatiaInfo.getImgName().equals(name)) {
                return meldatiaInfo.getId();
            }
        }
        // No match, including a null name, falls back to the standard design, so
        // "meldatia_icon_99" gives R.drawable.meldatia_icon.
        return R.drawable.meldatia_icon;
    }
}
