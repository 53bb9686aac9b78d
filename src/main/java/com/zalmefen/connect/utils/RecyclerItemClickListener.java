/*
 * Sees each touch on the list before its rows do and passes it to a GestureDetector that reports
 * single taps. On a tap it calls onItemClick for the row under the finger. Nothing is ever
 * intercepted, so scrolling and the rows' own clicks go on.
 */
package com.zalmefen.connect.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a single tap on a row of a RecyclerView into onItemClick with the row view, its adapter
 * position and the list. Touches keep reaching the rows themselves.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, RecyclerView parent);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Returning true makes the detector's onTouchEvent return true only for the up event that
        // completes a single tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The checks short-circuit: over empty space, or with no listener, the detector is not fed
        // that event at all.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position may be NO_POSITION (-1) for a row that is being removed.
            listener.onItemClick(child, view.getChildAdapterPosition(child), view);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
