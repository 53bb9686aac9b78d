/*
 * Shows review rating rows, each with a title, a formatted total and a progress bar. Data comes in
 * through setData or the public ratingList. Both only replace the reference, so the caller must
 * notify the adapter before the rows redraw.
 */
package com.zalmefen.getaways.adaptors

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.zalmefen.getaways.R
import com.zalmefen.getaways.models.hoteldetails.ReviewsListItem
import com.zalmefen.getaways.utils.Constants

class RatingAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var ratingList: List<ReviewsListItem>? = null

    override fun getItemCount(): Int {
        return ratingList?.size?:0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder returns a RatingViewHolder whatever the view type, so this branch
        // handles every row.
        when (holder) {
            is RatingViewHolder -> {
                val modelReviewsListObject = ratingList!![position]
                holder.tvProgress?.let {
                    // The value is turned into a string first, then placed into the
                    // format_total_rating pattern using Constants.localeDefault.
                    it.text = String.format(Constants.localeDefault,
                            context.getString(R.string.format_total_rating),
                            modelReviewsListObject.value.toString())
                }
                holder.tvRatingTitle?.text = modelReviewsListObject.title
                // A null rating throws here; otherwise it is used directly as the bar's progress.
                holder.progressBar?.progress = modelReviewsListObject.rating!!
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_reviews_rating_gta, parent, false)
        return RatingViewHolder(v)
    }

    fun setData(ratingList: List<ReviewsListItem>) {
        this.ratingList = ratingList
    }

    class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvRatingTitle: AppCompatTextView? = itemView.findViewById(R.id.tvRatingTitle)
        internal var tvProgress: AppCompatTextView? = itemView.findViewById(R.id.tvProgress)
        internal var progressBar: ProgressBar? = itemView.findViewById(R.id.progressBar)
    }
}
