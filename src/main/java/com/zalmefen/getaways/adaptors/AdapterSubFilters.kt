/*
 * Shows a checkable list of filter options that can be narrowed by a case-insensitive name search.
 * Each option's checked state lives in its own is_selected flag and is mirrored in a
 * caller-supplied list, which is updated in place. Both the row and its checkbox send taps to the
 * adapter's onClick. Each tap flips the flag, adds the option to or removes it from that list, and
 * pushes every selected option in the full list to SetData. reset clears every flag and empties
 * the caller's list.
 */
package com.zalmefen.getaways.adaptors

import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalmefen.getaways.R
import com.zalmefen.getaways.interfaces.SetData
import com.zalmefen.getaways.models.filters.Option

/**
 * localSelectedFilters is the caller's own list, changed in place by onClick and reset; only its
 * Option entries are matched when an option is removed.
 */
class AdapterSubFilters(context: Context, filterArrayList: ArrayList<Option>,
                        private val setData: SetData,
                        private var enumType: Int,
                        private var localSelectedFilters: ArrayList<Any>?) : BaseAdapter(), View.OnClickListener, Filterable {
    private var filterArrayList = ArrayList<Option>()
    private var filteredFiltersList = ArrayList<Option>()
    private var layoutInflater: LayoutInflater

    init {
        this.filterArrayList = ArrayList()
        this.filteredFiltersList = ArrayList()
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // After init both fields point at the same list object, and the empty lists made just
        // above are discarded; they only diverge once a non-empty query is published.
        this.filterArrayList = filterArrayList
        this.filteredFiltersList = filterArrayList
    }

    override fun getCount(): Int {
        return if (filteredFiltersList.size > 0)
            filteredFiltersList.size
        else
            0
    }

    override fun getItem(position: Int): Any {
        return filteredFiltersList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        var item: Option = filteredFiltersList[position]
        var view = view
        val holder: ViewHolder
        // A new row is inflated on every call, so the view passed in is not reused.
        view = layoutInflater.inflate(R.layout.item_filter_gta, null)
        holder = ViewHolder(view)
        // Both views share this listener. onClick handles R.id.root and the checkbox, and only a
        // root click toggles the checkbox itself.
        holder.cbFilterSelection!!.setOnClickListener(this)
        holder.root!!.setOnClickListener(this)
        view.tag = holder
        holder.cbFilterSelection!!.isChecked = item.is_selected
        // The stored index points into the filtered list as it was when the row was bound, and
        // onClick reads it back from here.
        holder.cbFilterSelection!!.tag = position
        holder.tvFilterName!!.text = filteredFiltersList[position].name
        holder.tvFilterName!!.isSelected = item.is_selected
        return view
    }

    inner class ViewHolder(view: View) {
        val cbFilterSelection = view.findViewById<View>(R.id.cb_filter_selector) as AppCompatCheckBox?
        val tvFilterName = view.findViewById<View>(R.id.tv_filter_name) as TextView?
        val root = view.findViewById<View>(R.id.root) as RelativeLayout?
    }

    fun setEnum(enum: Int) {
        this.enumType = enum
    }

    fun getEnum() = enumType

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val charString = charSequence.toString()
                val resultList: ArrayList<Option>
                // An empty query returns the full list object itself, so after publishing, the
                // filtered and full lists are again the same instance.
                if (charString.isEmpty()) {
                    resultList = filterArrayList
                } else {
                    val filteredList = ArrayList<Option>()
                    for (row in filterArrayList) {
                        // The match is a case-insensitive substring test, so the query "PO" keeps
                        // both "Pool" and "Sports".
                        if (row.name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row)
                        }
                    }
                    resultList = filteredList
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            /**
             * Android's Filter runs performFiltering off the main thread and publishResults on it,
             * so the list swap and redraw happen on the UI thread.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                filteredFiltersList = filterResults.values as ArrayList<Option>
                notifyDataSetChanged()
            }
        }
    }

    override fun onClick(v: View?) {
        var cbFilterSelector: AppCompatCheckBox
        when (v!!.id) {
            R.id.root, R.id.cb_filter_selector -> {
                // For a root tap this finds the checkbox inside the row; for a checkbox tap,
                // findViewById returns the checkbox itself because its own id matches.
                cbFilterSelector = v.findViewById<View>(R.id.cb_filter_selector) as AppCompatCheckBox

                // A tap on the checkbox has already flipped its state before this listener runs,
                // so only a root tap needs the manual flip.
                if (v.id == R.id.root) {
                    if (!cbFilterSelector.isChecked)
                        cbFilterSelector.isChecked = true
                    else
                        cbFilterSelector.isChecked = false
                }

                val position = cbFilterSelector.tag.toString().toInt()

                filteredFiltersList[position].is_selected = cbFilterSelector.isChecked

                val option = filteredFiltersList[position]
                if (!cbFilterSelector.isChecked) {
                    // The break must follow the remove, because continuing a for-each over an
                    // ArrayList after removing from it throws ConcurrentModificationException.
                    for (mOption in localSelectedFilters!!) {
                        if (mOption is Option) {
                            if (filteredFiltersList[position].uid == mOption.uid) {
                                localSelectedFilters!!.remove(mOption)
                                break
                            }
                        }
                    }
                } else
                    localSelectedFilters!!.add(option)

                var selectedOptions = ArrayList<Option>()

                // This walks the full list rather than the filtered one, so selections hidden by
                // the current query are still reported. A new list is built for each tap.
                for (mOption in filterArrayList)
                    if (mOption.is_selected)
                        selectedOptions.add(mOption)

                setData.setDataList(selectedOptions)
            }

            else -> {
            }
        }
    }

    /**
     * All options are cleared, including those hidden by a query, and localSelectedFilters is
     * emptied completely.
     */
    fun reset() {
        for (filter in filterArrayList) {
            filter.is_selected = false
            notifyDataSetChanged()
        }

        if (localSelectedFilters != null)
            localSelectedFilters!!.clear()
    }
}
