/*
 * Shows a dialog listing a merchant's outlets. The constructor inflates the layout and sets the
 * merchant name as the title along with an outlet count line. It gives the RecyclerView a vertical
 * LinearLayoutManager and attaches an AdaptorENTHotelOulets built from this dialog, the activity
 * and the list. The cancel button dismisses the dialog.
 */
package com.zalmefen.getaways.dialoges

import android.app.Activity
import android.app.Dialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.AdaptorENTHotelOulets
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelOutletItem
import com.zalmefen.getaways.utils.Constants

class DialogENTHotelOutlets(activity: Activity, merchantName: String, outletList: ArrayList<ModelENTHotelOutletItem>?) : Dialog(activity, R.style.dialog_style_animation_gta), View.OnClickListener {

    var adaptorENTHotelOulets: AdaptorENTHotelOulets? = null

    init {
        setContentView(R.layout.layout_popup_outlets_gta)
        val linearLayoutManager = LinearLayoutManager(activity)

        findViewById<TextView>(R.id.btn_diloge_cancal).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_dialoge_title).apply { text = merchantName }
        // Formats with the locale from Constants, so 3 items give "3 " followed by the outlets
        // string. A null list puts null in place of the number.
        findViewById<TextView>(R.id.tv_count_location).apply { text = String.format(Constants.localeDefault, "%d %s", outletList?.size, context.resources.getString(R.string.outlets)) }
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rcvw_other_location).layoutManager = linearLayoutManager


        adaptorENTHotelOulets = AdaptorENTHotelOulets(this, activity, outletList)
        findViewById<RecyclerView>(R.id.rcvw_other_location)?.adapter = adaptorENTHotelOulets
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_diloge_cancal -> dismiss()
        }
    }

}
