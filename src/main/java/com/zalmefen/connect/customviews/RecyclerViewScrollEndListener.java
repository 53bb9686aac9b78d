package com.zalmefen.connect.customviews;

import android.support.v7.widget.LinearLayoutManager;

/**
 * The hotel module's scroll listener (onScrolledToEnd when the last rows of a linear list come into
 * view), under the name the app's lists use.
 */
public class RecyclerViewScrollEndListener extends com.zalmefen.getaways.utils.RecyclerViewScrollEndListener {

    public RecyclerViewScrollEndListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
