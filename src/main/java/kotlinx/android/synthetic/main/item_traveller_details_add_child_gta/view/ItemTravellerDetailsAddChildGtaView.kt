// Stand-in for the code the Kotlin Android Extensions plugin generates at build time (the plugin
// is not available for this Maven build): a view accessor for each id of layout
// item_traveller_details_add_child_gta that the module's code uses, looked up by id on each access.

package kotlinx.android.synthetic.main.item_traveller_details_add_child_gta.view

import android.view.View
import android.widget.TextView
import com.zalmefen.getaways.R

val View.tvChildTitle: TextView get() = findViewById<TextView>(R.id.tvChildTitle)
val View.tvChildAge: TextView get() = findViewById<TextView>(R.id.tvChildAge)
val View.ivChildAge: View get() = findViewById<View>(R.id.ivChildAge)
