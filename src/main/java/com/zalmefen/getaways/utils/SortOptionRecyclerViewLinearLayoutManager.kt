package com.zalmefen.getaways.utils

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.ViewGroup
import kotlin.math.roundToInt

/**
 * Sizes every item to an equal share of the padded area along the orientation and reports no
 * scrolling on either axis, so all items have to fit.
 */
class SortOptionRecyclerViewLinearLayoutManager : LinearLayoutManager {

    private val tag = "SpanningLinearLayout"

    /**
     * The available height: the full height minus padding
     *
     * @return available Height
     */
    private val availableHeight: Int
        get() = height - paddingBottom - paddingTop

    /**
     * The available width: the full width minus padding
     *
     * @return available Width
     */
    private val availableWidth: Int
        get() = width - paddingRight - paddingLeft

    constructor(ctx: Context) : super(ctx) {}

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {}

    /**
     * itemCount must be non-zero, as Int division by zero throws. The division truncates before
     * roundToInt, so rounding changes nothing: 1000 px over 3 items gives 333 each, leaving 1 px
     * unused.
     */
    private fun applySpanSize(params: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        // Get layout Orientation
        val mOrientation = orientation
        // Possible choices are LinearLayoutManager.HORIZONTAL or LinearLayoutManager.VERTICAL
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // make width span an equal share of available horizontal area
            params.width = (availableWidth / itemCount).toDouble().roundToInt()
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // make height span an equal share of available vertical area
            params.height = (availableHeight / itemCount).toDouble().roundToInt()
        }

        val spanLayoutSize = "spanLayoutSize:" +
                availableWidth +
                " width: " + params.width +
                " height: " + params.height +
                " Count: " + itemCount
        return params
    }

    /**
     * Paired with canScrollVertically below, the list never scrolls; equal spans keep every item
     * in view.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    /**
     * All three params factories pass through applySpanSize, so an item gets its share however its
     * params are created.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val defaultParams = super.generateDefaultLayoutParams()
        return applySpanSize(defaultParams)
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        val lp = super.generateLayoutParams(c, attrs)
        return applySpanSize(lp)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        val layoutParam = super.generateLayoutParams(lp)
        return applySpanSize(layoutParam)
    }

}
