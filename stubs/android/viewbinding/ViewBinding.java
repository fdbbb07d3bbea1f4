/*
 * Stand-in for the view binding interface that the data binding runtime's ViewDataBinding
 * implements; the library that holds it is not served here. getRoot is the one member it has.
 */
package android.viewbinding;

import android.support.annotation.NonNull;
import android.view.View;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
