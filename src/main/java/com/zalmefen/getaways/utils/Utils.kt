/*
 * Static helpers for bitmap downsampling, dp-to-pixel conversion, status bar height, email checks
 * and Glide image binding. decodeSampledBitmapFromResource decodes twice: first for dimensions
 * only, then at the power-of-two sample size that calculateInSampleSize derives from those
 * dimensions.
 */
package com.zalmefen.getaways.utils

import android.content.Context
import android.content.res.Resources
import android.databinding.BindingAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class Utils {

    companion object {

        @JvmField
        var IS_ANALYTICS_ENABLED: Boolean = true
        @JvmField
        var TAG = "EntGetaways"

        /**
         * Example: a 4000x3000 image with 500x500 requested halves to 2000x1500. The loop passes
         * at 1 and 2, making 4, then stops because 1500 / 4 = 375 is below 500. Returning 4
         * decodes at 1000x750. An image already within the requested size keeps 1.
         */
        fun calculateInSampleSize(options: BitmapFactory.Options,
                                  reqWidth: Int, reqHeight: Int): Int {

            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1

            if (height > reqHeight || width > reqWidth) {

                val halfHeight = height / 2
                val halfWidth = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }

            return inSampleSize
        }


        fun decodeSampledBitmapFromResource(res: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap {

            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options()
            // A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeResource(res, resId, options)

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false
            // The second decode applies the computed sample size and returns the reduced bitmap.
            return BitmapFactory.decodeResource(res, resId, options)
        }

        fun logException(exception: Exception) {
            exception.printStackTrace()
        }

        fun getPxFloatFromDp(dp: Int, context: Context): Float {
            val resources = context.resources

            // The float result keeps fractional pixels, for example 3 dp at density 1.5 gives 4.5.
            return dp * resources.displayMetrics.density
        }


        fun getPxFromDp(dp: Int, context: Context): Int {
            val resources = context.resources

            // toInt truncates, so 3 dp at density 1.5 becomes 4 rather than 5.
            return (dp * resources.displayMetrics.density).toInt()
        }


        fun getSystemStatusBarSize(context: Context): Int {
            val resourceIdentifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the resource is not found, and the method then returns
            // 0.
            return if (resourceIdentifier > 0) context.resources.getDimensionPixelSize(resourceIdentifier) else 0
        }


        /**
         * Sets the view's top padding to the status bar height and keeps its other padding.
         * Returns that height, or 0 when the context is null or the resource is missing, in which
         * case the padding stays unchanged.
         */
        fun setStatusBarTopPaddingToView(context: Context?, view: View): Int {
            val resourceId = context?.resources?.getIdentifier("status_bar_height", "dimen", "android")

            if ((resourceId ?: 0) != 0 && context != null) {
                val height = context.resources?.getDimensionPixelSize(resourceId!!) ?: 0

                if (height != 0) {
                    view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
                }

                return height
            }
            return 0
        }

        fun isValidEmail(target: CharSequence): Boolean {
            // Empty input returns false before the pattern is run.
            return if (TextUtils.isEmpty(target))
                false
            else
                Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }

        /**
         * Data binding calls this for the imageUrl attribute, and JvmStatic exposes it as a static
         * method. Each image is scaled to fit inside the view with fit-center.
         */
        @BindingAdapter("imageUrl")
        @JvmStatic
        fun loadImage(view: ImageView, url: String) {

            Glide.with(view.context).applyDefaultRequestOptions(RequestOptions.fitCenterTransform()).load(url).into(view)

        }


    }

}
