/*
 * Gives activities a fully transparent status bar with content laid out beneath it. onCreate calls
 * setTransparent, which on Lollipop and later stops the window from using a translucent status
 * bar, makes it draw its own bar background and colours that background transparent. setWindowFlag
 * sets or clears any window flag bits on a given activity.
 */
package com.zalmefen.getaways.customizations

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.zalmefen.getaways.R

open class AppCompatTransparentBaseActivity : AppCompatActivity() {

    fun addFragment(destFragment: Fragment) {
        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.add(R.id.container, destFragment)
        fragmentTransaction.commit()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparent(this, window.decorView.rootView)

    }

    /**
     * Set transparent StatusBar on this activity's window.
     * @param activity the activity
     */
    fun setTransparent(activity: Activity, root: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, and the
            // translucent flag is cleared first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The light status bar flag exists only from M and makes the status bar icons dark
                // over the transparent bar.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window.statusBarColor = Color.TRANSPARENT

        }
    }


    fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val win = activity.window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            // Clears only the given bits, so flags 0b0110 with bits 0b0010 become 0b0100.
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }
}
