// Stand-in for the code the Kotlin Android Extensions plugin generates at build time (the plugin
// is not available for this Maven build): a view accessor for each id of layout
// activity_all_deal that the module's code uses, looked up by id on each access.

package kotlinx.android.synthetic.main.activity_all_deal

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zalmefen.getaways.R

val Activity.rvAlDeals: RecyclerView get() = findViewById<RecyclerView>(R.id.rvAlDeals)
val Activity.bottomProgressBarDeals: View get() = findViewById<View>(R.id.bottomProgressBarDeals)
val Activity.tvTermsConditions: TextView get() = findViewById<TextView>(R.id.tvTermsConditions)
