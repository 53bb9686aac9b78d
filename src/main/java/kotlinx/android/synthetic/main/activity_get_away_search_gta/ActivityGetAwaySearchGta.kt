// Stand-in for the code the Kotlin Android Extensions plugin generates at build time (the plugin
// is not available for this Maven build): a view accessor for each id of layout
// activity_get_away_search_gta that the module's code uses, looked up by id on each access.

package kotlinx.android.synthetic.main.activity_get_away_search_gta

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zalmefen.getaways.R

val Activity.etSearch: EditText get() = findViewById<EditText>(R.id.etSearch)
val Activity.no_result: View get() = findViewById<View>(R.id.no_result)
val Activity.txtvw_no_search_result: TextView get() = findViewById<TextView>(R.id.txtvw_no_search_result)
val Activity.rv_search: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_search)
val Activity.ivCancal: View get() = findViewById<View>(R.id.ivCancal)
val Activity.progressLoadingSearch: View get() = findViewById<View>(R.id.progressLoadingSearch)
