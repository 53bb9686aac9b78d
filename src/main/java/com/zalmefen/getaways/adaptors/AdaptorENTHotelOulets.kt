/*
 * Shows a list of hotel outlets inside a dialog, one row per item in outletList with its name,
 * location and formatted distance. Tapping a row sends that row's item to the host activity
 * through OnOutletSelectListener and then closes the dialog.
 */
package com.zalmefen.getaways.adaptors

import android.app.Activity
import android.app.Dialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalmefen.getaways.R
import com.zalmefen.getaways.interfaces.OnOutletSelectListener
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelOutletItem

class AdaptorENTHotelOulets(val dialog: Dialog, var activity: Activity, var outletList: ArrayList<ModelENTHotelOutletItem>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The activity is cast once, when the adapter is built, so an activity that does not implement
     * OnOutletSelectListener fails here with ClassCastException.
     */
    private val listener: OnOutletSelectListener = activity as OnOutletSelectListener

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val outletName: TextView = itemView.findViewById(R.id.textview_outlet_name)
        val outletAddress: TextView = itemView.findViewById(R.id.textview_outlet_location)
        val outletDistance: TextView = itemView.findViewById(R.id.textview_distance)
        val imageViewMarcehntIcon: ImageView = itemView.findViewById(R.id.imageview_other_outlet_marchent)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // getOrNull passes null to the listener when adapterPosition is -1 or past the end of
            // the list, rather than throwing.
            listener.onOutletSelected(outletList?.getOrNull(adapterPosition))
            dialog.dismiss()
        }
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give zero rows.
        if (outletList?.size ?: 0 > 0) {
            return outletList!!.size
        }
        return 0
    }

    /**
     * Values up to and including 1000 stay in metres. Larger values are shown in whole kilometres
     * by integer division, so 1999 becomes "1 km".
     */
    fun getdistance(distance: Int): String {
        if (distance <= 1000)
            return "$distance m"
        else
            return "${distance / 1000} km"
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // getItemCount reports zero rows for a null list, so binding only runs when the list
        // exists.
        val list: ArrayList<ModelENTHotelOutletItem> = outletList!!
        val currentItem: ModelENTHotelOutletItem = list[position]
        (holder as ItemViewHolder).outletName.text = ""
        holder.outletAddress.text = ""
        holder.outletDistance.text = ""
        holder.outletName.text = currentItem.name
        holder.outletAddress.text = currentItem.humanLocation
        // Each item needs a non-null distance, or this line throws.
        holder.outletDistance.text = getdistance(currentItem.distance!!)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_outlet_gta, parent, false)
        return ItemViewHolder(rootView)
    }
}
