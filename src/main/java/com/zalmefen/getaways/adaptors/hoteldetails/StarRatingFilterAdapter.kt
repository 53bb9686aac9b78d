/*
 * Shows star-rating filter options in a list and lets the user toggle each one on or off.
 * setDataList copies the options in and keeps a reference to the caller's list of selected
 * filters. Binding draws each row's name and image, using the selected image when the option is
 * selected. Binding also records each row's state in selectedPositions. A click reads that record
 * to decide the direction of the toggle, flips the option's is_selected flag, adds the option to
 * or removes it from the shared selected-filters list, and redraws the row.
 */
package com.zalmefen.getaways.adaptors.hoteldetails

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalmefen.getaways.R
import com.zalmefen.getaways.models.filters.Option
import com.zalmefen.getaways.utils.ConstantFunctions

class StarRatingFilterAdapter(var context : Context) : RecyclerView.Adapter<StarRatingFilterAdapter.StarRatingViewHolder>() {

    /**
     * Owned by the adapter: setDataList copies items into it rather than keeping the caller's
     * list.
     */
    private  var options: ArrayList<Option>? = ArrayList()
    private var layoutInflater: LayoutInflater?=null
    /**
     * Holds the caller's own list, so each click adds to or removes from that list directly.
     */
    private var localSelectedFilters: ArrayList<Any>? = ArrayList()
    /**
     * Maps row position to selected state; rows never bound read as false in onClick.
     */
    private val selectedPositions = SparseBooleanArray()

    init {
        layoutInflater= LayoutInflater.from(context)
    }

    override fun getItemCount() = options!!.size

    override fun onBindViewHolder(holder: StarRatingFilterAdapter.StarRatingViewHolder, position: Int) {
        val filterOptions: Option = options!![position]

        holder.itemView.findViewById<TextView>(R.id.tvStarRating).text = filterOptions.name
        val imgUrl = filterOptions.image_url
        ConstantFunctions.loadImg(context,imgUrl, holder.itemView.findViewById<ImageView>(R.id.iv_option_star))

        // Mirror is_selected into both the view and selectedPositions so the next click on this
        // row starts from the current state.
        holder.itemView.isSelected = filterOptions.is_selected
        selectedPositions.put(position, filterOptions.is_selected)

        if (filterOptions.is_selected) {
            val imgSelectedUrl = filterOptions.image_url_selected
            ConstantFunctions.loadImg(context, imgSelectedUrl, holder.itemView.findViewById<ImageView>(R.id.iv_option_star))
        } else {
            val imgUrl = filterOptions.image_url
            ConstantFunctions.loadImg(context, imgUrl, holder.itemView.findViewById<ImageView>(R.id.iv_option_star))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StarRatingFilterAdapter.StarRatingViewHolder{
        val view = layoutInflater!!.inflate(R.layout.item_star_rating_gta, parent, false)
        return StarRatingViewHolder(view)
    }


    /**
     * A null dataList leaves the adapter empty rather than keeping the old options.
     */
    fun setDataList(localSelectedFilters:ArrayList<Any>, dataList: ArrayList<Option>?) {
        this.localSelectedFilters = localSelectedFilters
        options!!.clear()
        if (dataList != null)
            options!!.addAll(dataList)
        notifyDataSetChanged()
    }


    inner class StarRatingViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            // The position is NO_POSITION while the row is being removed or laid out, so the click
            // is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            if (selectedPositions[adapterPosition, false]) {
                selectedPositions.delete(adapterPosition)
                v!!.isSelected=false
                options!![adapterPosition].is_selected = false
                notifyItemChanged(adapterPosition)
                // Matches by uid rather than identity, so an equal Option from an earlier list is
                // also removed; the break right after remove ends the iteration before the loop
                // touches the changed list again.
                for (selectedFilter in localSelectedFilters!!) {
                    if (selectedFilter is Option) {
                        if (options!![adapterPosition].uid == selectedFilter.uid) {
                            localSelectedFilters!!.remove(selectedFilter)
                            break
                        }
                    }
                }
            } else {
                selectedPositions.put(adapterPosition, true)
                v!!.isSelected=true
                options!![adapterPosition].is_selected = true
                // Adds without checking whether an option with the same uid is already in the
                // list.
                localSelectedFilters!!.add(options!![adapterPosition])
                notifyItemChanged(adapterPosition)
            }
        }
    }
}
