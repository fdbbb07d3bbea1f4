/*
 * Stand-in for FlexibleAdapter's eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager: a grid of
 * the given span count on the support RecyclerView.
 */
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class SmoothScrollGridLayoutManager extends GridLayoutManager {

    public SmoothScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
