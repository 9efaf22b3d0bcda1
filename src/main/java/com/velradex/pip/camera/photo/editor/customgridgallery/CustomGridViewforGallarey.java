/*
 * Extends GridView so that, when its height is wrap_content, it measures tall enough to show every
 * row; any other height passes the parent's measure spec through unchanged.
 */
package com.velradex.pip.camera.photo.editor.customgridgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class CustomGridViewforGallarey extends GridView {

    public CustomGridViewforGallarey(Context context) {
        super(context);
    }

    public CustomGridViewforGallarey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridViewforGallarey(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With a wrap_content height the grid measures all of its rows, so it can sit inside a scrolling layout
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec,
        // whose top two bits hold the mode; AT_MOST with that size lets GridView add up the height
        // of all rows.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        else {
            expandSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
