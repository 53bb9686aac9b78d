/*
 * Static UI helpers: Glide loaders that put a remote or resource image into an ImageView, a view
 * background, a compound drawable or a map marker, plus color parsing, tinting, month names and an
 * app relaunch. Each loader returns early on a null or empty path, then builds a request that
 * differs only in decode format and an optional square override size. The SimpleTarget variants
 * apply the result themselves in onResourceReady. All members sit on the companion object, so
 * Kotlin calls them without an instance.
 */
package com.zalmefen.getaways.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.zalmefen.getaways.GetAways
import com.zalmefen.getaways.R

class ConstantFunctions {
    companion object {
        /**
         * Package name of the Google Maps app; it is a var, so any caller can reassign it.
         */
        var GOOGLE_MAP_DIRECTION_PACKAGE: String = "com.google.android.apps.maps"

        fun loadImg(context: Context, path: String?, imageView: ImageView) {

            // equals("", ignoreCase = true) is only an emptiness test; a null or empty path starts
            // no request and leaves the view as it was. The same guard opens every loader below.
            if (null != path && !path.equals("", ignoreCase = true)) {
                Glide
                    .with(context).load(path)

                    .into(imageView)
            }
        }

        @JvmStatic
        fun loadARGBImage(context: Context, path: String?, imageView: ImageView) {
            if (null != path && !path.equals("", ignoreCase = true)) {
                Glide
                    .with(context).load(path).apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                    .into(imageView)
            }
        }

        fun loadARGBImage(context: Context, path: String?, size: Int, imageView: ImageView) {

            // override(size, size) makes Glide decode for a size-by-size target instead of the
            // view's measured size; for example, 48 targets 48x48 pixels.
            if (null != path && !path.equals("", ignoreCase = true)) {
                Glide
                    .with(context).load(path)
                    .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(size, size))
                    .into(imageView)

            }
        }

        /**
         * PREFER_RGB_565 asks for 2 bytes per pixel instead of 4, trading alpha and color depth
         * for memory.
         */
        fun loadRGBImage(context: Context, path: String?, imageView: ImageView) {
            if (null != path && !path.equals("", ignoreCase = true)) {
                Glide
                    .with(context).load(path)
                    .apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                    .into(imageView)
            }
        }

        fun loadMapPinDrawable(
            context: Context,
            size: Int,
            path: String?,
            mapDirection: GoogleMap?,
            latLng: LatLng
        ) {

            // path only gates the call, and the marker image always comes from
            // R.drawable.ic_pin_direction; a blank path adds no marker.
            if (null != path && !path.equals("", ignoreCase = true)) {
                Glide.with(context).asBitmap().load(R.drawable.ic_pin_direction)
                    .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(size, size)).into(object :
                        SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Runs when Glide delivers the bitmap, so the marker appears
                            // asynchronously; a null map makes this a no-op.
                            mapDirection?.addMarker(
                                MarkerOptions().icon(
                                    BitmapDescriptorFactory.fromBitmap(resource)
                                ).position(latLng)
                            )
                        }
                    })

            }
        }


        fun loadRLDrawable(context: Context, path: String?, rlContainer: View) {

            if (null != path && !path.equals("", ignoreCase = true)) {
                Glide
                    .with(context).asBitmap().load(path)
                    .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Wrapping the bitmap with the context's resources gives it screen
                            // density before it replaces the view's whole background.
                            rlContainer.background = BitmapDrawable(context.resources, resource)
                        }
                    })

            }
        }


        fun loadStartDrawableED(context: Context, path: String?, size: Int, et: EditText) {

            if (null != path && !path.equals("", ignoreCase = true)) {
                Glide
                    .with(context).load(path)
                    .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(size, size))
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // The relative setter puts the drawable on the start side, which is
                            // the right edge in RTL layouts.
                            et.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)

                        }
                    })

            }
        }

        fun loadTopDrawableTextView(context: Context, path: String?, size: Int, textView: TextView) {

            if (null != path && !path.equals("", ignoreCase = true)) {
                Glide
                    .with(context).load(path)
                    .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(size, size))
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // The drawable goes in the first argument, the left slot, sized by its
                            // intrinsic bounds.
                            textView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)

                        }
                    })

            }
        }

        fun loadTopDrawableTextView(context: Context, path: String?, textView: TextView) {

            if (null != path && !path.equals("", ignoreCase = true)) {
                Glide
                    .with(context).load(path)
                    .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)

                        }
                    })

            }
        }

        fun logoutApp() {
            // Restarts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP, which replaces
            // any other flags. A null context does nothing, and any exception, such as one from a
            // missing launch intent, is printed and swallowed.
            try {


                val context = GetAways.context
                if (context != null) {
                    val mStartActivity: Intent
                    mStartActivity = context
                        .packageManager
                        .getLaunchIntentForPackage(context.packageName)
                    mStartActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(mStartActivity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Zero-based: 0 gives "Jan" and 11 gives "Dec". Any other value throws
         * ArrayIndexOutOfBoundsException, so the nullable return is never null.
         */
        fun monthName(month: Int): String? {
            val months = arrayOf(
                "Jan",
                "Feb",
                "Mar", "Apr", "May", "Jun",
                "Jul", "Aug", "Sep", "Oct", "Nov",

                "Dec"
            )

            return months[month]
        }

        /**
         * Hex is accepted with or without '#': "FF0000" becomes "#FF0000" and yields 0xFFFF0000.
         * Null, empty or unparsable input returns 0, which is fully transparent.
         */
        fun parseColor(textColor: String?): Int {

            var color = 0
            if (null != textColor && !textColor.equals("", ignoreCase = true)) {
                try {
                    color = if (textColor.startsWith("#"))
                        Color.parseColor(textColor)
                    else
                        Color.parseColor("#" + textColor)

                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

            }
            return color
        }

        fun setBackgroundColor(view: View, color: String) {
            // The cast requires the view's background to be a GradientDrawable, or a
            // ClassCastException follows, and color must come without a leading '#'.
            val shapeDrawable = view.background as GradientDrawable
            shapeDrawable.setColor(Color.parseColor("#" + color))
        }

        fun tintDrawableToColor(drawable: Drawable?, color: Int) {
            if (drawable != null) {
                // mutate() gives this drawable its own state, so the filter does not tint other
                // drawables that share it. SRC_ATOP keeps the drawable's alpha and paints the
                // color only over its visible pixels.
                val wrappedDrawable = drawable.mutate()
                wrappedDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }

        }

        fun tintImg(tintImg: ImageView, tintColor: Int) {
            // The same SRC_ATOP tint, applied to the ImageView's content.
            tintImg.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
        }


    }
}
