/*
 * Stand-in for FlexibleAdapter's eu.davidea.flexibleadapter.items.AbstractFlexibleItem: the base class of the
 * app's items; each item creates and binds its own view holder (IFlexible).
 */
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {
}
