/*
 * Shows a mixed list of hotel reviews in a RecyclerView, where the class of each element picks its
 * row type: ModelHotelDetailSectionItem becomes a rating header and ReviewCommentsItem becomes a
 * comment row. getItemViewType maps each class to an EnumHotelReviews view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in the text and
 * loads images through ConstantFunctions. The header row holds its own nested rating list:
 * creating a header holder stores its RatingAdapter in the shared ratingAdapter field, and binding
 * a header pushes that header's reviewsList into it.
 */
package com.zalmefen.getaways.adaptors

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.EmptyViewHolder
import com.zalmefen.getaways.enums.EnumHotelReviews
import com.zalmefen.getaways.models.hoteldetails.ModelHotelDetailSectionItem
import com.zalmefen.getaways.models.hoteldetails.ReviewCommentsItem
import com.zalmefen.getaways.utils.ConstantFunctions

/**
 * reviewComments is typed Any?, but every access casts it to List<*>, so it must hold a list
 * whenever the RecyclerView queries the adapter; a null or a non-list value makes the cast throw.
 */
class ReviewsCommentsAdapter(val context: Context, var reviewComments: Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each ReviewsHeaderHolder sets this as it is created, so it points at the nested adapter of
     * the most recently created header, and it stays null until then.
     */
    var ratingAdapter: RatingAdapter? = null

    override fun getItemCount(): Int {
        return (reviewComments as List<*>).size
    }

    override fun getItemViewType(position: Int): Int {
        val item = (reviewComments as List<*>)[position]

        if (item is ReviewCommentsItem)
            return EnumHotelReviews.VIEW_TYPE_CONTENT.viewType
        else if (item is ModelHotelDetailSectionItem)
            return EnumHotelReviews.VIEW_TYPE_HEADER.viewType

        // Elements of any other class get 0, and onCreateViewHolder answers types it does not
        // recognise with an EmptyViewHolder.
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = (reviewComments as List<*>)[position]
        if (holder is ReviewsViewHolder) {
            if (item is ReviewCommentsItem) {
                holder.tvReview?.text = item?.commentText
                holder.tvUserName?.text = item?.user?.title
                holder.tvDate?.text = item?.user?.subTitle

                val commentImageUrl = item?.commentImageUrl

                // The !! operators require the comment layout to contain these image views, or
                // binding throws here.
                ConstantFunctions.loadARGBImage(context, commentImageUrl, holder.ivReviewTag!!)
                val ratingImageUrl = item?.tripAdvisorRatingImageUrl

                ConstantFunctions.loadARGBImage(context, ratingImageUrl, holder.ivRating!!)
                val userImageUrl = item?.user?.imageUrl
                ConstantFunctions.loadRGBImage(context, userImageUrl, holder.ivUserImage!!)
            }
        } else if (holder is ReviewsHeaderHolder) {
            if (item is ModelHotelDetailSectionItem) {
                val headerItem = item
                // The string template turns rating into text, so a rating of 4.5 shows as "4.5".
                holder.tvRating?.text = """${headerItem.rating}"""
                holder.tvRatingTitle?.text = headerItem.ratingTitle
                holder.tvTotalReview?.text = headerItem.reviewText
                val ratingImageUrl = headerItem.tripAdvisorRatingImageUrl
                ConstantFunctions.loadARGBImage(context, ratingImageUrl, holder.ivRating!!)

                if (ratingAdapter != null) {
                    val ratingList= headerItem.reviewsList
                    // While a nested adapter exists, the !! requires every header to carry a
                    // non-null reviewsList.
                    ratingAdapter!!.setData(ratingList!!)
                }

                ratingAdapter?.notifyDataSetChanged()

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == EnumHotelReviews.VIEW_TYPE_CONTENT.viewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_reviews_comments_gta, parent, false)

            return ReviewsViewHolder(view)
        } else if (viewType == EnumHotelReviews.VIEW_TYPE_HEADER.viewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_review_header_gta, parent, false)

            return ReviewsHeaderHolder(view)
        }
        // A bare View with no content, so an unrecognised element takes up a row but shows
        // nothing.
        return EmptyViewHolder(View(parent.context))
    }

    inner class ReviewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var ivReviewTag: AppCompatImageView? = itemView.findViewById(R.id.ivReviewTag)
        internal var ivRating: AppCompatImageView? = itemView.findViewById(R.id.ivRating)
        internal var ivUserImage: AppCompatImageView? = itemView.findViewById(R.id.ivUserImage)
        internal var tvUserName: AppCompatTextView? = itemView.findViewById(R.id.tvUserName)
        internal var tvReview: AppCompatTextView? = itemView.findViewById(R.id.tvReview)
        internal var tvDate: AppCompatTextView? = itemView.findViewById(R.id.tvDate)

    }

    inner class ReviewsHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvRating: AppCompatTextView? = itemView.findViewById(R.id.tvRating)
        internal var tvTotalReview: AppCompatTextView? = itemView.findViewById(R.id.tvTotalReview)
        internal var tvRatingTitle: AppCompatTextView? = itemView.findViewById(R.id.tvRatingTitle)
        internal var ivRating: AppCompatImageView? = itemView.findViewById(R.id.ivRating)
        internal var rv_rating: RecyclerView? = itemView.findViewById(R.id.rv_rating)

        /**
         * Runs once for each header holder created and replaces the adapter-wide ratingAdapter,
         * which is why onBindViewHolder reaches the nested list through that field.
         */
        init {
            ratingAdapter = RatingAdapter(context)
            rv_rating?.adapter = ratingAdapter
        }
    }
}
