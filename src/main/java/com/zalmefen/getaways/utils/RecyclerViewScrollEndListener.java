/*
 * Scroll listener that, on every scroll event with more than one item, calls one of three empty
 * hooks chosen by position, for subclasses to override. The checks run in order: first fully
 * visible item at index 1 means start, index 3 means middle, otherwise the last fully visible item
 * within five of the end means end.
 */
package com.zalmefen.getaways.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewScrollEndListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;

    public RecyclerViewScrollEndListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Hooks fire on each scroll event while the condition holds, so overrides must tolerate
        // repeated calls. With 20 items, last fully visible index 15 meets 15 >= 15 and triggers
        // the end hook, unless the start or middle check matched first.
        if (layoutManager.getItemCount()>1 && layoutManager.findFirstCompletelyVisibleItemPosition()==1) {
            onScrolledToStart();
        }else if (layoutManager.getItemCount()>1 && layoutManager.findFirstCompletelyVisibleItemPosition()==3) {
            onScrolledToMiddle();
        }else if (layoutManager.getItemCount()>1 && layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 5) {
            onScrolledToEnd();
        }

    }

    public void onScrolledToEnd() {

    }

    public void onScrolledToStart() {

    }
    public void onScrolledToMiddle() {

    }

}
