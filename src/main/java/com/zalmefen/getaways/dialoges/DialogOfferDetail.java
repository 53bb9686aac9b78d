/*
 * Shows one offer of a merchant outlet in a dialog and lets it be redeemed by having the merchant
 * type a four-digit PIN on a keypad inside the dialog, or hands purchase and Merlin redemption to
 * a listener. Call setOfferDetailInfo after construction: it stores the merchant, outlet, offer
 * and section, tints views with the offer's category colour, and picks a layout from the offer's
 * redeemability. Keypad and back presses change pinEntered through setPin, and the fourth digit
 * makes handleClose send a redemption request that reuses one transaction id across retries. On
 * success the dialog switches to a reference-code layout and the redeem button's tag becomes "1",
 * which the close icon, back and the button read to report completion to the listener.
 */
package com.zalmefen.getaways.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.getaways.GetAways;
import com.zalmefen.getaways.R;
import com.zalmefen.getaways.adaptors.AdaptorOfferAttributes;
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents;
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens;
import com.zalmefen.getaways.communication.GetAwaysApis;
import com.zalmefen.getaways.communication.GetAwaysApisController;
import com.zalmefen.getaways.customviews.lib.enums.KeyboardButtonEnum;
import com.zalmefen.getaways.customviews.lib.interfaces.KeyboardButtonClickedListener;
import com.zalmefen.getaways.customviews.lib.views.KeyboardView;
import com.zalmefen.getaways.customviews.lib.views.PinCodeRoundView;
import com.zalmefen.getaways.enums.EnumEFTOfferRedeemableType;
import com.zalmefen.getaways.enums.EnumENTCategories;
import com.zalmefen.getaways.interfaces.InterfaceDialogOfferDetailListener;
import com.zalmefen.getaways.interfaces.VolleyCallListener;
import com.zalmefen.getaways.models.ModelCustomerInfo;
import com.zalmefen.getaways.models.ModelRedeemptionResponce;
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail;
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetailSectionsItem;
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelOutletItem;
import com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem;
import com.zalmefen.getaways.models.enthoteldetail.VoucherDetailsItem;
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration;
import com.zalmefen.getaways.utils.Connectivity;
import com.zalmefen.getaways.utils.ConstantFunctions;
import com.zalmefen.getaways.utils.Constants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Dialog that is its own click listener for the close icon, redeem button, rules link and PIN
 * view, and that also receives key presses from the embedded KeyboardView.
 */
public class DialogOfferDetail extends Dialog implements View.OnClickListener, KeyboardButtonClickedListener {

    /**
     * The Merchant name.
     */
    private String merchantName = "";

    /**
     * The Pin entered.
     */
    private String pinEntered = "";

    /**
     * The Close icon.
     */
    private ImageView closeIcon;

    /**
     * The Merchant icon view.
     */
    private ImageView merchantIconView;

    /**
     * The Merchant id.
     */
    private long merchantId;
    /**
     * The Outlet id.
     */
    private long outletId;
    /**
     * The Offer id.
     */
    private long offerId;
    /**
     * The Keyboard view.
     */
    private KeyboardView keyboardView;
    /**
     * The Offer.
     */
    private OffersToDisplayItem offer;

    /**
     * The Category.
     */
    private String category;

    /**
     * The Pin code view.
     */
    private PinCodeRoundView pinCodeView;

    /**
     * The Redeem button.
     */
    private Button redeemButton;
    /**
     * Created empty in setOfferDetailInfo and passed back to the listener on completion; this
     * class never fills it in.
     */
    private ModelCustomerInfo customerInfo;
    /**
     * Filled only from a successful redemption response, then shown as the reference code and
     * passed to onDoneSuccessBtnClicked.
     */
    private String redemptionCode;
    /**
     * Filled from the same successful response as redemptionCode and passed to the listener with
     * it.
     */
    private String redemptionId;
    /**
     * Null until the first redemption attempt, when generateTransactionId sets it. A failed
     * attempt keeps it, so the retry is sent with is_reattempt "1" and the same id. Only a
     * successful response clears it.
     */
    private String transactionId;
    /**
     * Fallback source of the merchant name for the PIN prompt, used when merchantName is null.
     */
    private ModelENTHotelDetail merchantDetail;
    /**
     * Decides whether a non-redeemable offer shows a purchase button, and supplies the shared flag
     * and product_id sent with the redemption.
     */
    private ModelENTHotelDetailSectionsItem sectionItem;

    /**
     * The Reference code view.
     */
    private TextView referenceCodeView;
    /**
     * The Done button listener.
     */
    private InterfaceDialogOfferDetailListener doneListener;
    /**
     * The Scroll view.
     */
    private NestedScrollView scrollView;
    /**
     * Used for resources, alert and loading dialogs, and to skip response handling once the
     * activity is finishing.
     */
    private Activity activity;
    /**
     * Horizontal list of voucher details, filled by setVoucherDetails and hidden once a redemption
     * succeeds.
     */
    private RecyclerView offerTypeList;
    private TextView validityView;
    private View savingTitleView;
    private TextView pinMessageView;
    private TextView customerNameView;
    private TextView offerNameView;
    /**
     * Stays hidden unless the offer has a non-empty licence value, in which case showDcpLicense
     * shows it.
     */
    private TextView dcpInfoView;
    /**
     * Last name given to setOfferName; showPinPromptDetails applies it again when it sets up the
     * prompt.
     */
    private String offerTitleText = "";
    private LinearLayout referenceContainer;
    private View separatorView;
    private TextView savingView;
    private TextView rulesValuesView;
    private TextView offerDetailView;
    // 1 when hotel rules of use apply
    private int rulesType = 0;
    /**
     * Created on the first redemption attempt and reused by later attempts; each response path
     * cancels it.
     */
    private DialogGetAwayProgressLoading loadingDialog;
    private TextView offerRulesView;

