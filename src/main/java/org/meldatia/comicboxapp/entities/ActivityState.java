/*
 * Holds one changeable status string. Its setter fires the BR.statusText change that
 * ActivityMainBinding listens for.
 */
package org.meldatia.comicboxapp.entities;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import org.meldatia.comicboxapp.BR;

/**
 * Status line of MainActivity. Setting the text notifies the bound view.
 */
public class ActivityState extends BaseObservable {
    private String statusText;

    public ActivityState(String statusText) {
        this.statusText = statusText;
    }

    @Bindable
    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
        // Without this call a bound status line keeps showing the old text.
        notifyPropertyChanged(BR.statusText);
    }
}
