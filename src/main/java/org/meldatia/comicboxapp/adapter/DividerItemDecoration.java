package org.meldatia.comicboxapp.adapter;

import android.content.Context;

/**
 * Divider between list rows; the support library's DividerItemDecoration draws it.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
