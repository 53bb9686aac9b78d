/*
 * Sets view colors, backgrounds, padding, strike-through and remote images from layout XML through
 * data binding. Each top-level function is registered under the attribute name in its
 * @BindingAdapter, and the binding layer calls it with the bound value. Color adapters take hex
 * strings, mostly without the leading '#', and parse them with Color.parseColor. The stroke and
 * fill adapters change the view's existing background, so that background must already be a
 * GradientDrawable. Image adapters hand URLs to Glide, and two of them request the configured
 * placeholder image as a thumbnail.
 */
package com.zalmefen.getaways.utils

import android.databinding.BindingAdapter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zalmefen.getaways.R
import com.zalmefen.getaways.models.configurationdata.Configuration

/**
 * A false value leaves the current background untouched rather than resetting it.
 */
@BindingAdapter("backgroundPrimaryColor")
fun setBackgroundPrimaryColor(
        view: View, isChange: Boolean) {
    if (isChange) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.colorPrimaryGTA))
    }
}


@BindingAdapter("backgroundPrimaryDarkColor")
fun setBackgroundPrimaryDarkColor(
        view: View, isChange: Boolean) {
    if (isChange) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.colorPrimaryDarkGTA))
    }
}

/**
 * True gives 5dp padding on every side and the theme's selectable background. False sets 5dp top
 * and 4dp bottom padding with zero sides, but it keeps whatever background was set before.
 */
@BindingAdapter("backgroundSelection")
fun setBackgroundSelection(
        textView: View, isSelect: Boolean) {
    if (isSelect) {
        val outValue = TypedValue()
        // With resolveRefs set to true, outValue.resourceId holds the drawable resource that the
        // theme attribute points to.
        textView.context.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
        val px = Utils.getPxFromDp(5, textView.context)
        val paddingTop =px
        val paddingBottom = px
        val paddingRight = px
        val paddingLeft = px
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        textView.setBackgroundResource(outValue.resourceId)
    } else {

        val paddingTB = Utils.getPxFromDp(5, textView.context)
        textView.setPadding(0, paddingTB, 0, Utils.getPxFromDp(4, textView.context))
    }
}

@BindingAdapter("backgroundDrawable")
fun setBackgroundDrawable(
        textView: TextView, isHwwOffer: Boolean){
    if(isHwwOffer){
        textView.background = ContextCompat.getDrawable(textView.context,R.drawable.shape_rounded_corner_2_for_1_offer_brown_gta)
    }else{
        textView.background = ContextCompat.getDrawable(textView.context,R.drawable.shape_rounded_corner_offer_off_red_gta)
    }
}

/**
 * Accepts a color with or without '#', so "ff0000" and "#ff0000" both parse. A parse failure is
 * swallowed, which leaves the text color unchanged.
 */
@BindingAdapter("textViewTextColor")
fun setTextViewTextColor(view: TextView, textColor: String?) {
    try {
        if (textColor != null && !textColor.equals("", ignoreCase = true)) {
            if (textColor.startsWith("#")) {
                view.setTextColor(Color.parseColor(textColor))
            } else {
                view.setTextColor(Color.parseColor("#$textColor"))
            }
        }
    } catch (ex: Exception) {
        // Do Nothing
    }
}

/**
 * Shows the placeholder image from the configuration as a thumbnail while url loads, with no
 * crossfade. If no configuration is loaded, the thumbnail request gets a null model.
 */
@BindingAdapter("load_image_placeholder")
fun setImageUrlWithPlaceholder(imageView: ImageView, url: String?) {
    Glide.with(imageView.context)
            .load(url)
            .thumbnail(Glide.with(imageView.context).load(Configuration.getConfig()?.modelConfigurationUiConfig?.placeholder_image))
            .into(imageView)
}

@BindingAdapter("image_url")
fun setImageUrl(imageView: ImageView, url: String?) {
    Glide.with(imageView.context)
            .load(url).transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
}

/**
 * The url parameter is non-null, so Kotlin's parameter check throws if the generated binding code
 * passes null.
 */
