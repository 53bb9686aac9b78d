/*
 * Shows a player's yearly savings and current level and badge in a RecyclerView built from one
 * player response. The constructor sets the item count to 0 when the response is null and to 1
 * otherwise, so binding can read the response without further null checks. View types are taken
 * straight from positions through EnumProfileSavingsScreenConstants, and onCreateViewHolder and
 * onBindViewHolder branch on the same values, so each bind branch casts to the holder class
 * created for that value. Level and badge images go through loadImage, which builds one set of
 * Universal Image Loader options and reuses it.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.gamification.activity.FragmentActivityBadges;
import com.zalmefen.connect.gamification.activity.FragmentActivityLevel;
import com.zalmefen.connect.models.EnumProfileSavingsScreenConstants;
import com.zalmefen.connect.models.ModelPlayerResponce;
import com.zalmefen.connect.userprofile.ActivityBreakDownContainer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ProfileSavingsFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts at 2, but the constructor overwrites it with 0 or 1 before it is ever read.
     */
    private int itemCount = 2;
    /**
     * Read on every bind; it is never null while itemCount is 1.
     */
    private ModelPlayerResponce playerResponse;
    /**
     * Built once in the constructor and used only by formatSavings.
     */
    private DecimalFormat decimalFormat;

    public ProfileSavingsFragmentAdapter(ModelPlayerResponce playerResponce, Context context) {
        this.playerResponse = playerResponce;
        this.context = context;


        // Fixing English symbols makes the grouping separator a comma whatever the device locale,
        // so 1234567 is shown as 1,234,567.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        decimalFormat = new DecimalFormat("###,###,###,###", otherSymbols);

        // A null response yields no rows, which is what lets onBindViewHolder dereference
        // playerResponse freely. With a response only position 0 exists, so only the section whose
        // enum value is 0 is bound.
        if (playerResponse == null) {
            itemCount = 0;
        } else {
            itemCount = 1;
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Position and view type are the same number for both sections; any other position maps to
        // -1, which onCreateViewHolder answers with an empty holder.
        if (position == EnumProfileSavingsScreenConstants.SAVINGS.toInteger()) {
            return EnumProfileSavingsScreenConstants.SAVINGS.toInteger();
        } else if (position == EnumProfileSavingsScreenConstants.LEVELS_BADGES.toInteger()) {
            return EnumProfileSavingsScreenConstants.LEVELS_BADGES.toInteger();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == EnumProfileSavingsScreenConstants.SAVINGS.toInteger()) {
            SavingsViewHolder savingsViewHolder = (SavingsViewHolder) holder;
            // The yearly savings value is unboxed only after this null check; when it is null the
            // text keeps whatever it was inflated or last bound with.
            if (playerResponse.getData().getSavingsYearlyInt() != null)
                savingsViewHolder.savingsValue.setText(formatSavings(playerResponse.getData().getSavingsYearlyInt()));
            // The currency label is refreshed from the stored login info on every bind.
            savingsViewHolder.currencyLabel.setText(LoginUserInfo.getCurrencyCode(context));
        } else if (position == EnumProfileSavingsScreenConstants.LEVELS_BADGES.toInteger()) {
            LevelsBadgesViewHolder levelsBadgesViewHolder = (LevelsBadgesViewHolder) holder;
            // The level half is filled only when the level name is non-null and non-empty;
            // otherwise none of its views are touched on this bind.
            if (playerResponse.getNameLevel() != null && !playerResponse.getNameLevel().equalsIgnoreCase("")) {
                levelsBadgesViewHolder.levelTitle.setText(context.getResources().getString(R.string.cuurent_level));
                if (playerResponse.getNameLevel() != null)
                    levelsBadgesViewHolder.levelName.setText(playerResponse.getNameLevel().trim());
                // A value of 1 marks the level as earned and shows the icon in full colour; any
                // other value greys it out through a zero-saturation colour matrix. The filter is
                // set or cleared on every bind, so a recycled icon does not keep an earlier state.
                if (playerResponse.getIsEarnedLevel() == 1) {
                    levelsBadgesViewHolder.levelIcon.setColorFilter(null);
                } else {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    levelsBadgesViewHolder.levelIcon.setColorFilter(filter);
                }
                // Called after the filter is set, so both the placeholder and the loaded image are
                // drawn through it.
                loadImage(levelsBadgesViewHolder.levelIcon, playerResponse.getImageUrlLevel());
            }
            // The badge half mirrors the level half, using the badge name, earned flag and image
            // URL.
            if (playerResponse.getNameBadge() != null && !playerResponse.getNameBadge().equalsIgnoreCase("")) {
                levelsBadgesViewHolder.badgeTitle.setText(context.getResources().getString(R.string.cuurent_badge));
                if (playerResponse.getNameBadge() != null)
                    levelsBadgesViewHolder.badgeName.setText(playerResponse.getNameBadge().trim());
                if (playerResponse.getIsEarnedBadge() == 1) {
                    levelsBadgesViewHolder.badgeIcon.setColorFilter(null);
                } else {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    levelsBadgesViewHolder.badgeIcon.setColorFilter(filter);
                }
                loadImage(levelsBadgesViewHolder.badgeIcon, playerResponse.getImageUrlBadge());
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        if (viewType == EnumProfileSavingsScreenConstants.SAVINGS.toInteger()) {
            View savingsView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profile_home_saving_view, parent, false);
            return new SavingsViewHolder(savingsView);
        } else if (viewType == EnumProfileSavingsScreenConstants.LEVELS_BADGES.toInteger()) {
            View levelsBadgesView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profile_badges_levels_view, parent, false);
            return new LevelsBadgesViewHolder(levelsBadgesView);
        }
        // Fallback for view type -1: a holder around a bare View that onBindViewHolder never
        // fills.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    /**
     * Because the argument is an int, the first branch matches only 1. Zero and negative values
     * give "0", and larger values are grouped, e.g. 45000 gives "45,000".
     */
    private String formatSavings(int savingsToFormat) {
        if (savingsToFormat <= 1 && savingsToFormat > 0) {
            return "1";
        } else if (savingsToFormat <= 0) {
            return "0";
        } else
            return "" + decimalFormat.format(savingsToFormat);
    }

    private DisplayImageOptions imageOptions;

    private void loadImage(ImageView iv, String url) {
        // A null or empty URL skips loading entirely, leaving the image the view already shows.
        if (url != null && !url.equalsIgnoreCase("")) {
            // Options are built on the first load and reused for every later load from this
            // adapter.
            if (imageOptions == null) {
                // Uses a fallback drawable on failure, no delay, disk and memory caching, no
                // scaling, ARGB_4444 bitmaps at two bytes per pixel, EXIF orientation and a 200 ms
                // fade-in.
                imageOptions = new DisplayImageOptions.Builder()
                        .showImageOnFail(R.drawable.entertainer_smile)
                        .delayBeforeLoading(0)
                        .cacheOnDisc(true).cacheInMemory(true)
                        .imageScaleType(ImageScaleType.NONE)

                        .bitmapConfig(Bitmap.Config.ARGB_4444)
                        .considerExifParams(true)
                        .displayer(new FadeInBitmapDisplayer(200)).
                        build();
            }

            // Only the start callback acts: it makes the view visible and shows the placeholder
            // badge drawable until the displayer fades the loaded image in. Failure is handled by
            // the fail drawable in the options.
            ImageLoader.getInstance().displayImage(url, iv, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    view.setVisibility(View.VISIBLE);
                    ((ImageView) view).setImageResource(R.drawable.lg_badge_img);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }


                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }
            });
        }
    }

    /**
     * Inner, non-static class, so its click handler can use the adapter's context to start the
     * breakdown screen.
     */
    private class SavingsViewHolder extends RecyclerView.ViewHolder {
        private TextView savingsValue;
        private TextView currencyLabel;
        private TextView breakdownButton;

        SavingsViewHolder(View itemView) {
            super(itemView);
            savingsValue = (TextView) itemView.findViewById(R.id.textview_total_saving_profile_value);
            currencyLabel = (TextView) itemView.findViewById(R.id.textview_total_saving_profile_currency);
            breakdownButton = (TextView) itemView.findViewById(R.id.textview_saving_breakdown);
            // The breakdown link opens ActivityBreakDownContainer without a transition animation,
            // with the showSaving and showRedemption extras both true, and then logs the click
            // under the "My Profile" category.
            breakdownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentBreakDown = new Intent(context, ActivityBreakDownContainer.class);
                    intentBreakDown.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intentBreakDown.putExtra("showSaving", true);
                    intentBreakDown.putExtra("showRedemption", true);
                    context.startActivity(intentBreakDown);
                    AnalyticsEventJsonHandler.logEvent(context, "My Profile",
                            "click_savings_breakdown", false);
                }
            });
        }
    }

    /**
     * Looks up the views of both halves once; onBindViewHolder fills them. The two view-all links
     * start the level and badge screens from the adapter's context and log each click.
     */
    private class LevelsBadgesViewHolder extends RecyclerView.ViewHolder {
        private TextView levelTitle;
        private ImageView levelIcon;
        private TextView levelName;
        private TextView viewAllLevel;

        private TextView badgeTitle;
        private ImageView badgeIcon;
        private TextView badgeName;
        private TextView viewAllBadge;


        LevelsBadgesViewHolder(View itemView) {
            super(itemView);

            levelTitle = (TextView) itemView.findViewById(R.id.tv_title_level);
            levelIcon = (ImageView) itemView.findViewById(R.id.iv_level);
            levelName = (TextView) itemView.findViewById(R.id.tv_level_name);
            viewAllLevel = (TextView) itemView.findViewById(R.id.tv_view_all_level);
            viewAllLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, FragmentActivityLevel.class));
                    AnalyticsEventJsonHandler.logEvent(context, "My Profile",
                            "click_view_levels", true);
                }
            });

            badgeTitle = (TextView) itemView.findViewById(R.id.tv_title_badge);
            badgeIcon = (ImageView) itemView.findViewById(R.id.iv_badge);
            badgeName = (TextView) itemView.findViewById(R.id.tv_badge_name);
            viewAllBadge = (TextView) itemView.findViewById(R.id.tv_view_all_badge);
            viewAllBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, FragmentActivityBadges.class));
                    AnalyticsEventJsonHandler.logEvent(context, "My Profile",
                            "Badges", true);
                }
            });

        }
    }
}
