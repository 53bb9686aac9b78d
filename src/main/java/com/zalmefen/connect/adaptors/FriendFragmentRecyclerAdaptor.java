/*
 * Shows a friends screen as a RecyclerView built from one mixed list, where getItemViewType picks
 * a row layout from each item's runtime class: header, friend ranking or divider title.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sends ranking rows to
 * bindRanking and title rows to bindTitle. Ranking rows load the profile picture through the
 * shared ImageLoader singleton and show the currency with grouped savings. The logged-in user's
 * row is styled in bold. Tapping any other row swaps its savings text for a delete label, and
 * tapping that label passes the row's ranking model to the OnClickListener given to the
 * constructor.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.models.FriendListModel;
import com.zalmefen.connect.models.ModelDividerTitle;
import com.zalmefen.connect.models.ModelHeader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class FriendFragmentRecyclerAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view-type codes are 0, 1 and 2. getItemViewType returns one of them, or -1 for any other
     * object, and onCreateViewHolder turns -1 into an empty placeholder holder.
     */
    private static int headerViewType = 0;
    private static int rankingViewType = 1;
    /**
     * Holds ModelHeader, FriendListModel.UserFriendsRanking and ModelDividerTitle objects in
     * display order. The constructor stores the caller's list reference as given, and a null list
     * means zero rows.
     */
    private List<Object> items;
    private static int titleViewType = 2;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Shared by every ranking row's image request, so each profile picture is cached in memory and
     * on disc and fades in.
     */
    private DisplayImageOptions displayOptions;

    private DecimalFormat savingsFormat;

    /**
     * May be null; the delete label's click handler checks before calling it.
     */
    private OnClickListener clickListener;

    public FriendFragmentRecyclerAdaptor(Context context, List<Object> items, OnClickListener listener) {

        this.context = context;
        this.items = items;

        this.clickListener = listener;

        imageLoader = ImageLoader.getInstance();

        // RGB_565 drops alpha and uses fewer bytes per pixel than ARGB_8888, and
        // ImageScaleType.NONE keeps the decoded size unchanged. The fade-in lasts 500 ms.
        displayOptions = new DisplayImageOptions.Builder().delayBeforeLoading(0)
                .cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams
                        (true).displayer(new FadeInBitmapDisplayer(500)).build();

        // Groups digits in threes with the English separator whatever the device locale, so
        // 1234567 prints as "1,234,567".
        savingsFormat = new DecimalFormat("###,###,###,###", new DecimalFormatSymbols(Locale.ENGLISH));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == headerViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_friend_item_layout, parent, false);
            return new ViewHolderFriend(itemView);
        } else if (viewType == rankingViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.friends_list_item_layout, parent, false);
            return new RankingViewHolder(itemView);
        } else if (viewType == titleViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_friends_adaptor, parent, false);
            return new TitleViewHolder(itemView);
        } else {
            // Any item that matches no known class gets a blank View, so RecyclerView still
            // receives a non-null holder and the row shows nothing.
            return new RecyclerView.ViewHolder(new View(context)) {
            };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the same class-to-type mapping that chose the holder in
        // onCreateViewHolder, so each cast matches the holder's class. Items of type -1 are not
        // bound.
        if (getItemViewType(position) == headerViewType) {
            ViewHolderFriend vhItem = (ViewHolderFriend) holder;

        } else if (getItemViewType(position) == rankingViewType) {
            bindRanking(holder, position);
        } else if (getItemViewType(position) == titleViewType) {
            bindTitle(holder, position);
        }
    }

    private void bindTitle(RecyclerView.ViewHolder holder, int pos) {

        TitleViewHolder viewHolder = (TitleViewHolder) holder;


        // Clears the title before the checks, so a recycled holder shows an empty title rather
        // than the previous row's text when the position is out of range or the item is not a
        // divider.
        String title = "";
        viewHolder.titleText.setText(title);

        if (items != null) {
            if (pos < items.size()) {
                Object obj = items.get(pos);
                if (obj instanceof ModelDividerTitle) {
                    ModelDividerTitle divider = (ModelDividerTitle) obj;
                    title = divider.getTitle();
                    viewHolder.titleText.setText(title);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {


        // RecyclerView only asks about positions below getItemCount, so items is non-null whenever
        // this runs.
        if (items.get(position) instanceof ModelHeader) {
            return headerViewType;
        } else if (items.get(position) instanceof FriendListModel.UserFriendsRanking) {
            return rankingViewType;
        } else if (items.get(position) instanceof ModelDividerTitle) {
            return titleViewType;
        } else {
            return -1;
        }
    }

    /**
     * ViewHolder class for section header
     */
    public class ViewHolderFriend extends RecyclerView.ViewHolder {

        ViewHolderFriend(View itemView) {
            super(itemView);
            TextView mainTextView = (TextView) itemView.findViewById(R.id.tv_friend_title);
            TextView mainSubTextView = (TextView) itemView.findViewById(R.id.tv_friend_description);
        }
    }

    /**
     * Every bind resets visibility, colour, typeface and listeners, because RecyclerView reuses
     * holders and would otherwise keep another row's state.
     */
    private void bindRanking(RecyclerView.ViewHolder holder, int position) {
        final RankingViewHolder rankingHolder = (RankingViewHolder) holder;

        // Shows the divider first because a recycled holder may come from the last row, where the
        // end of this method hid it.
        rankingHolder.divider.setVisibility(View.VISIBLE);

        FriendListModel.UserFriendsRanking ranking = (FriendListModel.UserFriendsRanking) items.get(position);

        // A null or empty URL shows the bundled placeholder picture and hides the spinner, since
        // no load callback will do that.
        if (ranking.getProfileImage() != null && !ranking.getProfileImage().equals("")) {
            loadProfileImage(rankingHolder.profileImage, rankingHolder.progressBar, ranking.getProfileImage());
        } else {
            rankingHolder.profileImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.profilepic_placeholder_small));
            rankingHolder.progressBar.setVisibility(View.GONE);
        }

        rankingHolder.nameText.setText(ranking.getName());
        // The currency string, a space, then the formatted savings, so savings of 25000 read as
        // "<currency> 25,000".
        rankingHolder.savingsText.setText(ranking.getCurrency() + " " + formatSavings(ranking.getSavings()));
        rankingHolder.savingsText.setVisibility(View.VISIBLE);
        // Each bind starts with savings shown and the delete label hidden, which undoes a toggle
        // left over from the holder's previous row.
        rankingHolder.deleteText.setVisibility(View.GONE);

        // the current user's row is bold and not clickable, all other rows toggle the delete option on click
        if (ranking.getUserId() == Long.parseLong(LoginUserInfo.getUserID(context))) {
            rankingHolder.nameText.setTextColor(context.getResources().getColor(android.R.color.black));
            rankingHolder.nameText.setTypeface(Typeface.DEFAULT_BOLD);
            rankingHolder.savingsText.setTypeface(Typeface.DEFAULT_BOLD);
            // Removes any toggle listener a recycled holder kept from another row, so the user's
            // own row cannot show the delete label.
            rankingHolder.container.setOnClickListener(null);
        } else {
            rankingHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_heading_text_grey));
            rankingHolder.nameText.setTypeface(Typeface.DEFAULT);
            rankingHolder.savingsText.setTypeface(Typeface.DEFAULT);
            rankingHolder.container.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               // The only toggle state is the delete label's
                                                               // visibility. A hidden label gets shown with the
                                                               // savings hidden, and a visible label gets hidden
                                                               // with the savings shown again.
                                                               if (rankingHolder.deleteText
                                                                       .getVisibility() != View
                                                                       .VISIBLE) {

                                                                   rankingHolder.deleteText
                                                                           .setVisibility(View
                                                                                   .VISIBLE);
                                                                   rankingHolder.savingsText
                                                                           .setVisibility(View.GONE);
                                                               } else {

                                                                   rankingHolder.deleteText
                                                                           .setVisibility(View
                                                                                   .GONE);
                                                                   rankingHolder.savingsText
                                                                           .setVisibility(View
                                                                                   .VISIBLE);
                                                               }
                                                           }
                                                       }
            );
        }

        // The tag carries the model bound now, so the click handler reports the current row's
        // ranking even after the holder has been recycled.
        rankingHolder.deleteText.setTag(ranking);
        rankingHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            if (clickListener != null) {
                                                                clickListener.onDeleteFriendClick((FriendListModel.UserFriendsRanking) v.getTag());
                                                            }

                                                        }
                                                    }

        );

        // hide the divider, for last item
        if (position == (items.size() - 1)) {
            rankingHolder.divider.setVisibility(View.GONE);
        }

    }

    /**
     * ImageLoader calls the listener on this load: starting shows the spinner, and completing or
     * failing hides it. A null progressBar is allowed, and an empty or null URL starts no load at
     * all.
     */
    private void loadProfileImage(ImageView imageView, final ProgressBar progressBar, String imageUrl) {
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
            imageLoader.displayImage(imageUrl, imageView, displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * savings is a long, so the first branch matches only 1. Any zero or negative value, such as
     * -50, prints "0", and larger values are grouped, for example 15000 gives "15,000".
     */
    private String formatSavings(long savings) {
        if (savings <= 1 && savings > 0) {
            return "1";
        } else if (savings <= 0) {
            return "0";
        } else {
            return savingsFormat.format(savings) + "";
        }
    }


    /**
     * The host implements this to act on a friend whose delete label was tapped, and it receives
     * that row's ranking model.
     */
    public interface OnClickListener {
        public void onDeleteFriendClick(FriendListModel.UserFriendsRanking ranking);
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(com.garravio.R.id.tv_title);
        }
    }

    /**
     * Looks up each child view once when the holder is created, and bindRanking reuses them on
     * every bind.
     */
    private class RankingViewHolder extends RecyclerView.ViewHolder {

        private ImageView profileImage;
        private ProgressBar progressBar;
        private TextView nameText, savingsText, deleteText;
        private View divider;
        private RelativeLayout container;

        RankingViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.mainLayout);
            profileImage = (ImageView) itemView.findViewById(R.id.profileImageView);
            progressBar = (ProgressBar) itemView.findViewById(io.branch.referral.R.id.progressBar);
            nameText = (TextView) itemView.findViewById(R.id.nameTv);
            savingsText = (TextView) itemView.findViewById(R.id.totalSavingTv);
            deleteText = (TextView) itemView.findViewById(R.id.deleteTv);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }

}