    /**
     * Inflates the layout and binds the views right away, so setOfferDetailInfo can be called as
     * soon as the dialog is built. Touches outside the dialog do not dismiss it.
     */
    public DialogOfferDetail(Activity activity) {
        super(activity, R.style.dialog_style_simple_primary_header_gta);
        setContentView(R.layout.dialog_offer_detail_gta);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        bindViews();
    }

    /**
     * Builds "and-" + current epoch millis + "-" + config token + "-" + merchantId + "-" +
     * outletId, e.g. and-<millis>-<token>-12-34 for merchant 12 and outlet 34, and stores it in
     * transactionId. When configs are null nothing is built and the current field value is
     * returned. If building throws, only the millis string is returned and the field is left as it
     * was.
     */
    private String generateTransactionId() {
        try {
            if (GetAways.INSTANCE.getConfigs() != null) {
                transactionId = "and-" + new Date().getTime() + "-" + GetAways.INSTANCE.getConfigs().getToken() + "-" + merchantId + "-" + outletId;
            }
        } catch (Exception e) {
            return "" + new Date().getTime();
        }
        return transactionId;
    }

    /**
     * Finds each view in the layout and registers this dialog as click listener for the close
     * icon, redeem button, rules link and PIN view, and as keyboard listener. The PIN length of 4
     * matches the four-digit checks in setPin and onKeyboardClick.
     */
    private void bindViews() {
        closeIcon = findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        redeemButton = findViewById(R.id.btn_redeem);
        redeemButton.setOnClickListener(this);
        pinMessageView = findViewById(R.id.tv_enter_pin_message);
        customerNameView = findViewById(R.id.tv_customer_name);
        offerRulesView = findViewById(R.id.tv_offer_rules);
        offerRulesView.setOnClickListener(this);
        dcpInfoView = findViewById(R.id.tv_offer_dcp_info);
        offerTypeList = findViewById(R.id.rv_offer_type);
        referenceContainer = findViewById(R.id.ll_redeem_ref_container);
        referenceCodeView = findViewById(R.id.tv_refernce_code);
        savingView = findViewById(R.id.tv_offer_saving);
        pinCodeView = findViewById(R.id.pin_code_round_view);
        pinCodeView.setPinLength(4);
        pinCodeView.setOnClickListener(this);
        keyboardView = findViewById(R.id.pin_code_keyboard_view);
        keyboardView.setKeyboardButtonClickedListener(this);
        offerNameView = findViewById(R.id.tv_offer_name);
        validityView = findViewById(R.id.tv_offer_validity);
        savingTitleView = findViewById(R.id.tv_offer_saving_title);
        separatorView = findViewById(R.id.view_sperator);
        offerDetailView = findViewById(R.id.tv_offer_detail);
        rulesValuesView = findViewById(R.id.tv_rules_values);
        scrollView = findViewById(R.id.nested_scroll_offer_detail);
    }

    /**
     * Called only after a successful redemption, so the next attempt builds a fresh id and is sent
     * as a first attempt.
     */
    private void clearTransactionId() {
        transactionId = null;
    }

