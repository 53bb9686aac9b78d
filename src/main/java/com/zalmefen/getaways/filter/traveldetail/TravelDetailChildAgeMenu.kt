/*
 * Shows a dropdown popup of child ages below an anchor view. The secondary constructor stores the
 * context and anchor, then inflates the content, which shows the popup at once and attaches a list
 * adapter. Callers then register a selection listener, which the popup hands on to the adapter.
 * Using the no-argument constructor leaves every lateinit field unset, so
 * setCategorySelectedListener would throw.
 */
package com.zalmefen.getaways.filter.traveldetail

import android.content.Context
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.TravelDetailChildAgeAdapter
import com.zalmefen.getaways.utils.Utils

class TravelDetailChildAgeMenu() : PopupWindow() {
    private lateinit var context: Context
    private lateinit var anchorView: View
    private lateinit var childAgeAdapter: TravelDetailChildAgeAdapter

    constructor(context: Context, anchor: View) : this() {
        this.context = context
        anchorView = anchor
        inflateContent()
    }

    private fun showAnchored() {
        // The size is fixed at 380 by 120 dp, whatever the list holds.
        height = Utils.getPxFromDp(380, context)
        width = Utils.getPxFromDp(120, context)
        isOutsideTouchable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = 10f
        }
        animationStyle = R.style.popup_window_animation_currency
        setBackgroundDrawable(null)
        isFocusable = true
        // The popup drops 2 dp below the anchor with no horizontal shift and is aligned to the
        // anchor's end edge.
        val x = Utils.getPxFromDp(0, context)
        val y = Utils.getPxFromDp(2, context)
        showAsDropDown(anchorView, x, y, Gravity.END)
    }

    private fun inflateContent() {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.menu_currency_list_gta_v2, null, false)
        this.contentView = contentView
        // The popup is shown before the RecyclerView gets its adapter, so the rows fill in once
        // the adapter is set below.
        showAnchored()
        childAgeAdapter =
            TravelDetailChildAgeAdapter(context)
        contentView.findViewById<RecyclerView>(R.id.rvCurrency)
            .apply {
                setHasFixedSize(true)
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = childAgeAdapter
            }
        childAgeAdapter.notifyDataSetChanged()
    }

    fun setCategorySelectedListener(categorySelectedListener: TravelDetailChildAgeAdapter.TravelDropDownMenuListener) {
        // This works only after the secondary constructor has created childAgeAdapter.
        childAgeAdapter.setTravelListener(categorySelectedListener)
    }
}
