// Stand-in for the code the Kotlin Android Extensions plugin generates at build time (the plugin
// is not available for this Maven build): a view accessor for each id of layout
// item_traveller_details_children_gta that the module's code uses, looked up by id on each access.

package kotlinx.android.synthetic.main.item_traveller_details_children_gta.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalmefen.getaways.R

val View.tvChildCount: TextView get() = findViewById<TextView>(R.id.tvChildCount)
val View.tvChildren: TextView get() = findViewById<TextView>(R.id.tvChildren)
val View.ivAddChild: ImageView get() = findViewById<ImageView>(R.id.ivAddChild)
val View.ivRemoveChild: ImageView get() = findViewById<ImageView>(R.id.ivRemoveChild)
val View.rvTravellDetailCollapseable: RecyclerView get() = findViewById<RecyclerView>(R.id.rvTravellDetailCollapseable)
val View.ivChildren: ImageView get() = findViewById<ImageView>(R.id.ivChildren)