@BindingAdapter("imageThumbnailUrl")
fun setImageThumbnailUrl(imageView: ImageView, url: String) {
    Glide.with(imageView.context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .thumbnail(Glide.with(imageView.context).load(Configuration.getConfig()?.modelConfigurationUiConfig?.placeholder_image))
            .into(imageView)
}

/**
 * Ignores the bound value; binding the attribute at all sets the top padding to the status bar
 * height and zeroes the other three paddings.
 */
@BindingAdapter("custom_padding")
fun setCustomTopPadding(view: View, nothing: String?) {
    view.setPadding(0, Utils.getSystemStatusBarSize(view.context), 0, 0)
}

/**
 * Draws a 1dp stroke, and the cast throws ClassCastException when the background is not a
 * GradientDrawable. The parameter default is used only by Kotlin callers that leave the argument
 * out, so a null or empty value leaves the stroke as it was.
 */
@BindingAdapter("customBgStroke_12_Color")
fun setCustomBgStroke12Color(view: View, hexColor: String? = "ffcc00") {
    if (hexColor != null && hexColor.isNotEmpty()) {
        (view.background as GradientDrawable).setStroke(Utils.getPxFromDp(1, view.context),
                Color.parseColor("#$hexColor"))
    }
}

@BindingAdapter("customTextColor")
fun setCustomTextColor(textView: TextView, hexColor: String?) {

    if (hexColor != null && hexColor.isNotEmpty()) {
        textView.setTextColor(Color.parseColor("#$hexColor"))
    }
}
/**
 * The eight-digit default is read as AARRGGBB, so its alpha byte is 0x80, about half opacity.
 */
@BindingAdapter("customBgStroke_6_Color")
fun setCustomBgStrokeColor(view: View, hexColor: String? = "80f9a11b") {
    if (hexColor != null && hexColor.isNotEmpty()) {
        (view.background as GradientDrawable).setStroke(Utils.getPxFromDp(1, view.context),
                Color.parseColor("#$hexColor"))
    }
}

@BindingAdapter("customBgStroke0_5Color")
fun setCustomBgStroke0_5Color(view: View, hexColor: String? = "ffcc00") {
    if (hexColor != null && hexColor.isNotEmpty()) {
        (view.background as GradientDrawable).setStroke(
                Utils.getPxFromDp(1, view.context),
                Color.parseColor("#$hexColor"))
    }
}

/**
 * Goes through CardView's own background color, so this adapter does not need a GradientDrawable.
 */
@BindingAdapter("customCardBgColor")
fun setCustomBgColor(cardView: CardView, hexColor: String?) {
    if (hexColor != null && hexColor.isNotEmpty()) {
        cardView.setCardBackgroundColor(
                Color.parseColor("#$hexColor"))
    }
}
/**
 * Replaces the fill color of the existing GradientDrawable and keeps its shape and stroke.
 */
@BindingAdapter("customBgColor")
fun setCustomBgColor(view: View, hexColor: String? = "19ffcc00") {
    if (hexColor != null && hexColor.isNotEmpty()) {
        (view.background as GradientDrawable).setColor(
                Color.parseColor("#$hexColor"))
    }
}

/**
 * With requireAll set to false, either attribute can be bound alone, and an unbound one arrives as
 * null.
 */
@BindingAdapter(value = ["bind:iconStartUrl", "bind:iconSize"], requireAll = false)
fun setIconStart(view: View, iconStartUrl: String?, iconSize: Float?) {
    if (!TextUtils.isEmpty(iconStartUrl)) {

        // The target writes the loaded drawable into the view itself, so Glide does not size or
        // clear the view as it would with into(imageView).
        val target = object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                when (view) {
                    is TextView -> {
                        // Sets the icon as the start drawable and clears any top, end or bottom
                        // compound drawables.
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
                    }
                    is EditText -> {
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
                    }
                }
            }
        }
        // A positive size asks Glide for a square bitmap fitted inside size×size pixels, truncated
        // to an integer; 24.7f becomes 24. A null or non-positive size loads the image at its
        // natural size.
        if ((iconSize ?: 0f) > 0) {
            Glide.with(view.context).load(iconStartUrl)
                    .apply(RequestOptions()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .override(iconSize?.toInt() ?: 0, iconSize?.toInt() ?: 0).fitCenter())
                    .into(target)
        } else {
            Glide.with(view.context).load(iconStartUrl).apply(RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
            ).into(target)
        }


    }
}

/**
 * Works like setIconStart but puts the icon at the end and keeps the other compound drawables.
 */
@BindingAdapter(value = ["bind:iconEndUrl", "bind:iconSizeEnd"], requireAll = false)
fun setIconEnd(view: View, iconEndUrl: String?, iconSizeEnd: Float?) {
    if (!TextUtils.isEmpty(iconEndUrl)) {

        val target = object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                when (view) {
                    is TextView -> {
                        // compoundDrawablesRelative is ordered start, top, end, bottom, so only
                        // index 2 is replaced.
                        val drawables = view.compoundDrawablesRelative
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], resource, drawables[3])
                    }
                    is EditText -> {
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
                    }
                }
            }
        }
        // Unlike the start icon, the override here has no fitCenter, so Glide's default
        // downsampling decides how the image fits.
        if ((iconSizeEnd ?: 0f) > 0) {
            Glide.with(view.context).load(iconEndUrl).apply(RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(iconSizeEnd?.toInt() ?: 0, iconSizeEnd?.toInt() ?: 0)).into(target)
        } else {
            Glide.with(view.context).load(iconEndUrl)
                    .apply(RequestOptions()
                            .format(DecodeFormat.PREFER_ARGB_8888))
                    .into(target)
        }
    }
}


/**
 * Sets or clears only the strike-through bit with a bitwise or, or an and with its inverse, so
 * other paint flags are kept.
 */
@BindingAdapter("strike")
fun setStrike(textView: TextView, isStrike: Boolean) {
    if (isStrike) {
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
