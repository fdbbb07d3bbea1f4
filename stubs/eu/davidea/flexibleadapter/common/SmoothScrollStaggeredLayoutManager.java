/*
 * Stand-in for FlexibleAdapter's eu.davidea.flexibleadapter.common.SmoothScrollStaggeredLayoutManager: a
 * vertical staggered grid of the given span count on the support RecyclerView.
 */
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class SmoothScrollStaggeredLayoutManager extends StaggeredGridLayoutManager {

    public SmoothScrollStaggeredLayoutManager(Context context, int spanCount) {
        super(spanCount, VERTICAL);
    }
}
