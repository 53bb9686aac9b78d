/*
 * Reports page changes of a RecyclerView. Each time scrolling comes to rest, the first item in
 * view is compared with the last one reported, and every listener hears the old and new positions
 * when they differ. Only a LinearLayoutManager is read; with any other layout manager no listener
 * is called.
 */
package com.zalmefen.connect.customlibs.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView paged like a pager: whenever scrolling settles on another first item, the page
 * listeners are told the old and the new position.
 */
public class RecyclerViewSnap extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> pageListeners = new ArrayList<>();
    /**
     * Starts at 0, so coming to rest on item 0 before any other move reports nothing.
     */
    private int currentPosition = 0;

    public RecyclerViewSnap(Context context) {
        super(context);
    }

    public RecyclerViewSnap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position == NO_POSITION) {
            // No item is fully in view when items are bigger than the list; the partly shown first
            // item then counts as the page.
            position = layoutManager.findFirstVisibleItemPosition();
        }
        if (position != NO_POSITION && position != currentPosition) {
            int old = currentPosition;
            currentPosition = position;
            // Iterating a copy lets a listener add listeners during the call without breaking the
            // loop.
            for (OnPageChangedListener listener : new ArrayList<>(pageListeners)) {
                listener.OnPageChanged(old, position);
            }
        }
    }
}
