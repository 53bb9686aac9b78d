// Stand-in for the code the Kotlin Android Extensions plugin generates at build time (the plugin
// is not available for this Maven build): a view accessor for each id of layout
// activity_get_aways_home_gta that the module's code uses, looked up by id on each access.

package kotlinx.android.synthetic.main.activity_get_aways_home_gta

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zalmefen.getaways.R

val Activity.progressLoadingHome: View get() = findViewById<View>(R.id.progressLoadingHome)
val Activity.ivLogoLoading: View get() = findViewById<View>(R.id.ivLogoLoading)
val Activity.ivBack: View get() = findViewById<View>(R.id.ivBack)
val Activity.recycler_home: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_home)
