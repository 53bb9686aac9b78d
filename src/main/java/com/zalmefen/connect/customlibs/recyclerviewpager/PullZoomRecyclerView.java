package com.zalmefen.connect.customlibs.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.view.View;

/**
 * A RecyclerView (getRecyclerView) whose header zooms when the list, already at its top, is pulled
 * further down: the zoom view grows with the pull (up to twice its size, measured against the
 * header height) and springs back on release.
 */
public class PullZoomRecyclerView extends FrameLayout {

    private static final float MAX_EXTRA_SCALE = 1f;

    private final RecyclerView recyclerView;
    private View zoomView;
    private View headerContainer;
    private int headerHeight;
    private float pullStartY = -1;

    public PullZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /** The view that grows while the list is pulled down. */
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    /** The header row holding the zoom view; the zoom grows from its top edge. */
    public void setHeaderContainer(View headerContainer) {
        this.headerContainer = headerContainer;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoomView != null && headerHeight > 0 && !recyclerView.canScrollVertically(-1)) {
                    if (pullStartY < 0) {
                        pullStartY = event.getY();
                    }
                    float pulled = event.getY() - pullStartY;
                    if (pulled > 0) {
                        zoom(1f + Math.min(MAX_EXTRA_SCALE, pulled / headerHeight));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullStartY >= 0) {
                    pullStartY = -1;
                    resetZoom();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void zoom(float scale) {
        zoomView.setPivotX(zoomView.getWidth() / 2f);
        zoomView.setPivotY(headerContainer != null && headerContainer != zoomView ? 0 : zoomView.getHeight() / 2f);
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
    }

    private void resetZoom() {
        if (zoomView != null) {
            zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}
