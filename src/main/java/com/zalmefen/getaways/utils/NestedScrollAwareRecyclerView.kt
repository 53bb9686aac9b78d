/*
 * A RecyclerView whose touch interception depends on drag direction, so a drag along an axis its
 * layout manager cannot scroll is never claimed by this list. A scroll listener keeps a moving
 * flag up to date. The press point saved on a down event is compared with later move events to
 * pick the dominant axis. A press that lands while the list is still moving is handed to the
 * superclass as a copy relabelled as a release.
 */
package com.zalmefen.getaways.utils

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

class NestedScrollAwareRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Press point, kept for the whole gesture so each move is measured from where the finger went
     * down rather than from the previous event.
     */
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    /**
     * True while the list is dragging or settling, false once it is idle.
     */
    private var scrolling: Boolean = false

    init {
        addOnScrollListener(object : OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            }
        })
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val layoutManager = layoutManager
        var shouldScroll = true
        // No layout manager means no axis can be checked, so the default behaviour applies.
        if (layoutManager == null) {
            return super.onInterceptTouchEvent(e)
        }
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                if (scrolling) {
                    // A touch while scrolling is passed on as a release so the scroll can stop
                    val upEvent = MotionEvent.obtain(e)
                    upEvent.action = MotionEvent.ACTION_UP
                    // The copy from obtain leaves the caller's event unchanged, and recycle
                    // returns the copy to the pool.
                    val intercepted = super.onInterceptTouchEvent(upEvent)
                    upEvent.recycle()
                    return intercepted
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val eventX = e.x
                val eventY = e.y
                val dx = Math.abs(eventX - downX)
                val dy = Math.abs(eventY - downY)
                // Example: press at (100, 100) and move to (130, 110) gives dx = 30 and dy = 10,
                // so the horizontal check decides; equal distances also go to the horizontal
                // check.
                shouldScroll = if (dy > dx) {
                    layoutManager.canScrollVertically()
                } else {
                    layoutManager.canScrollHorizontally()
                }
            }
        }
        // Up, cancel and other actions leave shouldScroll true and reach the superclass.
        return if (!shouldScroll) {
            false
        } else super.onInterceptTouchEvent(e)
    }

}
