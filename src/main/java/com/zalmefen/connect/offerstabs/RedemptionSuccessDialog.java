/*
 * Non-cancellable card shown after a successful offer redemption. The constructor takes the
 * merchant's id, name and category, or those of the outlet's merchant when no merchant is given.
 * It stores the offer and outlet ids, fills the savings text, logs an open event and broadcasts
 * smiles and savings updates. The close button runs demographic and rating checks, logs analytics,
 * and reports the redemption to PlayerController unless the merchant is a tutorial. The share
 * button reports in the same way, then builds a localized message and link and opens a
 * SocialShareDialog, whose callbacks log each share and broadcast a merchant update.
 */
package com.zalmefen.connect.offerstabs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.calvitor.models.getaction.Action;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.DemographicVerificationListener;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.dialoges.SocialShareDialog;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.gamification.controller.player.PlayerController;
import com.zalmefen.connect.gamification.utils.CustomerInfo;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelSectionedOfferItem;
import com.zalmefen.connect.utils.AppPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class RedemptionSuccessDialog extends Dialog implements View.OnClickListener
{

    private SocialShareDialog shareDialog;
    private Activity activity;
    private ModelSectionedOfferItem offerItem;
    /**
     * outletId stays 0 when no outlet is passed, and that 0 is what goes into analytics and the
     * share link.
     */
    private long offerId, outletId;
    private String   merchantId;
    /**
     * Defaults to "" so analytics always gets a string; only the merchant branch copies a category
     * into it, while the outlet branch leaves it empty.
     */
    private String   category = "";
    private String   merchantCategory;
    /**
     * Built in the constructor with English symbols and no fraction digits, so 1234567.8 formats
     * as "1,234,568" whatever the device locale.
     */
    private DecimalFormat priceFormat;
    private Fragment fragment;
    private ModelMerchant merchant;
    private String merchantName;
    private ModelOutletItem outlet;
    /**
     * Used only as the reference_code in the share analytics payloads.
     */
    private final String referenceCode;
    /**
     * Stays false when no merchant is passed, so redemptions are reported to PlayerController in
     * that case.
     */
    private boolean tutorial;

    RedemptionSuccessDialog(Activity activity, Fragment fragment, ModelOutletItem outlet, ModelSectionedOfferItem offerItem,
                    ModelMerchant merchant,
                    CustomerInfo customerInfo, String referenceCode, String transactionId)
    {
        super(activity, R.style.dialog_style_animation);
        setContentView(R.layout.sharing_activity);
        // Back and outside touches cannot dismiss the card, so its buttons are the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        priceFormat = new DecimalFormat("###,###,###,###", otherSymbols);
        this.activity = activity;
        this.fragment = fragment;
        this.referenceCode = referenceCode;
        this.offerItem = offerItem;
        this.merchant = merchant;
        this.outlet = outlet;
        if (merchant != null) {
            this.merchantName = merchant.getName();

            // Concatenating with "" turns the id into a String, the form both analytics and
            // PlayerController receive.
            this.merchantId = merchant.getId() + "";
            this.merchantCategory = merchant.getCategory();
            if(this.merchantCategory != null) {
                category = this.merchantCategory;
            }
        }else if(outlet != null){

           if(outlet.getMerchant() != null){
               this.merchantId = outlet.getMerchant().getId() + "";
                this.merchantName = outlet.getMerchant().getName();
               this.merchantCategory = outlet.getMerchant().getCategory();
           }
        }

        // offerItem is dereferenced here, so the constructor requires a non-null offer.
        this.offerId = offerItem.getOffer_id();
        // The field is declared further down; it is set before bindViews and before any click
        // handler that passes it on.
        this.customerInfo = customerInfo;
        if(outlet != null) {
            this.outletId = outlet.getId();
        }
        if(merchant != null) {
            this.tutorial =  merchant.is_tutorial();
        }

        // Runs after every field is set, because bindViews reads offerItem and priceFormat, and
        // logOpenEvent reads merchantId and offerId.
        bindViews();
        logOpenEvent();
        EntertainerConstants.sendBroadcastForSmilesUpdate(getContext());
        EntertainerConstants.sendBroadcastForSavingUpdate(getContext());
        // Hides the share button after bindViews has already attached its click listener.
        findViewById(R.id.btn_share_success_screen).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.iv_close_red_success)
        {
            try
            {
                // Both listener callbacks are empty, so the outcome of the demographic check does
                // not change what the close path does next.
                EntertainerStaticMethods.isDemoGraphicsDialogShow(getContext(), "post_redemption",
                        new DemographicVerificationListener()
                {
                    @Override public void onDemographicVerified() { }

                    @Override public void onDemographicVerificationCanceled() { }
                });

                 checkAppRating();

                // The dialog is dismissed before logging; its fields stay readable for the calls
                // that follow.
                cancel();
                // The JSON is built by concatenation; for example merchant 12, offer 345 and no
                // outlet give {"merchant_id":"12","offerID":"345","outlet_id":"0"}.
                AnalyticsEventJsonHandler.logEvent(activity, "Redemption Success Card", "click_close",
                        "{\"merchant_id\":\"" + merchantId + "\",\"offerID\":\"" + offerId + "\",\"outlet_id\":\"" + this.outletId + "\"}", true,
                        category, null);
                GTMController.pushOpenScreenEvent(
                        LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - success",
                        "success_redemption_share");

                // Tutorial merchants skip the redemption report to PlayerController.
                if(tutorial == false) {
                    PlayerController.getSingletonInstance().actionPlayerWithReedeemOffers("redeem_offer",
                            activity, "" + offerId, "" + outletId, merchantId,
                            offerItem.getSavings_estimate_aed(), customerInfo);
                }

            } catch (Exception e)
            {
                // Any exception ends the close path here without rethrowing, so the steps after
                // the failing call are skipped.
                e.getStackTrace();
            }
        } else if (v.getId() == R.id.btn_share_success_screen)
        {

            // Unlike the close path, this payload carries no outlet_id and passes false as the
            // flag.
            AnalyticsEventJsonHandler.logEvent(activity, "Redemption Success Card", "click_next",
                    "{\"merchant_id\":\"" + merchantId + "\",\"offerID\":\"" + offerId + "\"}", false,
                    category,
                    null);
            GTMController.pushOpenScreenEvent(
                    LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - success",
                    "success_redemption_share");
            cancel();
            if(tutorial == false) {
                if (offerItem != null) {
                    // This path reports getSavings_estimate_aed, as the close path does.
                    PlayerController.getSingletonInstance()
                            .actionPlayerWithReedeemOffers("redeem_offer", activity, "" + offerId,
                                    "" + outletId, merchantId, offerItem.getSavings_estimate_aed(), customerInfo);
                }
            }
            String amount = null;
            String message = "";
            if (offerItem != null)
            {
                try
                {
                    // If parsing throws, message stays "" and amount stays null, and both are
                    // still used for the share dialog and link below.
                    double savingsEst = Double.valueOf(offerItem.getSavings_estimate());
                    // Values strictly between 0 and 1 would round to "0", so they are shown as
                    // "1"; for example 0.4 gives "1", 0 gives "0", and 2.5 gives "2" under
                    // DecimalFormat's half-even rounding.
                    if (savingsEst < 1 && savingsEst > 0){
                        amount = "1";
                    }else {
                        amount = "" + priceFormat.format(savingsEst);
                    }

                    String outletName = "";
                    if (outlet != null){
                        outletName = outlet.getName();
                    }

                    // The two branches pass the arguments in different orders (merchant, outlet,
                    // currency, amount for "cn"; currency, amount, merchant, outlet otherwise), so
                    // each localized sharePostRedemtionText must use its placeholders in the
                    // matching order.
                    if (AppPreferences.getSystemLanguage(activity) != null
                            && AppPreferences.getSystemLanguage(activity).equals("cn")) {
                        message = String.format(getContext().getResources().getString(R.string.sharePostRedemtionText), merchantName, outletName, LoginUserInfo.getCurrencyName(getContext()), amount);
                    } else {
                        message = String.format(getContext().getResources().getString(R.string.sharePostRedemtionText), LoginUserInfo.getCurrencyName(getContext()), amount, merchantName, outletName);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // The third argument joins currency and amount with an underscore, for example
            // "<currency>_1,250".
            String targetUrl = String
                    .format(WebservicesLinks.getSharePostRedemptionLink(), merchantId, outletId, LoginUserInfo.getCurrencyName(getContext()) + "_" + amount);
            Action action = PlayerController
                    .getSingletonInstance().isActionContainInServerActionList(activity, "social_share");

            // "-1" is passed when the server action list has no social_share action.
            String points = "-1";
            if (action != null)
            {
                points = action.getPoints();
            }

            String imageUrl = null;
            if (merchant != null)
            {
                imageUrl =  merchant.getLogo_url();
            }
            shareDialog = new SocialShareDialog(activity, fragment, message, points, imageUrl, targetUrl,
                    SocialShareDialog.SHARE_FROM_POST_REDEMPTION);
            // The Twitter and WhatsApp callbacks report a "share" action to PlayerController; the
            // Facebook callback only logs and broadcasts.
            shareDialog.setOnShareCompletedListener(new SocialShareDialog.OnShareCompleted()
            {

                @Override
                public void onSharedFacebook()
                {
                    try
                    {
                        AnalyticsEventJsonHandler.logEvent(activity, "Savings Breakdown", "share_redemption",
                                "{\"reference_code\":\"" + referenceCode + "\",\"network_type\":\"Facebook\"}", false,
                                category, null);

                        GTMController.pushOpenScreenEvent(
                                LoginUserInfo.getUserLocationName(AppClass.getContext())
                                        + " - success", "facebook_redemption_share");
                        sendShareUpdateBroadcast();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSharedTwitter()
                {
                    try{
                        if (offerItem != null)
                        {
                            PlayerController.getSingletonInstance()
                                    .actionPlayerWithReedeemOffers("share", activity, "" + offerId,
                                            "" + outletId, merchantId, offerItem.getSavings_estimate_aed(), customerInfo);
                        }
                        GTMController.pushOpenScreenEvent(
                                LoginUserInfo.getUserLocationName(AppClass.getContext())
                                        + " - success", "twitter_redemption_share");
                        AnalyticsEventJsonHandler.logEvent(activity, "Savings Breakdown", "share_redemption",
                                "{\"reference_code\":\"" + referenceCode + "\",\"network_type\":\"Twitter\"}", false,
                                category, null);
                        sendShareUpdateBroadcast();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSharedWhatsApp()
                {
                    try{
                        if (offerItem != null)
                        {
                            PlayerController.getSingletonInstance()
                                    .actionPlayerWithReedeemOffers("share", activity, "" + offerId,
                                            "" + outletId, merchantId, offerItem.getSavings_estimate_aed(), customerInfo);
                        }
                        GTMController.pushOpenScreenEvent(
                                LoginUserInfo.getUserLocationName(AppClass.getContext())
                                        + " - success", "whatsapp_redemption_share");
                        AnalyticsEventJsonHandler.logEvent(activity, "Savings Breakdown", "share_redemption",
                                "{\"reference_code\":\"" + referenceCode + "\",\"network_type\":\"WhatsApp\"}", false,
                                category, null);
                        sendShareUpdateBroadcast();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            shareDialog.show();

        }
    }

    private void checkAppRating(){
        EntertainerStaticMethods.checkIfUserRatedApp(activity);
    }

    private void logOpenEvent()
    {

        AnalyticsEventJsonHandler.logEvent(activity, "Redemption Success Card", "Open",
                "{\"merchant_id\":\"" + merchantId + "\",\"offerID\":\"" + offerId + "\"}", true, category,
                null);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process receive it.
     */
    private void sendShareUpdateBroadcast()
    {
        Intent intent = new Intent("com.zalmefen.cle.merchent.update");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
    /**
     * Assigned in the constructor and passed to every PlayerController report.
     */
    private CustomerInfo customerInfo;
    private void bindViews()
    {
        findViewById(R.id.btn_share_success_screen).setOnClickListener(this);
        findViewById(R.id.iv_close_red_success).setOnClickListener(this);
        TextView tvPriceValue = (TextView) findViewById(R.id.tvEstimatedSavingText);
        // The description built below goes into the view with id tvEstimatedSavingText.
        TextView priceTitle = (TextView) findViewById(R.id.tvRedemtionPriceValue);
        TextView tv_earned_smile = (TextView) findViewById(R.id.tv_earned_smile_success);
        TextView tv_and_earned = (TextView) findViewById(R.id.tv_and_earned_title);
        // The earned-smiles views are hidden every time the card is built.
        tv_earned_smile.setVisibility(View.GONE);
        tv_and_earned.setVisibility(View.GONE);
        if (offerItem != null)
        {
            try
            {
                double savingsEst = Double.valueOf(offerItem.getSavings_estimate());
                String amount;
                if (savingsEst < 1 && savingsEst > 0){
                    amount = "1";
                }else {
                    amount = "" + priceFormat.format(savingsEst);
                }

                // Produces "<saved text> <currency> <amount> <with your>" on the first line and
                // "<app name> <app> " on the second, using the same rounding rule as the share
                // message.
                String description = String.format(Locale.getDefault(), "%s %s %s %s\n%s %s ",
                        activity.getResources().getString(com.zalmefen.getaways.R.string.your_have_just_sav), LoginUserInfo.getCurrencyName(activity), amount,
                        activity.getResources().getString(R.string.with_your),
                        activity.getResources().getString(com.zalmefen.getaways.R.string.app_name),
                        activity.getResources().getString(R.string.app));

                tvPriceValue.setText(description);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * The host should call this from its own onActivityResult so results reach the share dialog;
     * before the share button has been used, shareDialog is null and the call does nothing.
     */
    public void forwardActivityResult(int requestCode,
                                      int responseCode,
                                      Intent data)
    {
        if (shareDialog != null)
        {
            shareDialog.onActivityResult(requestCode, responseCode, data);
        }
    }
}
