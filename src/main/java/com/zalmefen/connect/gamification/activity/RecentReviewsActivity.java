/*
 * Shows recent reviews for the id passed in the launching intent. onCreate reads the id, wires the
 * back button and the list, shows a spinner and starts the request. The listener parses the JSON
 * through the shared controller and, when there is at least one entry, sets an adapter that draws
 * each entry's title, text and rating image. Every path out of the callback hides the spinner:
 * success, a thrown parsing error, or a failed request.
 */
package com.zalmefen.connect.gamification.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customviews.ExpandableTextView;
import com.zalmefen.connect.gamification.tripadvisor.reviews.Data;
import com.zalmefen.connect.gamification.tripadvisor.reviews.Reviews;
import com.zalmefen.connect.gamification.tripadvisor.reviews.controller.RecentReviewsController;
import com.zalmefen.connect.utils.ELog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecentReviewsActivity extends Activity implements View.OnClickListener {

    private ProgressBar progressBar;
    private ListView listView;
    private RecentReviewsAdapter adapter;
    private ImageView backButton;
    private String reviewId;
    private Activity activity;

    @Override
    public void onClick(View view) {

        if (view == backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_reviews_activity);
        activity = this;
        // Joining with "" turns the extra into text whatever its type, and a missing "id" becomes
        // the string "null". The intent must still carry extras, or getExtras() gives null and
        // this line throws.
        reviewId = "" + getIntent().getExtras().get("id");
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listRecentReviews);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressbarLevelLoading);
        // The spinner stays up until a response arrives.
        progressBar.setVisibility(View.VISIBLE);

        //calling API to fetch Recent Reviews
        loadRecentReviews();
    }

    private void loadRecentReviews() {
        ApisRequestManager.hitRecentReviewsApi(reviewId, new VolleyRequestListener() {

            @Override
            public void requestCompleted(String response) {


                Reviews reviews = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Bad JSON, a null result or a null data list all throw into the catch below,
                    // which also hides the spinner.
                    reviews = RecentReviewsController.getSingletonInstance().JsonParseRecentReviewsReponse(jsonObject);
                    // The spinner is hidden before the size check, so an empty result still clears
                    // it and simply leaves the list without an adapter.
                    progressBar.setVisibility(View.GONE);
                    if (reviews.getData().size() > 0) {
                        adapter = new RecentReviewsAdapter(activity, reviews.getData());
                        listView.setAdapter(adapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Only logged, so the list stays empty and the user sees no message.
                ELog.logDebug("VolleyError", error.toString());
            }
        });
    }

    public class RecentReviewsAdapter extends ArrayAdapter<Data> {

        private List<Data> data;
        private LayoutInflater inflater;

        public RecentReviewsAdapter(Activity context, List<Data> data) {
            // getView below inflates its own rows and never calls super, so the base class's
            // text-view binding is not used for drawing.
            super(context, R.layout.recent_reviews_list_view_holder, R.id.tvBadgeName, data);
            try {
                // getCount, getItem and getView all read this field, not the base class's storage.
                this.data = data;
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            } catch (Exception e) {
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of throwing.
            int rv = 0;
            if (data != null) {
                rv = data.size();
            }
            return rv;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Data detailForId = data.get(position);

            ReviewViewHolder holder;
            // A new row is inflated and its child views are cached in a holder stored as the
            // view's tag. A recycled row reuses that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.recent_reviews_list_view_holder, parent, false);
                holder = new ReviewViewHolder();
                holder.ratingImage = (ImageView) convertView.findViewById(R.id.ivRating);
                holder.feedText = (ExpandableTextView) convertView.findViewById(R.id.tvRatingFeedText);
                holder.titleText = (TextView)convertView.findViewById(R.id.tv_title_reviews);
                convertView.setTag(holder);
            } else {
                holder = (ReviewViewHolder) convertView.getTag();
                // Clearing the recycled row stops the last entry's rating image from showing while
                // the new one loads, or when the new entry has no URL.
                holder.ratingImage.setImageDrawable(null);
                holder.feedText.setText("");
                holder.titleText.setText("");
            }

            holder.feedText.setText(detailForId.getText());
            holder.titleText.setText(detailForId.getTitle());

            if (detailForId.getRatingImageUrl() != null) {
                ImageLoader.getInstance().displayImage(detailForId.getRatingImageUrl(), holder.ratingImage);
            }
            return convertView;
        }


        public void setUpdateList(List<Data> updatedList) {
            // Items are copied into a new list, so later changes to the caller's list do not alter
            // the rows. A null argument throws in addAll, and the rows change only when the list
            // view redraws.
            this.data = new ArrayList<Data>();
            this.data.addAll(updatedList);
        }


        @Override
        public Data getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

    }

    /**
     * Caches a row's three child views, so recycled rows skip findViewById.
     */
    private class ReviewViewHolder {
        ImageView ratingImage;
        TextView titleText;
        ExpandableTextView feedText;
    }

}
