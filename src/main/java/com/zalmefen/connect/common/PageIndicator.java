/*
 * Contract for a page indicator bound to a ViewPager, optionally at an initial position, that
 * receives page changes and also accepts a separate page change listener.
 */
package com.zalmefen.connect.common;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);

    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int initialPosition);
}
