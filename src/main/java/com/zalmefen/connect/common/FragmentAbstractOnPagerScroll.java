/*
 * Fragment base whose subclasses must handle pager scroll position and offset updates.
 */
package com.zalmefen.connect.common;

import android.support.v4.app.Fragment;

public abstract class FragmentAbstractOnPagerScroll extends Fragment {
    public abstract void OnPagerScroll(int position, float positionOffset, int positionOffsetPixels);

}
