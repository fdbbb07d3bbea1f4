/*
 * Relative layout that measures both dimensions with its width constraint, so with an exact width
 * it comes out as tall as it is wide.
 */
package org.meldatia.comicboxapp.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 
 * Custom-layout to handle always-square picture
 *
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact 300 px width spec gives a 300 px height, and the height spec passed in is
        // ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
