/*
 * Holds a single editable string exposed to data binding as the title property; setTitle replaces
 * it and notifies the bound views so they redraw.
 */
package org.meldatia.comicboxapp.viewModel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import org.meldatia.comicboxapp.BR;

public class EditPublisherVM extends BaseObservable {

    private Context mContext;
    private String mElement;

    public EditPublisherVM(String element, Context context) {
        mContext = context;
        mElement = element;
    }

    @Bindable
    public String getTitle() {
        return mElement;
    }

    public void setTitle(String element) {
        mElement = element;
        notifyPropertyChanged(BR.title);
    }
}
