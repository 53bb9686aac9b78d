// Stand-in for the code the Kotlin Android Extensions plugin generates at build time (the plugin
// is not available for this Maven build): a view accessor for each id of layout
// activity_filters_gta that the module's code uses, looked up by id on each access.

package kotlinx.android.synthetic.main.activity_filters_gta

import android.app.Activity
import android.view.View
import com.zalmefen.getaways.R

val Activity.progressBar: View get() = findViewById<View>(R.id.progressBar)
val Activity.tvShow: View get() = findViewById<View>(R.id.tvShow)
