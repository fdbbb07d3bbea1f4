/*
 * Receives taps and long presses on a list row with its position.
 */
package org.meldatia.comicboxapp.adapter;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
