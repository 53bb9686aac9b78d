/*
 * Builds a popup list of currencies anchored to a given view and shows it right away. The
 * two-argument constructor stores the context and anchor, then initViews inflates the layout,
 * displays the popup and attaches a CurrenciesDropDownAdapter to its RecyclerView, so creating the
 * object is what opens the menu. Callers then register a selection listener through
 * setCategorySelectedListener, which passes it on to the adapter.
 */
package com.zalmefen.getaways.currencymenu

import android.content.Context
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.CurrenciesDropDownAdapter
import com.zalmefen.getaways.utils.Utils

class CurrencyDropdownMenu : PopupWindow {
    private lateinit var adapter: CurrenciesDropDownAdapter
    private lateinit var context: Context
    private lateinit var anchorView: View

    /**
     * Leaves context, anchorView and adapter unset, and the lateinit fields throw if they are read
     * before being assigned.
     */
    constructor() : super() {}

    constructor(context: Context, anchor: View) : this() {
        this.context = context
        this.anchorView = anchor
        initViews()
    }

    private fun showAsDropdown() {
        height = Utils.getPxFromDp(430, context)
        width = Utils.getPxFromDp(230, context)
        isOutsideTouchable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = 10f
        }
        animationStyle = R.style.popup_window_animation_currency
        setBackgroundDrawable(null)
        isFocusable = true
        // Gravity.END aligns the popup with the anchor's end edge, with no horizontal shift and a
        // 2 dp downward offset.
        showAsDropDown(anchorView, Utils.getPxFromDp(0, context), Utils.getPxFromDp(2, context), Gravity.END)
    }

    private fun initViews() {
        val layout = LayoutInflater.from(context).inflate(R.layout.menu_currency_list_gta_v2, null, false)
        contentView = layout
        // The popup is on screen before the adapter exists, and the list fills in once the adapter
        // is attached below.
        showAsDropdown()
        adapter = CurrenciesDropDownAdapter(context)
        val rvCurrency: RecyclerView = layout.findViewById(R.id.rvCurrency)
        rvCurrency.setHasFixedSize(true)
        rvCurrency.layoutManager = LinearLayoutManager(rvCurrency.context, LinearLayoutManager.VERTICAL, false)
        rvCurrency.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Only works after the two-argument constructor has created the adapter.
     */
    fun setCategorySelectedListener(categorySelectedListener: CurrenciesDropDownAdapter.CurrencyDropDownMenuListener){
        adapter.setCurrencyListener(categorySelectedListener);
    }
}
