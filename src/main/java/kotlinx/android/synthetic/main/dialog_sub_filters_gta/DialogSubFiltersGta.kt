// Stand-in for the code the Kotlin Android Extensions plugin generates at build time (the plugin
// is not available for this Maven build): a view accessor for each id of layout
// dialog_sub_filters_gta that the module's code uses, looked up by id on each access.

package kotlinx.android.synthetic.main.dialog_sub_filters_gta

import android.app.Dialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.zalmefen.getaways.R

val Dialog.recycler_filters_selected: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_filters_selected)
val Dialog.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)
val Dialog.lv_subFilters: ListView get() = findViewById<ListView>(R.id.lv_subFilters)
val Dialog.iv_cross: ImageView get() = findViewById<ImageView>(R.id.iv_cross)
val Dialog.tvApply: View get() = findViewById<View>(R.id.tvApply)
val Dialog.tv_reset_subfilter: View get() = findViewById<View>(R.id.tv_reset_subfilter)
val Dialog.et_search_filters: EditText get() = findViewById<EditText>(R.id.et_search_filters)
