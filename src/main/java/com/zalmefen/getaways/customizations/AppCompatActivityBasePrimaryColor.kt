/*
 * Gives activities a status bar tinted with the primary colour. On Lollipop and later, onCreate
 * makes the status bar translucent so content extends beneath it. It then lays a view of the
 * status bar's height over the top of the decor view and paints it colorPrimaryGTA. addFragment
 * adds a fragment into the subclass layout's R.id.container.
 */
package com.zalmefen.getaways.customizations

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.zalmefen.getaways.R

@SuppressLint("Registered")
open class AppCompatActivityBasePrimaryColor : AppCompatActivity() {

    fun addFragment(destFragment: Fragment) {
        val manager = supportFragmentManager
        val ft = manager.beginTransaction()
        ft.add(R.id.container, destFragment)
        ft.commit()
    }


    fun getStatusBarHeight(context: Activity): Int {
        var result = 0
        // Looks up the platform's own status bar height dimension. getIdentifier returns 0 when it
        // is absent, which leaves the result at 0 and makes the tint view zero-high.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTaskBarColored(this)
    }

    fun setTaskBarColored(context: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = context.window
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            val statusbarHeight = getStatusBarHeight(context)

            val statusBarView = View(context)

            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            statusBarView.layoutParams = params

            // Changes the params assigned just above, so the view is exactly as tall as the status
            // bar instead of wrapping its content.
            statusBarView.layoutParams.height = statusbarHeight
            (window.decorView as ViewGroup).addView(statusBarView)
            statusBarView.setBackgroundColor(context.resources.getColor(R.color.colorPrimaryGTA))
        }
    }


}
