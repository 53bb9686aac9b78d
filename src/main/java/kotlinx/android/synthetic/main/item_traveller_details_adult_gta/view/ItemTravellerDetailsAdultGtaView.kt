// Stand-in for the code the Kotlin Android Extensions plugin generates at build time (the plugin
// is not available for this Maven build): a view accessor for each id of layout
// item_traveller_details_adult_gta that the module's code uses, looked up by id on each access.

package kotlinx.android.synthetic.main.item_traveller_details_adult_gta.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalmefen.getaways.R

val View.tvCount: TextView get() = findViewById<TextView>(R.id.tvCount)
val View.tvAdult: TextView get() = findViewById<TextView>(R.id.tvAdult)
val View.ivPlus: ImageView get() = findViewById<ImageView>(R.id.ivPlus)
val View.ivMinus: ImageView get() = findViewById<ImageView>(R.id.ivMinus)
val View.ivAdult: ImageView get() = findViewById<ImageView>(R.id.ivAdult)
