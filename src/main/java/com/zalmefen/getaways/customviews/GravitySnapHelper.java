package com.zalmefen.getaways.customviews;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps a horizontal list so that an item lines up with the start edge after a fling or scroll
 * (Gravity.START); any other gravity snaps to the centre like LinearSnapHelper.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final int gravity;
    private OrientationHelper horizontalHelper;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!isStart(layoutManager)) return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        OrientationHelper helper = helper(layoutManager);
        return new int[]{helper.getDecoratedStart(targetView) - helper.getStartAfterPadding(), 0};
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!isStart(layoutManager)) return super.findSnapView(layoutManager);
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        int first = linear.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) return null;
        // At the end of the list the last item stays fully visible instead of snapping back.
        if (linear.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) return null;
        View child = layoutManager.findViewByPosition(first);
        OrientationHelper helper = helper(layoutManager);
        // The first item snaps in when at least half of it shows, else the next one does.
        if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
            return child;
        }
        return layoutManager.findViewByPosition(first + 1);
    }

    private boolean isStart(RecyclerView.LayoutManager layoutManager) {
        return (gravity == Gravity.START || gravity == Gravity.LEFT)
                && layoutManager instanceof LinearLayoutManager && layoutManager.canScrollHorizontally();
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
