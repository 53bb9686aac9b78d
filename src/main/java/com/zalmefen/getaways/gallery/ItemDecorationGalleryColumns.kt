/*
 * Works out per-item offsets for a grid RecyclerView. Items in the first row get no top gap and
 * later rows get spacing above them, while the left and right gaps depend on where the item sits
 * in its row. A flag kept between calls records that the previous item began a row, so the result
 * for one item depends on the call made just before it.
 */
package com.zalmefen.getaways.gallery

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class ItemDecorationGalleryColumns(private val spacing: Int,
                                   private val spanCount: Int) : RecyclerView.ItemDecoration() {
    private var leftEdgePending: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With width 1000, spacing 10 and span 2 this is 500 - 980 / 2 = 10, so eachWidth works
        // out close to one spacing.
        val eachWidth = parent.width / spanCount - ((parent.width.toFloat() - spacing.toFloat() * spanCount) / spanCount.toFloat()).toInt()
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        if (position < spanCount) {
            outRect.top = 0
        } else {
            outRect.top = spacing
        }
        // With span 2, every position lands in either this branch or the next, so the branches
        // that follow only run for three or more columns.
        if (position % spanCount == 0) { // first of the row
            outRect.left = 0
            outRect.right = eachWidth
            leftEdgePending = true
        } else if ((position + 1) % spanCount == 0) { // last of the row
            leftEdgePending = false
            outRect.right = 0
            outRect.left = eachWidth
        } else if (leftEdgePending) {
            leftEdgePending = false
            outRect.left = spacing - eachWidth
            if ((position + 2) % spanCount == 0) {
                outRect.right = spacing - eachWidth
            } else {
                outRect.right = spacing / 2
            }
        } else if ((position + 2) % spanCount == 0) {
            leftEdgePending = false
            outRect.left = spacing / 2
            outRect.right = spacing - eachWidth
        } else {
            leftEdgePending = false
            outRect.left = spacing / 2
            outRect.right = spacing / 2
        }
        ("Position: $position")
        ("Left: " + outRect.left + " right: " + outRect.right + " Top: " + outRect.top + " Bottom: " + outRect.bottom)
        // Bottom is always zero, so the space between rows comes only from the top offset.
        outRect.bottom = 0
    }
}
