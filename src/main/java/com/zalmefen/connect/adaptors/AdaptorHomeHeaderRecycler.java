/*
 * Renders the tiles of one home-screen header section, picking one of three row layouts per tile
 * by the tile's identifier: a messaging tile with a background image, a random welcome message and
 * an optional upgrade button; a savings tile with formatted yearly figures; and a freemium tile
 * with welcome texts and an image. getItemViewType maps each identifier to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in; a tile with
 * any other identifier gets an empty placeholder view. The section count given to
 * setHomeSectionCount only picks which static background asset a messaging tile loads, so it needs
 * to be set before tiles are bound.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogWebViewEventsHandler;
import com.zalmefen.connect.interfaces.InterfaceNextArrowClickListener;
import com.zalmefen.connect.models.EnumHomeScreenConstants;
import com.zalmefen.connect.models.ModelHomeScreenInfo;
import com.zalmefen.connect.models.ModelHomeSectionItem;
import com.zalmefen.connect.models.ModelHomeSectionTileItem;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class AdaptorHomeHeaderRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ModelHomeSectionItem homeSection = null;
    private Activity activity = null;
    /**
     * Supplies the upgrade button's visibility, title and colors for messaging tiles; when null
     * the button is hidden.
     */
    private ModelHomeScreenInfo.ModelHomeInfoData homeInfo = null;
    /**
     * Cleared by a tap on the remove icon of any messaging tile, which hides the welcome text of
     * all of them on their next bind.
     */
    private boolean promotionVisible = true;
    /**
     * Number of sections on the home screen; 1 or 2 selects the tall static background, any other
     * value the small one.
     */
    private int homeSectionCount = 0;
    /**
     * Optional; a tap on the next arrow does nothing while this is null.
     */
    private InterfaceNextArrowClickListener nextArrowListener;

    /**
     * Package-private, so the adapter is created only from this package, with the hosting activity
     * used for resources, dialogs and user settings.
     */
    AdaptorHomeHeaderRecycler(Activity context, ModelHomeSectionItem homeSectionItem,
                              ModelHomeScreenInfo.ModelHomeInfoData homeInfo) {
        homeSection = homeSectionItem;
        activity = context;
        this.homeInfo = homeInfo;
    }

    @Override
    public int getItemCount() {
        if (homeSection != null && homeSection.getTiles() != null) {
            return homeSection.getTiles().size();
        }
        return 0;
    }

    /**
     * Checks the tile's identifier against the messaging, savings and freemium constants in that
     * order and returns the matching constant's integer. Any other identifier, or a missing
     * section or tile list, falls back to the RecyclerView default type, which onCreateViewHolder
     * turns into an empty placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        if (homeSection != null && homeSection.getTiles() != null) {
            if (homeSection.getTiles().get(position).getIdentifier()
                    .equals(EnumHomeScreenConstants.MESSAGING.toString())) {
                return EnumHomeScreenConstants.MESSAGING.toInteger();
            }
        }
        if (homeSection != null && homeSection.getTiles() != null) {
            if (homeSection.getTiles().get(position).getIdentifier()
                    .equals(EnumHomeScreenConstants.SAVINGS.toString())) {
                return EnumHomeScreenConstants.SAVINGS.toInteger();
            }
        }
        if (homeSection != null && homeSection.getTiles() != null) {
            if (homeSection.getTiles().get(position).getIdentifier()
                    .equals(EnumHomeScreenConstants.FREEMIUM.toString())) {
                return EnumHomeScreenConstants.FREEMIUM.toInteger();
            }
        }

        return super.getItemViewType(position);
    }

    /**
     * Picks the branch by the same identifier comparison as getItemViewType, so the holder cast in
     * each branch matches the layout that onCreateViewHolder inflated for that type. Placeholder
     * tiles match no branch and are left unbound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (homeSection.getTiles().get(position).getIdentifier().equals(EnumHomeScreenConstants.MESSAGING.toString())) {

            ViewHolderHomeHeaderPromotion viewHolder = (ViewHolderHomeHeaderPromotion) holder;
            loadMainTopImage(viewHolder.imageView, homeSection.getTiles().get(position));
            // Welcome text shows only when the white-label flag allows it, the tile has at least
            // one message and the user has not dismissed the promotion; otherwise the text view is
            // hidden.
            if (WLAppConfigurations.IS_HOME_WELCOME_TEXT_ENABLED && homeSection.getTiles()
                    .get(position).getMessages() != null && homeSection.getTiles().get(position)
                    .getMessages().size() > 0 && promotionVisible) {
                ModelHomeSectionTileItem item = homeSection.getTiles().get(position);
                // Draws a new random index on every bind, so the same tile can show a different
                // message after scrolling or a refresh. Example: with 3 messages the index is 0, 1
                // or 2.
                viewHolder.textView.setText(item.getMessages().get(
                        new Random().nextInt(homeSection.getTiles().get(position).getMessages().size())));
                viewHolder.textView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getMainTopTextColor())) {
                    viewHolder.textView.setTextColor(EntertainerStaticMethods
                            .getParsedColor(item.getMainTopTextColor(), Color.BLACK));
                }
                if (!TextUtils.isEmpty(item.getMainTopColor())) {
                    // falls back to semi-transparent white
                    viewHolder.layout.setBackgroundColor(EntertainerStaticMethods
                            .getParsedColor(item.getMainTopColor(), -1711276033));
                }
            } else {
                viewHolder.textView.setVisibility(View.GONE);
            }

            // The button is shown only when the home info asks for it; title and colors are
            // applied only when non-empty, so the layout's defaults stay otherwise.
            if (homeInfo != null && homeInfo.getShowUpgradeButton()) {
                viewHolder.upgradeButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(homeInfo.getUpgradeButtonBackgroundColor())) {
                    viewHolder.upgradeButton.setBackgroundColor(EntertainerStaticMethods
                            .getParsedColor(homeInfo.getUpgradeButtonBackgroundColor()));
                }
                if (!TextUtils.isEmpty(homeInfo.getUpgradeBtnTitle())) {
                    viewHolder.upgradeButton.setText(homeInfo.getUpgradeBtnTitle());
                }
                if (!TextUtils.isEmpty(homeInfo.getUpgradeButtonTitleColor())) {
                    viewHolder.upgradeButton.setTextColor(EntertainerStaticMethods
                            .getParsedColor(homeInfo.getUpgradeButtonTitleColor()));
                }
            } else {
                viewHolder.upgradeButton.setVisibility(View.GONE);
            }
        } else if (homeSection.getTiles().get(position).getIdentifier()
                .equals(EnumHomeScreenConstants.SAVINGS.toString())) {
            ViewHolderHomeHeaderSavings viewHolder = (ViewHolderHomeHeaderSavings) holder;
            if (homeSection.getTiles().get(position).getSavings() != null) {
                // English symbols keep the grouping separator a comma whatever the device locale.
                // Example: 1234567 formats as "1,234,567", and the pattern shows no decimal
                // places.
                DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
                DecimalFormat df = new DecimalFormat("###,###,###,###", dfs);

                viewHolder.thisYearView.setText(
                        df.format(homeSection.getTiles().get(position).getSavings().getSavings_this_year()));
                // A non-empty server label is used as the title; otherwise the localized default
                // string is filled with the user's currency code.
                if (homeSection.getTiles().get(position).getSavings()
                        .getSavings_this_year_label() != null && !homeSection.getTiles().get(position)
                        .getSavings().getSavings_this_year_label().equals("")) {
                    viewHolder.titleView.setText(
                            homeSection.getTiles().get(position).getSavings().getSavings_this_year_label());
                } else {
                    viewHolder.titleView
                            .setText(String.format(Locale.getDefault(), activity.getResources()
                                            .getString(R.string.saved_amount_home),
                                    LoginUserInfo.getCurrencyCode(activity)));
                }
                viewHolder.smilesView
                        .setText(df.format(homeSection.getTiles().get(position).getSavings().getSmiles_earned()));
                viewHolder.offersView
                        .setText(df.format(homeSection.getTiles().get(position).getSavings().getOffers_used()));
            }
        } else if (homeSection.getTiles().get(position).getIdentifier()
                .equals(EnumHomeScreenConstants.FREEMIUM.toString())) {
            ViewHolderHomeHeaderFreemium viewHolder = (ViewHolderHomeHeaderFreemium) holder;
            // Both texts are made visible again first because a recycled holder may have had them
            // hidden by an earlier bind where they were empty.
            viewHolder.foregroundTextView.setVisibility(View.VISIBLE);
            viewHolder.additionalTextView.setVisibility(View.VISIBLE);
            if (homeSection.getTiles().get(position) != null) {
                ModelHomeSectionTileItem item = homeSection.getTiles().get(position);
                if (item.getWelcomeTitle() != null) {
                    viewHolder.welcomeTextView.setText(item.getWelcomeTitle());
                }
                if (item.getForegroundText() != null && item.getForegroundText().length() > 0) {
                    viewHolder.foregroundTextView.setText(item.getForegroundText());
                } else {
                    viewHolder.foregroundTextView.setVisibility(View.GONE);
                }
                if (item.getForegroundTextAdditional() != null && item.getForegroundTextAdditional().length() > 0) {
                    viewHolder.additionalTextView.setText(item.getForegroundTextAdditional());
                } else {
                    viewHolder.additionalTextView.setVisibility(View.GONE);
                }
                // Clears the image before loading so a recycled holder does not keep showing
                // another tile's picture; with no image URL the view stays empty.
                viewHolder.headerImageView.setImageDrawable(null);
                if (item.getImage() != null && item.getImage().length() > 0) {
                    EntertainerStaticMethods.loadSingleImage(viewHolder.headerImageView, item.getImage());
                }
            }
        }
    }

    /**
     * Inflates each layout with attachToRoot false so the RecyclerView attaches the row itself. An
     * unrecognized type gets a bare View built from the activity, giving that tile an empty row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == EnumHomeScreenConstants.MESSAGING.toInteger()) {
            View promotionView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_home_header_promotion, parent, false);
            return new ViewHolderHomeHeaderPromotion(promotionView);
        } else if (viewType == EnumHomeScreenConstants.FREEMIUM.toInteger()) {
            View freemiumView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_home_header_freemium, parent, false);
            return new ViewHolderHomeHeaderFreemium(freemiumView);
        } else if (viewType == EnumHomeScreenConstants.SAVINGS.toInteger()) {
            View savingsView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_home_header_savings, parent, false);
            return new ViewHolderHomeHeaderSavings(savingsView);
        } else {
            return new RecyclerView.ViewHolder(new View(activity)) {
            };
        }
    }


    /**
     * Affects only the static background choice in loadMainTopImage; a change takes effect on
     * tiles bound afterwards.
     */
    public void setHomeSectionCount(int homeSectionCount) {
        this.homeSectionCount = homeSectionCount;
    }

    public void setNextArrowClickListener(InterfaceNextArrowClickListener nextArrowListener) {
        this.nextArrowListener = nextArrowListener;
    }

    /**
     * Chooses the messaging tile's background in order: the tile's own image URL, then a static
     * asset sized by homeSectionCount when static backgrounds are enabled, else a day or night
     * asset named by the user's location id.
     */
    private void loadMainTopImage(ImageView imageView, ModelHomeSectionTileItem item) {
        try {
            String url;
            if (!TextUtils.isEmpty(item.getMainTopImage())) {
                url = item.getMainTopImage();
            } else if (WLAppConfigurations.IS_STATIC_HOME_BG_ENABLED) {
                if (homeSectionCount > 0 && homeSectionCount < 3) {
                    url = "assets://home_bg_tall.jpg";
                } else {
                    url = "assets://home_bg_small.jpg";
                }
            } else {
                // day or night background of the user's location, by the current hour
                Calendar calendar = Calendar.getInstance();
                // Day covers hours 7 through 18. Example: at 06:30 the hour is 6 and the night
                // image loads; at 18:59 the hour is 18 and the day image loads; from 19:00 it is
                // night again.
                if (calendar.get(Calendar.HOUR_OF_DAY) > 6 && calendar.get(Calendar.HOUR_OF_DAY) < 19) {
                    url = String.format("assets://backgrounds/loc_day_%s.jpg",
                            LoginUserInfo.getUserLocationID(activity));
                } else {
                    url = String.format("assets://backgrounds/loc_night_%s.jpg",
                            LoginUserInfo.getUserLocationID(activity));
                }
            }

            if (url != null && !url.equals("")) {

                // Loads with no delay and no fade, caches in memory and on disk, applies no
                // scaling, and shows the default background drawable if the image cannot be
                // loaded.
                ImageLoader.getInstance().displayImage(url, imageView,
                        new DisplayImageOptions.Builder().delayBeforeLoading(0)
                                .showImageOnFail(R.drawable.default_bg).cacheOnDisc(true).cacheInMemory(true)
                                .imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.ARGB_8888)
                                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(0)).build());
            }
        } catch (Exception e) {
            // Any failure while picking or requesting the image is printed and leaves the image
            // view as it was.
            e.printStackTrace();
        }

    }

    /**
     * Caches the freemium layout's welcome text, two foreground texts and header image so binding
     * does no view lookups.
     */
    public class ViewHolderHomeHeaderFreemium extends RecyclerView.ViewHolder {
        private TextView welcomeTextView, foregroundTextView, additionalTextView;
        private ImageView headerImageView;

        ViewHolderHomeHeaderFreemium(View itemView) {
            super(itemView);
            welcomeTextView = (TextView) itemView.findViewById(R.id.tv_welcome_message);
            foregroundTextView = (TextView) itemView.findViewById(R.id.tv_foreground_text);
            additionalTextView = (TextView) itemView.findViewById(R.id.tv_foreground_text_addional);
            headerImageView = (ImageView) itemView.findViewById(R.id.iv_home_header_freemium);
        }
    }

    /**
     * Besides caching its views, wires the click handlers once per holder, so they read adapter
     * state such as nextArrowListener and homeInfo at tap time rather than at bind time.
     */
    public class ViewHolderHomeHeaderPromotion extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;
        private RelativeLayout layout;
        private Button upgradeButton;

        ViewHolderHomeHeaderPromotion(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_home_header_promotion);
            textView = (TextView) itemView.findViewById(R.id.tv_promotion_text);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl_promotion);
            upgradeButton = (Button) itemView.findViewById(R.id.btn_upgrade);

            itemView.findViewById(R.id.iv_remove_promotion_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is shared by the whole adapter, so every messaging tile drops its
                    // welcome text at its next bind. Only the tapped tile is redrawn now.
                    promotionVisible = false;
                    int tappedPosition = getAdapterPosition();
                    // The holder may already be detached or its item removed, in which case there
                    // is no position to refresh.
                    if (tappedPosition != RecyclerView.NO_POSITION) {
                        notifyItemChanged(tappedPosition);
                    }
                }
            });

            // White-label logo and next arrow are shown by build-time flags; when a flag is off
            // the views keep the layout's own visibility.
            if (WLAppConfigurations.IS_HAS_HOME_WL_LOGO) {
                itemView.findViewById(R.id.iv_wl_logo).setVisibility(View.VISIBLE);
            }
            if (WLAppConfigurations.IS_HAS_HOME_CATEGORY_WL_LOGO) {
                View nextArrow = itemView.findViewById(R.id.iv_next_arrow_header_home);
                nextArrow.setVisibility(View.VISIBLE);
                nextArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nextArrowListener != null) {
                            nextArrowListener.onNextArrowClicked();
                        }
                    }
                });
            }
            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a connection an error dialog is shown and nothing else happens; with
                    // one, the products list URL opens in a web view dialog, and an empty URL
                    // makes the tap do nothing.
                    if (!ConnectionDetector.checkInternetConnection(activity)) {
                        new DialogCommonError(activity,
                                activity.getResources().getString(R.string.connection_down))
                                .show();
                    } else {
                        String upgradeUrl = ApisRequestManager.getProductsListUrl();
                        if (!TextUtils.isEmpty(upgradeUrl)) {
                            showUrlDialog(upgradeUrl);
                        }
                    }
                }
            });
        }

        /**
         * Opens the given URL in an in-app web view dialog; closing the dialog triggers no further
         * action.
         */
        private void showUrlDialog(String url) {
            DialogWebViewEventsHandler dialog = new DialogWebViewEventsHandler(activity);
            dialog.loadUrl(url);
            dialog.setCloseDialogListener(new DialogWebViewEventsHandler.OnCloseDialogListener() {
                @Override
                public void onDialogClosed() {

                }
            });
            dialog.show();
        }
    }

    /**
     * Caches the savings figures and title; the smiles container is hidden when the holder is
     * created, so the smiles count bound later stays out of sight.
     */
    public class ViewHolderHomeHeaderSavings extends RecyclerView.ViewHolder {
        private TextView thisYearView, offersView, smilesView, titleView;

        ViewHolderHomeHeaderSavings(View itemView) {
            super(itemView);
            thisYearView = (TextView) itemView.findViewById(R.id.tv_saving_this_year);
            titleView = (TextView) itemView.findViewById(R.id.tv_saving_this_year_title);
            offersView = (TextView) itemView.findViewById(R.id.tv_total_offers);
            smilesView = (TextView) itemView.findViewById(R.id.tv_smiles_earned);
            itemView.findViewById(R.id.ll_smile_container).setVisibility(View.GONE);
        }
    }
}
