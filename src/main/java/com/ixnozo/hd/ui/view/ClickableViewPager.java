/*
 * Adds nothing to ViewPager but the constructor with attributes that inflating it from a layout
 * needs.
 */
package com.ixnozo.hd.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ClickableViewPager extends ViewPager {
    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
