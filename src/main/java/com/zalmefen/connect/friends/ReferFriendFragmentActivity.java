/*
 * Shows a refer-a-friend screen. The activity adds one ReferFragment to a container built in code.
 * The fragment fills it from a referral section fetched with the friends-list request, including
 * the reward smiles for a new registration and for a product purchase, and opens a share dialog
 * when asked. The section and the user id it was loaded for are static, so a later opening by the
 * same user renders at once without a request, while a different user id clears the cache first.
 * onCreateView binds the views, onActivityCreated checks the user and then renders or loads, and
 * the request callback renders again.
 */
package com.zalmefen.connect.friends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customviews.RoundedImageView;
import com.zalmefen.connect.dialoges.InviteReferShareDialog;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.models.FriendListModel;

/**
 * activity to hold Refer a friend Fragment
 */
public class ReferFriendFragmentActivity extends FragmentActivity {

    /**
     * Static, so the loaded referral data is cached for the process lifetime and reused by every
     * later opening of this screen by the same user (referralUserId).
     */
    private static  FriendListModel.ReferralSection referralSection;
    /**
     * Id of the user the cached section belongs to. It is null until the first opening and is
     * compared and replaced in onActivityCreated.
     */
    private static String referralUserId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in code with the fragment_container id, so the transaction below and the restore
        // after recreation both target it.
        FrameLayout mRootView = new FrameLayout(this);
        mRootView.setId(R.id.fragment_container);
        mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mRootView);

        // Only on a fresh start; after recreation the fragment manager restores ReferFragment
        // itself, and a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new ReferFriendFragmentActivity.ReferFragment(), ReferFriendFragmentActivity.ReferFragment.class.getName())
                    .commit();
        }
        EntertainerStaticMethods.showPushNotifications(this,getIntent());
    }

    /**
     *  fragment layout for showing refer a friend data
     */
    public static class ReferFragment extends Fragment implements  View.OnClickListener{
        private TextView headerTitle;
        private RoundedImageView headerImage;
        private ImageView backButton;
        private TextView messageText;
        private TextView shareLinkText;
        private TextView newRegistrationSmiles;
        private TextView productPurchaseSmiles;
        private Button shareButton;
        private InviteReferShareDialog shareDialog;
        /**
         * Created by each loadFriendsList call and closed by the callbacks or onDestroy; null if
         * no load ever started.
         */
        private ProgressDialogCustom progressDialog;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // TextUtils.equals treats two nulls as equal, so no separate null checks are needed.
            // On the first opening referralUserId is null and a user id of 42 differs, which
            // clears the cache and stores 42; a later opening as 42 keeps the cache.
            String userId = LoginUserInfo.getUserID(getActivity());
            if (!TextUtils.equals(userId, referralUserId)) {
                // another user's referral data: this user's own is loaded
                referralSection = null;
                referralUserId = userId;
            }
            // With nothing cached, populateViews stops at the first use of the null section. Its
            // catch block absorbs that, leaving only the title set, and the load below fills the
            // rest.
            populateViews();

            // A cached section for the same user skips the request entirely.
            if(referralSection == null) {
                loadFriendsList();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results reaching this fragment are passed to the latest share dialog; before any
            // share click they are dropped.
            if(shareDialog != null)
                shareDialog.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onDestroy() {
            // Closes a dialog still showing if the fragment is destroyed while the request runs,
            // so it does not outlive its window.
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            super.onDestroy();
        }

        @Override
        public void onClick(View v) {
            // Clicks are told apart by comparing the view with the stored button references, not
            // by id.
            if(v == shareButton){
                // nothing to share until the referral data has been loaded
                if (ReferFriendFragmentActivity.referralSection == null) {
                    return;
                }
                // A new dialog is built on each click from the section's message, share text and
                // link, replacing the one onActivityResult forwards to.
                shareDialog = new InviteReferShareDialog(getActivity(), this,
                        ReferFriendFragmentActivity.referralSection.getMessage(),
                        ReferFriendFragmentActivity.referralSection.getShareText(), ReferFriendFragmentActivity.referralSection.getShareLink());
                // Each channel logs an analytics event whose JSON body names the network, e.g.
                // {"network_type":"WhatsApp"}. It also pushes a GTM event labelled with the
                // channel prefix plus _friend_refer.
                shareDialog.setOnShareCompletedListener(new InviteReferShareDialog.OnShareCompleted() {
                    @Override
                    public void onSharedEmailApp() {
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Refer a friend",
                                "click_share", "{\"network_type\":\"Email\"}", true);
                        GTMController.pushOpenScreenEvent("friend_refer_share_options", "email_friend_refer");
                    }

                    @Override
                    public void onSharedFacebook() {
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Refer a friend",
                                "click_share", "{\"network_type\":\"Facebook\"}", true);
                        GTMController.pushOpenScreenEvent("friend_refer_share_options", "facebook_friend_refer");
                    }

                    @Override
                    public void onSharedMessengerApp() {
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Refer a friend",
                                "click_share", "{\"network_type\":\"Messenger\"}", true);
                        GTMController.pushOpenScreenEvent("friend_refer_share_options", "messenger_friend_refer");
                    }

                    @Override
                    public void onSharedSms() {
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Refer a friend",
                                "click_share", "{\"network_type\":\"Sms\"}", true);
                        GTMController.pushOpenScreenEvent("friend_refer_share_options", "sms_friend_refer");
                    }

                    @Override
                    public void onSharedTwitter() {
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Refer a friend",
                                "click_share", "{\"network_type\":\"Twitter\"}", true);
                        GTMController.pushOpenScreenEvent("friend_refer_share_options", "twitter_friend_refer");
                    }

                    @Override
                    public void onSharedWhatsApp() {
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Refer a friend",
                                "click_share", "{\"network_type\":\"WhatsApp\"}", true);
                        GTMController.pushOpenScreenEvent("friend_refer_share_options", "whatsapp_friend_refer");
                    }
                });
                shareDialog.show();
            }
            else if(v == backButton){
                // Back closes the hosting activity, not just the fragment.
                getActivity().finish();
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflated unattached, because the fragment manager attaches the returned view.
            View mRootView = inflater.inflate(R.layout.fragment_activity_refer_friend,container, false);
            bindViews(mRootView);
            return mRootView;
        }

        private void bindViews(View rootView) {
            headerTitle = (TextView) rootView.findViewById(R.id.tv_header_title);
            headerImage = (RoundedImageView) rootView.findViewById(R.id.iv_header);
            backButton = (ImageView) rootView.findViewById(R.id.iv_back);
            messageText = (TextView) rootView.findViewById(R.id.tv_msg);
            shareLinkText= (TextView) rootView.findViewById(R.id.tv_share_link);
            newRegistrationSmiles = (TextView) rootView.findViewById(R.id.new_registration_smiles);
            productPurchaseSmiles = (TextView) rootView.findViewById(R.id.product_purchase_smiles);
            shareButton = (Button) rootView.findViewById(R.id.btn_share);
            // Both listeners are this fragment; onClick separates them by reference.
            shareButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            // Fires on every view creation, including recreation. The name is the user's location
            // name followed by " - friend_refer".
            GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - friend_refer", "friend_refer");
        }

        /**
         * Shows a progress dialog and requests the friends list; the callbacks may arrive after
         * the activity has gone.
         */
        private void loadFriendsList(){
            progressDialog = new ProgressDialogCustom(getActivity());
            progressDialog.show();
            ApisRequestManager.getFriendsList(new VolleyRequestListener() {
                @Override
                public void requestCompleted(Object response) {
                    // Activity.isDestroyed exists only from API 17, so the lifecycle check runs
                    // only there. On older versions the dialog is cancelled and the views updated
                    // without it.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                        if(getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing())
                            return;
                    }
                    progressDialog.cancel();
                    FriendListModel friendListModel = (FriendListModel) response;
                    if(friendListModel != null) {
                        // Stored in the static cache before rendering. A response without a
                        // referral section leaves it null, and the next opening requests again.
                        referralSection = friendListModel.getData().getFriendsConnectReferralSections().getReferralSection();
                        if(referralSection != null) {
                            populateViews();
                        }
                    }
                }

                @Override
                public void requestEndedWithError(VolleyError error) {
                    super.requestEndedWithError(error);
                    // Same API 17 gate as above; on failure only the dialog is closed and the
                    // cache stays as it was.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                        if(getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing())
                            return;
                    }
                    progressDialog.cancel();
                }
            });
        }

        /**
         * All rendering sits in one try block. Any exception, including the one thrown when no
         * section is cached, ends rendering at that point, is printed, and leaves the remaining
         * views as they were.
         */
        private void populateViews() {
            try {
                headerTitle.setText(getString(R.string.referAfriend));
                messageText.setText(referralSection.getMessage());
                shareLinkText.setText(referralSection.getShareLink());

                // Each reward is shown with a leading plus, e.g. 50 becomes "+50".
                newRegistrationSmiles.setText("+"+referralSection.getSmilesNewRegistration());
                productPurchaseSmiles.setText("+"+referralSection.getSmilesProductPurchase());

                // A null or empty URL leaves the header image as the layout sets it.
                if (referralSection.getImageUrl() != null && !referralSection.getImageUrl().equals("")) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // No delay, a fallback drawable on failure, disk and memory caching, no
                    // downscaling, 32-bit pixels (a 1000x500 image takes 2,000,000 bytes), EXIF
                    // orientation honoured, and a one-second fade-in.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .delayBeforeLoading(0).showImageOnFail(R.drawable.default_bg).cacheOnDisc(true)
                            .cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
                            .bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
                            .displayer(new FadeInBitmapDisplayer(1000)).build();
                    // No listener is passed, so the loader's displayer alone puts the image on the
                    // view.
                    imageLoader.displayImage(referralSection.getImageUrl(),headerImage, options, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
