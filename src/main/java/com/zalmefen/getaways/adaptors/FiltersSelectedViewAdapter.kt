/*
 * Lists the filter options the user has picked as removable chips. Removing one clears is_selected
 * on the Option, passes it to the RefreshAdapterSubFilter callback and drops the matching entry
 * from the localSelectedFilters list. The adapter shares these Option objects and that list with
 * its caller, so the cleared flag is visible wherever the same object is held. setDataList swaps
 * in a new list and redraws every row.
 */
package com.zalmefen.getaways.adaptors

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalmefen.getaways.R
import com.zalmefen.getaways.interfaces.RefreshAdapterSubFilter
import com.zalmefen.getaways.models.filters.Option

class FiltersSelectedViewAdapter(var context: Context?, var subFiltersSelectedList: ArrayList<Option>?, private var refreshAdapterSubFilter: RefreshAdapterSubFilter, var enum: Int, private var localSelectedFilters: ArrayList<Any>?) : RecyclerView.Adapter<FiltersSelectedViewAdapter.SelectedViewHolder>() {
    private val layoutInflater: LayoutInflater? = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        // Throws if the list is null, so a non-null list must be set before the RecyclerView lays
        // out.
        return subFiltersSelectedList!!.size
    }

    fun setDataList(dataList: ArrayList<Option>?, visible_filters: Int? = 0) {
        subFiltersSelectedList = dataList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SelectedViewHolder, position: Int) {
        val option = subFiltersSelectedList!![position]
        // Unselected options and options with empty names stay in the list but collapse to GONE,
        // so adapter positions still match list indices.
        if (option.is_selected) {
            if (!TextUtils.isEmpty(option.name)) {
                holder.tvSelectedName!!.text = option.name
                holder.tvRemove!!.tag = position
                holder.rlParentView!!.visibility = View.VISIBLE
            } else {
                holder.rlParentView!!.visibility = View.GONE
            }
        } else {
            holder.rlParentView!!.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedViewHolder {
        val view = layoutInflater!!.inflate(R.layout.item_filter_selected_gta, parent, false)
        return SelectedViewHolder(view)
    }

    inner class SelectedViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var rlParentView: View? = view
        var tvRemove: ImageView? = view.findViewById(R.id.tv_filter_remove)
        var tvSelectedName: TextView? = view.findViewById(R.id.tv_filter_selected)

        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.tv_filter_remove -> {
                    // getOrNull turns a stale or NO_POSITION index into null, and the removal is
                    // then skipped.
                    val option=subFiltersSelectedList?.getOrNull(adapterPosition)
                    option?.let { removedOption ->  removedOption.is_selected = false
                        refreshAdapterSubFilter.RefreshAdapter(removedOption)
                        // Only the first Option with the same uid is removed, and the break ends
                        // the loop right after the removal so iteration does not go on over the
                        // changed list.
                        for (selectedFilter in localSelectedFilters!!) {
                            if (selectedFilter is Option) {
                                if (removedOption.uid == selectedFilter.uid) {
                                    localSelectedFilters!!.remove(selectedFilter)
                                    break
                                }
                            }
                        }
                        // The cleared option falls out here, with any other unselected ones, so
                        // the whole list is refreshed.
                        subFiltersSelectedList = subFiltersSelectedList!!.filter { it.is_selected }.toCollection(ArrayList())
                        notifyDataSetChanged()
                    }
                }
            }
        }

        init {
            // Only the remove icon gets the click listener, which is why onClick checks just that
            // id.
            tvRemove!!.setOnClickListener(this)
        }
    }
}
