/*
 * Adds only the two-argument constructor that layout inflation calls with the XML attributes.
 * Everything else is inherited unchanged.
 */
package vn.com.cyretro.fiveshop.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The tab pager of the main screen, declared in its layout. Paging and swiping are those of
 * ViewPager.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
