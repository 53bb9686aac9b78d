/*
 * Shows hotel photos as a vertical list of collage rows. Each row is one inner list of image URLs,
 * and the size of that list picks one of five collage layouts or an empty placeholder.
 * getItemViewType turns a row's size into a view type, and onCreateViewHolder turns that type into
 * a matching holder with an inflated data-binding layout. onBindViewHolder then hands the row's
 * list to the holder, which sets it on the binding as listUrl. Rows with four or more images also
 * open the gallery screen with that row's list when tapped.
 */
package com.zalmefen.getaways.gallery.adapter

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zalmefen.getaways.R
import com.zalmefen.getaways.databinding.CollageFiveWithTwoHorizontalBinding
import com.zalmefen.getaways.databinding.CollageFourWithOneHorizontalBinding
import com.zalmefen.getaways.databinding.CollageOneVerticalBinding
import com.zalmefen.getaways.databinding.CollageThreeWithOneHorizontalBinding
import com.zalmefen.getaways.databinding.CollageTwoVerticalBinding
import com.zalmefen.getaways.gallery.activity.ActivityGetAwaysGallery

import java.util.ArrayList

/**
 * The outer list is only read here, never changed. activityContext is used only to start the
 * gallery activity.
 */
class CollageHotelDetailAdapter(val activityContext: Context, private var imagesList: ArrayList<ArrayList<String>>?)
    : RecyclerView.Adapter<CollageHotelDetailAdapter.BasePhotoGridHolder>() {

    /**
     * Each row's type is picked from the size of the image list at its position.
     * Zero images gives -1, which onCreateViewHolder maps to the empty holder. Five or more images
     * use the five-with-two layout. A null list never gets here, because the item count is then 0.
     */
    override fun getItemViewType(position: Int) = when (imagesList?.get(position)?.size) {
        0 -> -1
        1 -> ViewTypes.oneVerticalViewType()
        2 -> ViewTypes.twoVerticalViewType()
        3 -> ViewTypes.threeWithOneViewType()
        4 -> ViewTypes.fourWithOneViewType()
        else -> ViewTypes.fiveWithTwoViewType()
    }

    override fun onBindViewHolder(holder: BasePhotoGridHolder, position: Int) {
        // Each row binds the image list at its position.
        holder.bind(imagesList?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePhotoGridHolder {
        // Example: a row of three URLs gets type 2 from getItemViewType, which matches
        // threeWithOneViewType and builds a ThreeWithOneHorizontalImageHolder. A row of eight URLs
        // gets type 9 and the five-with-two layout. Type -1 matches no branch and falls through to
        // the empty holder.
        return when (viewType) {
            ViewTypes.oneVerticalViewType() -> {
                OneVerticalImageHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.collage_one_vertical, parent, false))
            }
            ViewTypes.twoVerticalViewType() -> {
                TwoVerticalImagesHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.collage_two_vertical, parent, false))
            }
            ViewTypes.threeWithOneViewType() -> {
                ThreeWithOneHorizontalImageHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.collage_three_with_one_horizontal, parent, false))
            }
            ViewTypes.fourWithOneViewType() -> {
                FourWithOneHorizontalImageHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.collage_four_with_one_horizontal, parent, false))
            }
            ViewTypes.fiveWithTwoViewType() -> {
                FiveWithTwoHorizontalImageHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.collage_five_with_two_horizontal, parent, false))
            }
            else -> EmptyPhotoGridHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                    R.layout.item_empty_viewholder_gta, parent, false))

        }
    }

    /**
     * Counts the outer lists, one row per list.
     */
    override fun getItemCount() = imagesList?.size ?: 0

    /**
     * Holders are inner so the tap handlers can read imagesList and call openGallery. Each
     * subclass casts its binding to the class generated for the layout chosen in
     * onCreateViewHolder, so changing a layout without changing its holder fails with a
     * ClassCastException at bind time.
     */
    abstract inner class BasePhotoGridHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(images: ArrayList<String>?)
    }

    /**
     * Used for rows with no images; bind does nothing, so the placeholder layout shows as
     * inflated.
     */
    private inner class EmptyPhotoGridHolder(binding: ViewDataBinding) : BasePhotoGridHolder(binding) {
        override fun bind(list: ArrayList<String>?) {
        }
    }

    /**
     * The one, two and three image holders set no click listener, so taps on those rows open
     * nothing.
     */
    inner class OneVerticalImageHolder(private val binding: ViewDataBinding) : BasePhotoGridHolder(binding) {
        override fun bind(images: ArrayList<String>?) {
            (binding as CollageOneVerticalBinding).listUrl = images
        }
    }

    inner class TwoVerticalImagesHolder(private val binding: ViewDataBinding) : BasePhotoGridHolder(binding) {
        override fun bind(images: ArrayList<String>?) {
            (binding as CollageTwoVerticalBinding).listUrl = images
        }
    }

    inner class ThreeWithOneHorizontalImageHolder(private val binding: ViewDataBinding) : BasePhotoGridHolder(binding) {
        override fun bind(images: ArrayList<String>?) {
            (binding as CollageThreeWithOneHorizontalBinding).listUrl = images
        }
    }

    inner class FourWithOneHorizontalImageHolder(private val binding: ViewDataBinding) : BasePhotoGridHolder(binding) {
        override fun bind(images: ArrayList<String>?) {
            (binding as CollageFourWithOneHorizontalBinding).listUrl = images

            // The listener is set again on every bind and replaces the previous one, so a recycled
            // holder opens the list of the row it now shows.
            binding.root.setOnClickListener {
                // The check is on the adapter's outer list, not on this row's images.
                if (imagesList != null) {
                    openGallery(images)
                }
            }
        }
    }

    inner class FiveWithTwoHorizontalImageHolder(private val binding: ViewDataBinding) : BasePhotoGridHolder(binding) {
        override fun bind(images: ArrayList<String>?) {
            (binding as CollageFiveWithTwoHorizontalBinding).listUrl = images

            binding.root.setOnClickListener {
                if (imagesList != null) {
                    openGallery(images)
                }
            }
        }
    }

    /**
     * The five values must stay distinct from each other and from -1, because onCreateViewHolder
     * takes the first matching branch and leaves -1 to fall through to the empty holder.
     */
    private object ViewTypes {
        fun oneVerticalViewType() = 7
        fun twoVerticalViewType() = 5
        fun threeWithOneViewType() = 2
        fun fourWithOneViewType() = 4
        fun fiveWithTwoViewType() = 9
    }

    /**
     * This method is used to open gallery activity and pass the image list
     */
    private fun openGallery(images: ArrayList<String>?) {
        // The intent is started from the constructor's activityContext, not from the parent view's
        // context.
        val intent = Intent(activityContext, ActivityGetAwaysGallery::class.java)
        // The gallery receives the tapped row's image list under the "list" extra key.
        intent.putStringArrayListExtra("list", images)
        activityContext.startActivity(intent)
    }
}