    /**
     * Show pin pad.
     */
    private void showPinPad() {
        // Shows the keypad with an empty PIN. Selecting the PIN view switches its border to the
        // category-coloured state built in applyBorderColor.
        keyboardView.setVisibility(View.VISIBLE);
        clearPin();
        // The scroll is posted so it runs after the keypad's visibility change has been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, activity.getResources().getDimensionPixelSize(R.dimen.d_25_getaway));
            }
        });
        pinCodeView.setSelected(true);
    }

    /**
     * Back acts as a delete key while digits are typed: each press drops the last digit, and
     * dropping the final one hides the keypad. With no digits, a finished redemption (tag "1")
     * reports success and dismisses; otherwise an open keypad is closed first, and only the next
     * back dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        if (pinEntered.length() > 0) {
            if (!pinEntered.isEmpty()) {
                setPin(pinEntered.substring(0, pinEntered.length() - 1));
            } else {
                setPin("");
            }

            if (pinEntered.length() == 0) {
                hidePinPad();
            }
        } else {
            if (redeemButton.getTag() != null && redeemButton.getTag().toString().equals("1")) {
                if (doneListener != null) {
                    doneListener.onDoneSuccessBtnClicked(offer, offerId, customerInfo, redemptionCode, redemptionId);
                }
                super.onBackPressed();
            } else {
                if (keyboardView.getVisibility() == View.VISIBLE) {
                    hidePinPad();
                } else {
                    super.onBackPressed();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Closing always hides the keypad and cancels the dialog; success is reported first only
        // when a redemption has finished (tag "1").
        if (v == closeIcon) {
            hidePinPad();
            if (redeemButton.getTag() != null && redeemButton.getTag().toString().equals("1")) {
                if (doneListener != null) {
                    doneListener.onDoneSuccessBtnClicked(offer, offerId, customerInfo, redemptionCode, redemptionId);
                }
            }
            this.cancel();
        } else if (v == redeemButton) {
            // 1 = Done.
            // 2 = Purchase
            if (redeemButton.getTag() != null && redeemButton.getTag().toString().equals("1")) {
                if (doneListener != null) {
                    doneListener.onDoneSuccessBtnClicked(offer, offerId, customerInfo, redemptionCode, redemptionId);
                }
            } else if (redeemButton.getTag() != null && redeemButton.getTag().toString().equals("3")) {
                // Redemption case for Merlin offer
                if (doneListener != null) {
                    doneListener.onDoMerlinRedemption(offer);
                }
            } else {
                // Tag "3" is set only by showMerlinRedeem; any other tag, including "2" or no tag,
                // goes to onPurchaseBtnClicked.
                if (doneListener != null) {
                    doneListener.onPurchaseBtnClicked(offer);
                }
            }
            // Every redeem-button path dismisses the dialog, so the host screen carries on with
            // done, Merlin redemption or purchase.
            this.cancel();
        } else if (v == offerRulesView) {
            // Show info WebView
            WebViewDialogForCookies viewDialog = new WebViewDialogForCookies(getContext());
            viewDialog.setCanceledOnTouchOutside(true);
            // Both rule pages get the configured language as a query parameter. When configs are
            // null the dialog still opens with its title but loads no page.
            if (rulesType == 1) {
                viewDialog.setTitle(getContext().getResources().getString(R.string.hotal_rules_of_use));
                if (GetAways.INSTANCE.getConfigs() != null) {
                    viewDialog.loadPage(GetAwaysApis.Companion.getHOTAL_USE_OF_USE_LINKS() + "?language=" + GetAways.INSTANCE.getConfigs().getLanguage());
                }
            } else {
                viewDialog.setTitle(getContext().getResources().getString(R.string.rules_of_use));
                if (GetAways.INSTANCE.getConfigs() != null) {
                    viewDialog.loadPage(GetAwaysApis.Companion.getRULES_OF_USE_LINKS() + "?language=" + GetAways.INSTANCE.getConfigs().getLanguage());
                }
            }
            viewDialog.show();
        } else if (v == pinCodeView) {
            // Logs the redeem tap. Errors while building or logging the event are ignored, so the
            // keypad still opens.
            try {
                JSONObject object = new JSONObject();
                object.put("offer_id", offerId);
                object.put("offer_type", "Getaway");
                AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.REDEMPTION_CARD.getIdentifier(), EnumAnalyticsEvents.CLICK_REDEEM.getIdentifier(), object, false);
            } catch (Exception e) {
            }
            showPinPad();
        }
    }

    /**
     * With fewer than four digits, the clear key drops the last digit and any other key appends
     * its button value, e.g. "12" then 7 gives "127". Once four digits are held, such as while a
     * request is pending, any key resets the PIN to empty.
     */
    @Override
    public void onKeyboardClick(KeyboardButtonEnum enumKey) {
        // Built before the key is checked, but used only for keys other than clear.
        String newText = pinEntered + enumKey.getButtonValue();
        if (pinEntered.length() < 4) {
            int intValue = enumKey.getButtonValue();
            if (intValue == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue()) {
                //clear
                if (!pinEntered.isEmpty()) {
                    setPin(pinEntered.substring(0, pinEntered.length() - 1));
                } else {
                    setPin("");
                }
            } else {
                setPin(newText);
            }
        } else {
            //full
            setPin("");
        }
    }

    /**
     * Set offer detail info.
     *
     * @param merchantDetail merchant detail
     * @param outlet         outlet
     * @param offer          offer
     * @param section        section
     */
    public void setOfferDetailInfo(ModelENTHotelDetail merchantDetail, ModelENTHotelOutletItem outlet, OffersToDisplayItem offer, ModelENTHotelDetailSectionsItem section) {

        // merchantDetail, outlet and offer must be non-null, since bindOfferData and the logo load
        // below dereference them directly.
        customerInfo = new ModelCustomerInfo();

        bindOfferData(merchantDetail, outlet, offer, section);
        // The validity text is set before the layout is chosen, so the purchase and
        // outlet-mismatch branches can still hide or replace it.
        setValidity(getSubDetailText(offer));

        // Branches are tried in order. A non-redeemable offer whose section allows purchase shows
        // purchase. Any other redeemed or non-redeemable offer shows validity only. A redeemable
        // offer not listed for this outlet hides redeem and PIN. Merlin offers get the redeem
        // button. Everything else gets the PIN prompt. E.g. a redeemable offer with outlet ids [5,
        // 9] opened at outlet 7 takes the third branch.
        if (offer != null && offer.getRedeemability() == EnumEFTOfferRedeemableType.NON_REDEEMABLE.getIntValue() && (sectionItem != null && sectionItem.isShowPurchaseButton())) {

            // Show purchase option.
            showPurchaseOption(offer);
        } else if (offer != null && (offer.getRedeemability() == EnumEFTOfferRedeemableType.REDEEMED.getIntValue() || offer.getRedeemability() == EnumEFTOfferRedeemableType.NON_REDEEMABLE.getIntValue())) {

            // Redeemed or non-redeemable offer: show validity only
            showValidityOnly();
        } else if (offer != null && offer.getRedeemability() == EnumEFTOfferRedeemableType.REDEEMABLE.getIntValue() && (offer.getOutletIds() != null && !offer.getOutletIds().contains(outletId))) {

            // Case is normal offer but not for current outlet.
            // So hide redeem button and pin code view
            redeemButton.setVisibility(View.GONE);
            pinCodeView.setVisibility(View.GONE);
        } else if (offer.isMerlinOffer() != null && offer.isMerlinOffer()) {

            // Case is Merlin offer: show redeem button for Merlin redemption.
            showMerlinRedeem();
        } else {
            // Valid redeemable offer for current outlet or general offers.
            showPinEntryHint();
            // DENSITY_XXHIGH is 480 dpi; on screens at or below it the keypad waits for a tap on
            // the PIN view.
            if (getContext().getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_XXHIGH) {
                // Above xxhdpi density, auto open keypad
                showPinPad();
            }
        }

        // The logo view is looked up here rather than in bindViews. showRedemptionCode reads its
        // layout params, so this must run before any redemption result arrives.
        merchantIconView = findViewById(R.id.iv_merchant_icon);
        if (merchantIconView != null) {
            ConstantFunctions.Companion.loadARGBImage(activity, merchantDetail.getLogoUrl(), merchantIconView);
        }
    }

    /**
     * Sets on done button clicked listener.
     *
     * @param listener the listener
     */
    public void setOnDoneButtonClickedListener(InterfaceDialogOfferDetailListener listener) {
        // May be null. Every callback site checks for null, and handleClose then only resets the
        // PIN instead of sending a request.
        doneListener = listener;
    }

    /**
     * Sets offer name.
     *
     * @param offerName the offer name
     */
    private void setOfferName(String offerName) {
        // Also stored in offerTitleText so showPinPromptDetails can apply it again later.
        offerNameView.setText(offerName);
        offerTitleText = offerName;
    }

    private void setValidity(String validity) {
        validityView.setText(validity);
    }

    /**
     * Writes the customer line with the customer_en format. Leaves the text unchanged when configs
     * are null.
     */
    private void showCustomerName() {
        if (GetAways.INSTANCE.getConfigs() != null) {
            customerNameView.setText(String.format(getContext().getResources().getString(R.string.customer_en), GetAways.INSTANCE.getConfigs().getUserName()));
        }
    }

    /**
     * Used instead of showCustomerName when rulesType is 1.
     */
    private void showCustomerNameTravel() {
        if (GetAways.INSTANCE.getConfigs() != null) {
            customerNameView.setText(String.format(getContext().getResources().getString(R.string.customer_en), GetAways.INSTANCE.getConfigs().getUserName()));
        }
    }

    /**
     * Formatted with Constants.localeDefault. Called only when the offer's licence value is
     * non-empty.
     */
    private void showDcpLicense() {
        dcpInfoView.setVisibility(View.VISIBLE);
        dcpInfoView.setText(String.format(Constants.localeDefault, getContext().getResources().getString(R.string.licence_no_value), offer.getDcpLicense()));
    }

    /**
     * Show merlin redeem.
     */
    private void showMerlinRedeem() {
        // Tag "3" routes the button to onDoMerlinRedemption. Saving and rules link become
        // INVISIBLE rather than GONE, so they keep their space in the layout.
        redeemButton.setVisibility(View.VISIBLE);
        redeemButton.setTag("3");
        redeemButton.setText(getContext().getResources().getString(R.string.redeem));
        pinMessageView.setVisibility(View.GONE);
        savingView.setVisibility(View.INVISIBLE);
        savingTitleView.setVisibility(View.GONE);
        offerRulesView.setVisibility(View.INVISIBLE);
    }

    /**
     * Show merlin purchase.
     */
    private void showMerlinPurchase() {
        // Same as showPurchaseButton, but it also hides the saving figure, its title and the rules
        // link, since a Merlin purchase shows neither.
        redeemButton.setTag("2");
        redeemButton.setVisibility(View.VISIBLE);
        redeemButton.setText(getContext().getResources().getString(R.string.purchase));
        validityView.setVisibility(View.GONE);
        findViewById(R.id.tv_voucher_buy_note).setVisibility(View.VISIBLE);
        savingView.setVisibility(View.INVISIBLE);
        savingTitleView.setVisibility(View.GONE);
        offerRulesView.setVisibility(View.INVISIBLE);
    }

    /**
     * Show purchase button.
     */
    private void showPurchaseButton() {
        // Tag "2" makes a button click call onPurchaseBtnClicked. The validity line is replaced by
        // the voucher buy note.
        redeemButton.setTag("2");
        redeemButton.setVisibility(View.VISIBLE);
        redeemButton.setText(getContext().getResources().getString(R.string.purchase));
        validityView.setVisibility(View.GONE);
        findViewById(R.id.tv_voucher_buy_note).setVisibility(View.VISIBLE);
    }

    /**
     * This method responsible for hide purchase option and show pin entry option.
     */
    private void showPinEntryHint() {
        // Used for offers that can be redeemed here: the merchant enters the PIN instead of the
        // user pressing a button.
        redeemButton.setVisibility(View.GONE);
        pinMessageView.setVisibility(View.VISIBLE);
        showPinPromptDetails();
    }

    /**
     * Show validity only.
     */
    private void showValidityOnly() {
        // Hides the redeem button and leaves only the validity text as the actionable information.
        redeemButton.setVisibility(View.GONE);
        validityView.setVisibility(View.VISIBLE);
    }

    private void showTravelRules() {
        // Setting rulesType here makes the rules link open the hotel rules page and selects the
        // travel customer-name writer. The link text is parsed as HTML from the string resource.
        rulesType = 1;
        offerRulesView.setText(Html.fromHtml(getContext().getResources().getString(R.string.see_hotal_rules_of_use)));
    }

    private void showPinPromptDetails() {
        // Shows the PIN view and hides the redeem button. The message uses merchantName, set by
        // bindOfferData, and falls back to merchantDetail only when merchantName is null. The
        // customer line written with the customer format is then rewritten by showCustomerName or
        // showCustomerNameTravel, so the customer_en text is what remains.
        pinCodeView.setVisibility(View.VISIBLE);
        redeemButton.setVisibility(View.GONE);
        pinMessageView.setVisibility(View.VISIBLE);
        String pinMessageText = "";
        // Check merchant name not  null and set pinMessageText.
        if (merchantName != null) {
            pinMessageText = String.format(getContext().getString(R.string.please_ask_merchent), merchantName);
        } else if (merchantDetail != null && merchantDetail.getMerchantName() != null) {
            pinMessageText = String.format(getContext().getString(R.string.please_ask_merchent), merchantDetail.getMerchantName());
        }

        pinMessageView.setText(pinMessageText);
        setOfferName(offerTitleText);
        if (GetAways.INSTANCE.getConfigs() != null) {
            customerNameView.setText(String.format(getContext().getResources().getString(R.string.customer), GetAways.INSTANCE.getConfigs().getUserName()));
        }
        if (rulesType == 1) {
            showCustomerNameTravel();
        } else {
            showCustomerName();
        }
    }

    /**
     * Show purchase option.
     *
     * @param offer offer
     */
    private void showPurchaseOption(OffersToDisplayItem offer) {
        // Merlin offers get the variant that also hides the saving figure and rules link; any
        // other offer, including a null one, gets the plain purchase button.
        if (offer != null && offer.isMerlinOffer() != null && offer.isMerlinOffer()) {
            showMerlinPurchase();
        } else {
            showPurchaseButton();
        }
    }

    private void setOfferDetail(String offerDetail) {
        offerDetailView.setText(offerDetail);
    }

    /**
     * Stores the ids and models the redemption request needs. Falls back to the merchant category
     * when the offer has none, and tints views with the offer's category colour.
     */
    private void bindOfferData(ModelENTHotelDetail merchantDetail, ModelENTHotelOutletItem outlet, OffersToDisplayItem offer, ModelENTHotelDetailSectionsItem section) {
        merchantId = merchantDetail.getMerchantID();
        outletId = outlet.getId();
        offerId = offer.getOfferId();
        this.offer = offer;
        this.merchantDetail = merchantDetail;
        sectionItem = section;
        category = this.offer.getCategory();

        if (category == null) {
            category = merchantDetail.getCategory();
        }

        if (section != null && section.getProductSku() != null) {
            section.getProductSku();
        }

        // parseColor returning 0 leaves the layout's default colours and the default PIN border in
        // place.
        int color = ConstantFunctions.Companion.parseColor(offer.getCategoryColor());
        if (color != 0) {
            redeemButton.setBackgroundColor(color);
            offerNameView.setTextColor(color);
            savingView.setTextColor(color);
            separatorView.setBackgroundColor(color);
            applyBorderColor(color);
        }

        // All text setters share one try, so an exception from any getter silently skips the
        // setters after it.
        try {
            // Must run before the layout branch in setOfferDetailInfo, because
            // showPinPromptDetails reads the rulesType this sets.
            if (merchantDetail.getCategory() != null && merchantDetail.getCategory().equals(EnumENTCategories.CATEGORY_TRAVEL)) {
                // Case is travel
                showTravelRules();
            }
            if (offer.getName() != null) {
                setOfferName(offer.getName());
            }
            if (offer.getOfferDetail() != null) {
                setOfferDetail(offer.getOfferDetail());
            }
            if (offer.getSavingsEstimate() != null) {
                // The estimate is turned into a string here and parsed back to a number in
                // setSavingsText for grouping.
                setSavingsText("" + offer.getSavingsEstimate());
            }

            setRulesText(offer.getVoucherRulesOfUse());
            setVoucherDetails(offer.getVoucherDetails());

            if (merchantDetail.getMerchantName() != null) {
                setMerchantName(merchantDetail.getMerchantName());
            }

            if (this.offer.getDcpLicense() != null && !this.offer.getDcpLicense().equals("")) {
                showDcpLicense();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs when the fourth digit arrives. Without a listener the PIN is only reset. When offline,
     * the PIN is reset and a connectivity alert shown. Otherwise the typed PIN is sent for
     * redemption and the merchant-PIN event is logged.
     */
    private void handleClose() {
        if (doneListener != null) {
            if (Connectivity.isConnected(activity)) {
                redeemOffer(pinEntered);

                try {
                    JSONObject object = new JSONObject();
                    object.put("offer_id", offerId);
                    object.put("offer_type", "Getaway");
                    AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.REDEMPTION_CARD.getIdentifier(), EnumAnalyticsEvents.TYPE_MERCHANT_PIN.getIdentifier(), object, false);
                } catch (Exception e) {
                }

            } else {
                clearPin();
                new DialogGetAwayAlert(activity, "", getContext().getString(R.string.opps_wrong_check_internet), false).show();
            }
        } else {
            clearPin();
        }
    }

    /**
     * On redeem done.
     */
    private void onRedeemDone() {
    }

    /**
     * Clear pin.
     */
    private void clearPin() {
        // The text resets at once, but the dots refresh after 300 ms and read pinEntered at that
        // moment, so digits typed in between are still shown. Creating a Handler throws on a
        // thread without a looper; the catch then refreshes at once.
        pinEntered = "";
        // Refresh pin code view after a short delay
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pinCodeView.refresh(pinEntered.length());
                }
            }, 300);
        } catch (Exception e) {
            pinCodeView.refresh(pinEntered.length());
        }
    }

    /**
     * Set pin.
     */
    private void setPin(String newText) {
        // Every PIN change passes through here; reaching four characters submits the redemption
        // through handleClose.
        pinEntered = newText;
        pinCodeView.refresh(pinEntered.length());

        if (pinEntered.length() >= 4) {
            handleClose();
        }
    }


    /**
     * Rounds to a whole number and groups thousands with commas under English symbols, e.g.
     * "12345.6" becomes "12,346" shown as "<currency> 12,346". Text is set only when a user
     * currency exists. If parsing throws, the raw text is shown after whatever currency value is
     * stored.
     */
    private void setSavingsText(String savingsText) {
        try {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat dff = new DecimalFormat("###,###,###,###", symbols);
            savingsText = dff.format(Float.valueOf(savingsText));

            if (!TextUtils.isEmpty(FilterUserConfiguration.INSTANCE.getUserCurrency())) {
                savingView.setText(String.format(Locale.ENGLISH, "%s %s", FilterUserConfiguration.INSTANCE.getUserCurrency(), savingsText));
            }
        } catch (Exception e) {
            savingView.setText(String.format(Locale.ENGLISH, "%s %s", FilterUserConfiguration.INSTANCE.getUserCurrency(), savingsText));
        }
    }

    /**
     * Turns the dialog into a confirmation. Tag "1" makes the redeem button, close icon and back
     * all report onDoneSuccessBtnClicked. All offer and PIN views are hidden, and the remaining
     * items get new top margins. merchantIconView must already have been found by
     * setOfferDetailInfo.
     */
    private void showRedemptionCode(String referenceCode) {
        referenceCodeView.setText(referenceCode);
        redeemButton.setTag("1");
        redeemButton.setText(getContext().getResources().getString(R.string.done));
        referenceCodeView.setVisibility(View.VISIBLE);
        referenceContainer.setVisibility(View.VISIBLE);
        redeemButton.setVisibility(View.VISIBLE);
        savingTitleView.setVisibility(View.GONE);
        savingView.setVisibility(View.GONE);
        offerTypeList.setVisibility(View.GONE);
        pinCodeView.setVisibility(View.GONE);
        offerRulesView.setVisibility(View.GONE);
        customerNameView.setVisibility(View.GONE);
        validityView.setVisibility(View.GONE);
        validityView.setVisibility(View.GONE);
        pinMessageView.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);
        offerDetailView.setVisibility(View.GONE);
        rulesValuesView.setVisibility(View.GONE);
        int topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.d_30_getaway);
        ((LinearLayout.LayoutParams) merchantIconView.getLayoutParams()).topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.d_50_getaway);
        ((LinearLayout.LayoutParams) referenceContainer.getLayoutParams()).topMargin = topMargin;
        ((LinearLayout.LayoutParams) dcpInfoView.getLayoutParams()).topMargin = topMargin;
        ((LinearLayout.LayoutParams) offerNameView.getLayoutParams()).topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.d_10_getaway);
    }

    /**
     * Read by showPinPromptDetails when it builds the "ask the merchant" message.
     */
    private void setMerchantName(String name) {
        merchantName = name;
    }

    /**
     * On ripple animation end.
     */
    @Override
    public void onRippleAnimationEnd() {
    }

    /**
     * Deselecting returns the PIN border to the grey unselected state.
     */
    private void hidePinPad() {
        keyboardView.setVisibility(View.GONE);
        clearPin();
        pinCodeView.setSelected(false);
    }

    /**
     * Each call installs a new horizontal layout manager and adapter filled with the list. A null
     * list leaves the view as the layout defines it.
     */
    private void setVoucherDetails(List<VoucherDetailsItem> offerRules) {
        if (offerRules != null) {
            offerTypeList.setNestedScrollingEnabled(true);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            offerTypeList.setLayoutManager(manager);
            AdaptorOfferAttributes adaptor = new AdaptorOfferAttributes(activity);
            offerTypeList.setAdapter(adaptor);
            adaptor.addAllData(offerRules);
            adaptor.notifyDataSetChanged();
        }
    }

    private String getTransactionId() {
        return transactionId;
    }

    /**
     * For a redeemable offer not listed for this outlet, returns the "not valid at this location"
     * text. Otherwise a label containing APP_DATE has that token removed and the parsed validity
     * date appended by formatValidityDate. A label without the token is returned as is. A null
     * offer, a null label or an unparsable date gives an empty string.
     */
    private String getSubDetailText(OffersToDisplayItem offer) {

        if (offer != null) {
            if (offer.getRedeemability() != null && offer.getRedeemability() == EnumEFTOfferRedeemableType.REDEEMABLE.getIntValue() && (offer.getOutletIds() != null && !offer.getOutletIds().contains(outletId))) {
                return activity.getResources().getString(R.string.no_valid_at_this_location);
            } else {
                // Handle App date validation
                String anchorInfo = offer.getSubDetailLabel();
                if (anchorInfo == null) {
                    return "";
                } else if (anchorInfo.contains("APP_DATE") && offer.getValidityDate() != null) {
                    // Expects an ISO-like timestamp followed by a zone name, parsed under English
                    // locale rules.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH);
                    Date date;
                    try {
                        date = format.parse(offer.getValidityDate());
                        Calendar validDate = Calendar.getInstance(Locale.ENGLISH);
                        validDate.setTime(date);
                        anchorInfo = anchorInfo.replace("APP_DATE", "");
                        return formatValidityDate(validDate, anchorInfo);

                    } catch (ParseException e) {
                        return "";
                    }
                } else {
                    return anchorInfo;
                }
            }
        } else {
            return "";
        }
    }

    /**
     * Redeem offer.
     */
    private void redeemOffer(String merchantPin) {
        HashMap<String, String> parameters = new HashMap<>();

        try {

            parameters.put("offer_id", "" + offerId);
            parameters.put("quantity", "" + 1);
            parameters.put("outlet_id", "" + outletId);

            // A null transactionId means a first attempt. After a failed attempt the kept id is
            // sent again with is_reattempt "1".
            if (getTransactionId() == null) {
                parameters.put("is_reattempt", "0");
                parameters.put("transaction_id", generateTransactionId());
            } else {
                parameters.put("is_reattempt", "1");
                parameters.put("transaction_id", getTransactionId());
            }

            if (offer != null && offer.isFamilyOffer()) {
                parameters.put("is_family_offer", "" + offer.isFamilyOffer());
            } else {
                parameters.put("is_family_offer", "false");
            }

            // The birthday flag is an int, and only the value 1 is sent as "true".
            if (offer != null && offer.isBirthdayOffer() == 1) {
                parameters.put("is_birthday_offer", "true");
            } else {
                parameters.put("is_birthday_offer", "false");
            }

            if (offer != null && offer.getFamilyIdentifier() != null) {
                parameters.put("family_identifier", offer.getFamilyIdentifier());
            } else {
                parameters.put("family_identifier", "");
            }

            parameters.put("merchant_pin", merchantPin);
            parameters.put("currency", FilterUserConfiguration.INSTANCE.getUserCurrency());
            String lat = FilterUserConfiguration.INSTANCE.getDeviceLat();
            // Location is sent only when a latitude is stored and is not "0".
            if (lat != null && !lat.equals("0")) {
                String lng = FilterUserConfiguration.INSTANCE.getDeviceLng();
                parameters.put("lat", lat);
                parameters.put("lng", lng);
            }

            // The shared flag is sent under both the isshared and is_shared keys with the same
            // value.
            if (sectionItem != null && sectionItem.isPingedSection()) {
                parameters.put("isshared", "1");
                parameters.put("is_shared", "1");
            } else {
                parameters.put("isshared", "0");
                parameters.put("is_shared", "0");
            }


            // product_id is added only when the section has a positive product id.
            if (sectionItem != null && sectionItem.getProductId() > 0) {
                parameters.put("product_id", "" + sectionItem.getProductId());
            }
        } catch (Exception e) {
            clearPin();
        }

        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new DialogGetAwayProgressLoading(activity);
            }
            loadingDialog.show();
        }

        GetAwaysApisController.INSTANCE.makeRedemption(parameters, new VolleyCallListener<ModelRedeemptionResponce>() {
            @Override
            public void onResponse(@Nullable ModelRedeemptionResponce response) {
                // The PIN is reset, the loader dismissed and the keypad hidden before the response
                // is read. success false shows the server message. Success refreshes the merchant,
                // stores the codes, shows the confirmation and clears the transaction id. A null
                // response reopens the keypad with a generic alert.
                if (activity != null && !activity.isFinishing()) {

                    // Response received.
                    clearPin();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    hidePinPad();

                    try {
                        if (response != null && !response.getSuccess()) {
                            new DialogGetAwayAlert(activity, "", response.getMessage(), false).show();
                            return;
                        } else if (response != null && response.getSuccess()) {
                            if (doneListener != null) {
                                doneListener.onRefreshMerchant();
                            }
                            // handle redemption response
                            redemptionCode = response.getData().getReferenceNo().getRedemption_code();
                            redemptionId = response.getData().getReferenceNo().getRedemption_id();
                            showRedemptionCode(redemptionCode);
                            clearTransactionId();
                            onRedeemDone();
                        } else {
                            // Error Redemption Layout here.
                            showPinPad();
                            new DialogGetAwayAlert(activity, "", activity.getResources().getString(R.string.opps_wrong_gta), false).show();
                            return;
                        }
                    } catch (Exception e) {
                        showPinPad();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                        return;
                    }
                    // Reached only on success, since every other branch returns first.
                    try {
                        JSONObject object = new JSONObject();
                        object.put("offer_id", offerId);
                        object.put("outlet_id", outletId);
                        object.put("offer_type", "Getaway");
                        object.put("reference_code", redemptionCode);
                        AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.REDEMPTION_CARD.getIdentifier(), EnumAnalyticsEvents.REDEMPTION_SUCCESS.getIdentifier(), object, false);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(@Nullable ModelRedeemptionResponce error) {
                // A null error reopens the keypad with a generic alert. An error with success
                // false shakes the PIN view with the server message, or the invalid-PIN text when
                // there is none. The transaction id is kept, so a retry counts as a reattempt.
                if (activity != null && !activity.isFinishing()) {
                    // On redeem fail, show shake animation pin pad background view.
                    if (error == null && isShowing()) {
                        showPinPad();
                        new DialogGetAwayAlert(activity, "", getContext().getResources().getString(R.string.opps_wrong_gta), false).show();
                    } else if (error != null && !error.getSuccess() && isShowing()) {
                        if (error.getMessage() != null) {
                            //show wrong message
                            showShakeError(error.getMessage(), error.getMessage());
                        } else {
                            //wrong pin
                            showShakeError(getContext().getResources().getString(R.string.invalid_merchent_pin), getContext().getResources().getString(R.string.invalid_merchent_pin));
                        }
                        showPinPad();
                    }

                    // Whatever the error shape, the loader is dismissed, the PIN cleared and the
                    // failure logged while the activity is alive.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    clearPin();
                    try {
                        JSONObject object = new JSONObject();
                        object.put("offer_id", offerId);
                        object.put("outlet_id", outletId);
                        object.put("offer_type", "Getaway");
                        AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.REDEMPTION_CARD.getIdentifier(), EnumAnalyticsEvents.REDEMPTION_FAIL.getIdentifier(), object, false);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * The keypad is disabled while the PIN view shakes, then re-enabled with the PIN cleared, and
     * the message is shown as an alert. defaultMessage is used only when loading or starting the
     * animation throws.
     */
    private void showShakeError(String message, String defaultMessage) {
        try {
            final Animation animShake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            pinCodeView.startAnimation(animShake);
            animShake.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    keyboardView.setEnabled(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Enable pin code again
                    keyboardView.setEnabled(true);
                    //clear pin
                    clearPin();
                    // Show error.
                    if (message != null) {
                        new DialogGetAwayAlert(activity, "", message, false).show();
                    }
                }
            });
        } catch (Exception e) {
            clearPin();
            new DialogGetAwayAlert(activity, "", defaultMessage, false).show();
        }
    }

    /**
     * Calendar.MONTH is zero-based, so it indexes the resource array directly. E.g. the text
     * "Valid until " with day 5 and MONTH 2 gives "Valid until  5 <shortMonths[2]> <year>"; the
     * double space comes from the trailing space left after removing APP_DATE.
     */
    private String formatValidityDate(Calendar validDate, String validText) {

        String[] shortMonths = activity.getResources().getStringArray(R.array.months_name_array_gta);

        return String.format(Constants.localeDefault, "%s %s %s %s", validText, validDate.get(Calendar.DATE), shortMonths[validDate.get(Calendar.MONTH)], validDate.get(Calendar.YEAR));
    }

    /**
     * Items are joined with two spaces, e.g. ["A", "B"] gives "A  B". A null list leaves the view
     * hidden or shown as the layout defines it.
     */
    private void setRulesText(List<String> rulesText) {
        if (rulesText != null) {
            rulesValuesView.setText(TextUtils.join("  ", rulesText));
            rulesValuesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a PIN-view background whose selected state has a stroke in the category colour and
     * whose unselected state has a grey stroke. mutate gives each state its own copy, so the
     * shared resource drawable is not recoloured. Any failure leaves the existing background in
     * place.
     */
    private void applyBorderColor(int borderColor) {
        try {
            StateListDrawable states = new StateListDrawable();

            GradientDrawable shape = (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.shape_border_gray_no_corner_gta).mutate();
            shape.setStroke(activity.getResources().getDimensionPixelOffset(R.dimen.d_1_getaway), borderColor);
            states.addState(new int[]{android.R.attr.state_selected}, shape);

            GradientDrawable shape1 = (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.shape_border_gray_no_corner_gta).mutate();
            shape1.setStroke(activity.getResources().getDimensionPixelOffset(R.dimen.d_1_getaway), activity.getResources().getColor(R.color.colorGray8cGTA));
            states.addState(new int[]{-android.R.attr.state_selected}, shape1);

            pinCodeView.setBackgroundDrawable(states);
        } catch (Exception e) {

        }
    }
}
