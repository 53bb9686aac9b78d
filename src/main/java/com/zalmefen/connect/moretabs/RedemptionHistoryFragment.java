/*
 * Shows the user's redemptions grouped by month in an expandable list, with a total for the
 * current year, and lets each redemption be opened in detail or shared. onViewCreated binds the
 * views, shows the progress view and requests the history. Pull-to-refresh repeats the same
 * request. A successful response replaces historyModel and builds a new adaptor with every group
 * expanded. Child clicks open RedemptionDetailDialog from historyModel. Share clicks coming from
 * the adaptor build a text and a link and open a SocialShareDialog, which is kept so that activity
 * results can be passed back to it.
 */
package com.zalmefen.connect.moretabs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvitor.models.getaction.Action;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.RedemptionHistoryExpandleAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.SocialShareDialog;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.gamification.controller.player.PlayerController;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.RedemptionHistoryModel;
import com.zalmefen.connect.utils.AppPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Fragment used to show the redemption history and their overall info
 *
 */
public class RedemptionHistoryFragment extends Fragment implements ExpandableListView.OnChildClickListener,
        RedemptionHistoryExpandleAdaptor.ShareRedemptionClickListener {

    private ExpandableListView historyList;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Replaced by a new instance on every successful load.
     */
    private RedemptionHistoryExpandleAdaptor historyAdaptor;

    /**
     * The last successful response; it is null until the first one arrives. Click handling reads
     * redemptions from it by group and child position.
     */
    private RedemptionHistoryModel historyModel;

    private View progressView;
    private View noRedeemsView;
    /**
     * Hidden when there are no months to show, and shown otherwise.
     */
    private View totalRedeemedLayout;

    private TextView totalValueText;
    private TextView totalLabelText;
    /**
     * The most recently opened share dialog. It is kept so onActivityResult can forward results to
     * it.
     */
    private SocialShareDialog shareDialog;

    public RedemptionHistoryFragment(){
    }

    /**
     * Returns a new instance of this fragment
     * @return {@link RedemptionHistoryFragment}
     */
    public static RedemptionHistoryFragment newInstance(){
        RedemptionHistoryFragment fragment = new RedemptionHistoryFragment();
        // An empty argument bundle; the fragment reads no arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Initializes the views and their data
     * @param parentView parent view
     */
    private void setScreenViews(View parentView){

        noRedeemsView = parentView.findViewById(R.id.includer_no_redeems_offer);
        totalRedeemedLayout = parentView.findViewById(R.id.ll_totalredeemed);
        totalValueText = (TextView) parentView.findViewById(R.id.totalOffersRedeemed_value);
        totalLabelText = (TextView) parentView.findViewById(R.id.totalOffersRedeemed);

        historyList = (ExpandableListView) parentView.findViewById(R.id.expandableListView_history);

        refreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.swipe_redemption_history);
        // Registers the pull-to-refresh listener. The listener reloads the history from the
        // server.
        setupRefresh();
        refreshLayout.setSoundEffectsEnabled(true);
        refreshLayout.setColorSchemeResources(R.color.color_orange, R.color.color_red, R.color.color_blue,
                R.color.color_green);
        // Used only for the first load; refreshes use the swipe spinner instead.
        progressView = parentView.findViewById(R.id.progressBar_redemption_history);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Clicks do nothing until a model with at least one month has loaded.
        if (historyModel != null && historyModel.getData().getMonthWiseRedemmptions().size() > 0){

            try {
                // groupPosition is used directly as the month index and childPosition as the index
                // within that month. Any out-of-range index or missing data ends in the catch
                // below.
                RedemptionDetailDialog detailDialog = new RedemptionDetailDialog(getActivity(),
                        historyModel.getData().getMonthWiseRedemmptions()
                                .get(groupPosition).getRedemptions().get(childPosition)
                );

                detailDialog.show();

                // The redemption's code is sent as a small JSON string built by concatenation.
                AnalyticsEventJsonHandler.logEvent(getContext(), "Savings Breakdown",
                        "click_redemption",
                        "{\"reference_code\":\"" + historyModel.getData().getMonthWiseRedemmptions()
                                .get(groupPosition).getRedemptions().get(childPosition).getCode() + "\"}",
                        true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Returns false, so the click is not reported as consumed.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dialog_redemption_hsitory, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setScreenViews(view);
        // Shows the progress view and requests the redemption history.
        startLoading();

        // Both notifications fire each time the view is created, not only on the first visit.
        HermesTriggerController.triggerEvent("REDEMPTION", null, null);
        AppBoyController.sendCustomEvent("REDEMPTION");
    }

    /**
     * Loads the redemptions and shows them in the list
     */
    @SuppressLint("InlinedApi")
    private void loadRedemptions(){
        ApisRequestManager.hitListReedemOffersApi(new VolleyRequestListener() {
            @Override
            public void requestStarted() {
                super.requestStarted();
            }

            @Override
            public void requestCompleted(Object response) {
                super.requestCompleted(response);

                // Both loading indicators are hidden on every completion, whichever of them
                // started the load.
                refreshLayout.setRefreshing(false);
                progressView.setVisibility(View.GONE);

                if (response != null){
                    try {
                        // If the response is not a RedemptionHistoryModel, the cast throws and is
                        // caught below. An unsuccessful model leaves the previous history and
                        // views unchanged.
                        RedemptionHistoryModel model = (RedemptionHistoryModel) response;
                        if (model.getSuccess()){
                            historyModel = model;
                            // With no months, the empty view replaces the yearly total.
                            if (historyModel.getData().getMonthWiseRedemmptions().size() == 0){
                                noRedeemsView.setVisibility(View.VISIBLE);
                                totalRedeemedLayout.setVisibility(View.GONE);
                            }else{
                                noRedeemsView.setVisibility(View.GONE);
                                totalRedeemedLayout.setVisibility(View.VISIBLE);
                            }

                            // The adaptor receives this fragment as its share listener, which is
                            // how OnShareRedemptionClick is reached.
                            historyAdaptor = new RedemptionHistoryExpandleAdaptor(getContext(), historyModel, RedemptionHistoryFragment.this);
                            historyList.setAdapter(historyAdaptor);
                            historyList.setOnChildClickListener(RedemptionHistoryFragment.this);
                            // Expands every month so all redemptions are visible without tapping.
                            for(int i=0; i < historyAdaptor.getGroupCount(); i++)
                                historyList.expandGroup(i);


                            totalValueText.setText(String.valueOf(historyModel.getData().getTotalRedemptions()));
                            // The current year from the response fills the placeholder in the
                            // label text.
                            totalLabelText.setText(String.format(getContext().getString(R.string.total_offers_redeemed), String.valueOf(historyModel.getData().getCurrentYear())));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce responce) {
                super.requestEndedWithErrorResponce(responce);
                // An error response only hides the indicators; any list already shown stays.
                refreshLayout.setRefreshing(false);
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Refresh layout setup
     */
    private void setupRefresh(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner showing until requestCompleted or the error callback turns it
                // off.
                refreshLayout.setRefreshing(true);
                loadRedemptions();
            }
        });
    }

    /**
     * The main loading for the views starts here
     */
    private void startLoading(){
        progressView.setVisibility(View.VISIBLE);
        loadRedemptions();
    }

    /**
     * Passes the activity result on to the social share dialog
     * @param requestCode the request code for share states
     * @param resultCode the result code for share states
     * @param data intent result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arrive here only after a share dialog has been created.
        if (shareDialog != null)
            shareDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void OnShareRedemptionClick(Object o) {

        // Pushed before the cast, so it is sent even if the cast below fails.
        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext())+" - redemption_history",
                "redemption_share");
        try {
            // If o is not a Redemption, the cast throws and no dialog opens.
            final RedemptionHistoryModel.Redemption redemption = (RedemptionHistoryModel.Redemption) o;

            double savings = redemption.getSavings();
            String savingsString;

            // Savings between 0 and 1 (both excluded) are shown as "1". Other values are rounded
            // to a whole number with comma grouping: 0.4 gives "1", 0 gives "0", and 1234567.6
            // gives "1,234,568".
            if (savings < 1 && savings > 0)
                savingsString = "1";
            else
                savingsString = new DecimalFormat("###,###,###,###",new DecimalFormatSymbols(Locale.ENGLISH)).format(savings)+"";

            String shareTExt;

            // When the system language is "cn", the same string resource takes its arguments in a
            // different order: merchant, outlet, currency, savings instead of currency, savings,
            // merchant, outlet. The placeholders in each localized resource must match that order.
            if (AppPreferences.getSystemLanguage(getActivity()) != null && AppPreferences.getSystemLanguage(getActivity()).equals("cn")) {
                shareTExt = String.format(getContext().getResources().getString(R.string.sharePostRedemtionText),
                        redemption.getMerchant(),
                        redemption.getOutlet(),
                        LoginUserInfo.getCurrencyName(getContext()),
                        savingsString);
            }else{
                shareTExt = String.format(getContext().getResources().getString(R.string.sharePostRedemtionText),
                        LoginUserInfo.getCurrencyName(getContext()),
                        savingsString,
                        redemption.getMerchant(),
                        redemption.getOutlet());
            }
            // The link template gets the merchant id, the outlet id, and the currency joined to
            // the savings text by "_". For example, savings "1,234" gives "<currency>_1,234".
            String link = String.format(WebservicesLinks.getSharePostRedemptionLink(),
                    redemption.getMerchantId(),
                    redemption.getOutletId(),
                    LoginUserInfo.getCurrencyName(getContext())+"_"+savingsString);

            Action shareAction = PlayerController.getSingletonInstance().isActionContainInServerActionList(getActivity(), "social_share");
            // Uses the points of the "social_share" action, or "-1" when the player's server
            // action list has no such action.
            String points = shareAction != null ? shareAction.getPoints() : "-1";

            // Each share click replaces the previous dialog, so activity results go only to the
            // latest one.
            shareDialog = new SocialShareDialog(getActivity(),
                    this, shareTExt,
                    points, redemption.getLogoUrl(),
                    link,
                    SocialShareDialog.SHARE_FROM_POST_REDEMPTION);
            // Every network logs the reference code and its network type. Twitter and WhatsApp
            // also report a "share" action to PlayerController; Facebook does not.
            shareDialog.setOnShareCompletedListener(new SocialShareDialog.OnShareCompleted() {
                @Override
                public void onSharedFacebook() {
                    try {
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Savings Breakdown",
                                "share_redemption", "{\"reference_code\":\"" + redemption.getCode() + "\",\"network_type\":\"Facebook\"}", false);

                        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext())+" - redemption_history",
                                "facebook_redemption_share");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSharedTwitter() {
                    try {
                        PlayerController.getSingletonInstance().actionPlayerWithReedeemOffers("share", getActivity(), null, ""+redemption.getOutletId(), ""+redemption.getMerchantId(), ""+redemption.getSavings(), null);
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Savings Breakdown",
                                "share_redemption", "{\"reference_code\":\"" + redemption.getCode() + "\",\"network_type\":\"Twitter\"}", false);
                        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext())+" - redemption_history",
                                "twitter_redemption_share");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSharedWhatsApp() {
                    try {
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Savings Breakdown",
                                "share_redemption", "{\"reference_code\":\"" + redemption.getCode() + "\",\"network_type\":\"WhatsApp\"}", false);
                        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext())+" - redemption_history",
                                "whatsapp_redemption_share");
                        PlayerController.getSingletonInstance().actionPlayerWithReedeemOffers("share", getActivity(), null, ""+redemption.getOutletId(), ""+redemption.getMerchantId(), ""+redemption.getSavings(), null);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            shareDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
