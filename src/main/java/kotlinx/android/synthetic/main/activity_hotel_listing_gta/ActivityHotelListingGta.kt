// Stand-in for the code the Kotlin Android Extensions plugin generates at build time (the plugin
// is not available for this Maven build): a view accessor for each id of layout
// activity_hotel_listing_gta that the module's code uses, looked up by id on each access.

package kotlinx.android.synthetic.main.activity_hotel_listing_gta

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zalmefen.getaways.R

val Activity.tvEdit: View get() = findViewById<View>(R.id.tvEdit)
val Activity.iv_back: View get() = findViewById<View>(R.id.iv_back)
val Activity.filterRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.filterRecyclerView)
val Activity.tvProgressTitle: TextView get() = findViewById<TextView>(R.id.tvProgressTitle)
val Activity.img_vw_search_no_record: ImageView get() = findViewById<ImageView>(R.id.img_vw_search_no_record)
val Activity.rootNewOfer: View get() = findViewById<View>(R.id.rootNewOfer)
val Activity.mTvProgress: TextView get() = findViewById<TextView>(R.id.mTvProgress)
val Activity.mPb: ProgressBar get() = findViewById<ProgressBar>(R.id.mPb)
val Activity.bottomProgressBar: View get() = findViewById<View>(R.id.bottomProgressBar)
val Activity.mapContainer: View get() = findViewById<View>(R.id.mapContainer)
val Activity.recyclerviewSort: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerviewSort)
val Activity.txtvw_no_search_result: TextView get() = findViewById<TextView>(R.id.txtvw_no_search_result)
