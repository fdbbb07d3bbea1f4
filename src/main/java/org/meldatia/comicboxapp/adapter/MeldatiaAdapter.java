package org.meldatia.comicboxapp.adapter;

import android.support.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

import org.meldatia.comicboxapp.entities.Meldatia;

public class MeldatiaAdapter extends FlexibleAdapter<AbstractFlexibleItem> {
  /**
   * The same list reference that was handed to FlexibleAdapter in the constructor.
   */
  private List<AbstractFlexibleItem> items;

  private boolean showBorder;

  public boolean isShowBorder() {
    return showBorder;
  }

  public void setShowBorder(boolean showBorder) {
    this.showBorder = showBorder;
  }

  /**
   * Default constructor for all implementations.
   *
   * @param items the list of items.
   */
  public MeldatiaAdapter(@Nullable List<AbstractFlexibleItem> items) {
    super(items);
    this.items = items;
    setShowBorder(false);
  }

  /**
   * Every item must be a MeldatiaItem, or the cast throws. Boxes are matched by picture name, and
   * the first match wins. It returns 0 when nothing matches, so a miss looks the same as a match
   * at index 0.
   */
  public int getPositionOf(Meldatia inputMeldatia) {
    int position = 0;
    int index = 0;
    for (AbstractFlexibleItem item : this.items) {
      MeldatiaItem meldatiaItem = (MeldatiaItem) item;
      if (meldatiaItem.getMeldatia().getPictureName().equals(inputMeldatia.getPictureName())) {
        position = index;
        break;
      }
      index = index + 1;
    }
    return position;
  }
}
