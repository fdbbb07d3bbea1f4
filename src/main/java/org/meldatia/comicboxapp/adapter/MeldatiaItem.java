/*
 * Wraps one Meldatia as a FlexibleAdapter row showing its name and resource image. Each item
 * carries its own activated flag, which is copied onto the row view at bind time to drive the
 * selector background. When the owning MeldatiaAdapter has its border mode on, every row gets the
 * fixed not-selected background instead.
 */
package org.meldatia.comicboxapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.services.MeldatiaResourcesService;

public class MeldatiaItem extends AbstractFlexibleItem<MeldatiaItem.ViewHolder> {
  private Meldatia meldatia;

  /**
   * Starts false and reaches the view only in bindViewHolder.
   */
  private boolean activated;

  public Meldatia getMeldatia() {
    return meldatia;
  }

  /**
   * Stores the flag only; the row shows it once the adapter binds this item again.
   */
  public void setActivated(boolean activated) {
    this.activated = activated;
  }

  public MeldatiaItem(Meldatia meldatia) {
    this.meldatia = meldatia;
  }

  /**
   * Items are equal when they hold the same box.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof MeldatiaItem && meldatia == ((MeldatiaItem) o).meldatia;
  }

  @Override
  public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.item_meldatia, parent, false), adapter);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {

    // Set on the whole row view, so drawables that follow the activated state, such as the
    // selector below, reflect it.
    holder.itemView.setActivated(activated);

    holder.mName.setText(this.meldatia.getName());
    // The image is a resource id looked up by picture name each time the row is bound.
    holder.mMeldatia.setImageResource(MeldatiaResourcesService.getInstance().findMeldatiaResource(this.meldatia.getPictureName()));

    // The adapter must be a MeldatiaAdapter, or the cast throws. With the border on, every row
    // gets the fixed not-selected background; otherwise it gets the selector that follows the
    // activated state.
    if (((MeldatiaAdapter) adapter).isShowBorder()) {
      holder.mLayout.setBackground(holder.getContentView().getResources().getDrawable(R.drawable.rcv_not_selected_item));
    }
    else {
      holder.mLayout.setBackground(holder.getContentView().getResources().getDrawable(R.drawable.selector_meldatia_item));
    }
  }

  public class ViewHolder extends FlexibleViewHolder {
    TextView mName;
    ImageView mMeldatia;
    LinearLayout mLayout;

    public ViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter);

      mName = (TextView) view.findViewById(R.id.txName);
      mMeldatia = (ImageView) view.findViewById(R.id.imgMeldatia);
      mLayout = (LinearLayout) view.findViewById(R.id.lyMeldatia);
    }
  }
}
