/*
 * Shows one screen that invites the user to connect with friends. The activity builds a bare
 * container and adds a single FriendFragment. That fragment inflates the layout, fills it from a
 * connect section fetched through the friends-list request, and opens a share dialog when asked.
 * The fetched section is kept in a static field, so a later opening in the same process renders at
 * once and sends no request. Views are bound in onCreateView; onActivityCreated then fills them
 * and loads data only when nothing is cached, and the network callback fills them again when data
 * arrives.
 */
package com.zalmefen.connect.friends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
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
 * activity to hold Connect to friends Fragment
 */
public class FindFriendsFragmentActivity extends FragmentActivity {
    /**
     * Connect section from the last successful request, read by populateViews and onClick. Being
     * static, it outlives both activity and fragment. It stays null until a response carrying a
     * section arrives.
     */
    private static FriendListModel.ConnectSection connectSection;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The container is built in code and given the fragment_container id, so the transaction
        // below and the fragment manager's restore after recreation can both find it.
        FrameLayout mRootView = new FrameLayout(this);
        mRootView.setId(R.id.fragment_container);
        mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mRootView);

        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // FriendFragment itself, and adding here as well would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new FriendFragment(), FriendFragment.class.getName())
                    .commit();
        }
        EntertainerStaticMethods.showPushNotifications(this,getIntent());
    }

    /*
     * Fragment for showing connect to friends data
     */

    public static class FriendFragment extends Fragment implements  View.OnClickListener{
        /**
         * View references below are assigned in bindViews during onCreateView and read later by
         * populateViews and the image listener.
         */
        private TextView headerTitle;
        private RoundedImageView headerImage;
        private TextView messageText;
        private TextView shareLinkText;
        private InviteReferShareDialog shareDialog;
        /**
         * Created by each loadFriendsList call and cancelled by the request callbacks or by
         * onDestroy; it stays null if no load ever started.
         */
        private ProgressDialogCustom progressDialog;
        /**
         * Spinner for the header image download. It is looked up under the Facebook SDK's resource
         * id, so it stays null when the layout has no such view, and every use checks for that.
         */
        private ProgressBar progressBar;

        /**
         * Runs after onCreateView, so the view fields are already bound when populateViews uses
         * them. With a cached section the screen fills at once and no request is sent; with none,
         * only the title is set and a load starts.
         */
        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);



            populateViews();

            if(connectSection == null) {
                loadFriendsList();
            }
        }

        @Override
        public void onDestroy() {
            // Closes a progress dialog still showing when the fragment is destroyed mid-request,
            // so the dialog does not outlive its window.
            if (progressDialog != null)
                progressDialog.cancel();
            super.onDestroy();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results reaching this fragment go to the most recently built share dialog, which was
            // given this fragment as its host. Before the first share click there is no dialog and
            // the result is dropped.
            if(shareDialog != null)
                shareDialog.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onClick(View v) {
            // Clicks are told apart by view id. Share does nothing until a connect section has
            // loaded.
            if (v.getId() == R.id.btn_share) {
                if (connectSection != null) {
                    // Builds a fresh dialog on every click from the section's message, share text
                    // and link; it replaces the reference used by onActivityResult.
                    shareDialog = new InviteReferShareDialog(getActivity(), this,
                            connectSection.getMessage(),
                            connectSection.getShareText(), connectSection.getShareLink());
                    // Every channel reports the same pair of events. One is an analytics event
                    // whose JSON body names the network, e.g. {"network_type":"Sms"} for SMS. The
                    // other is a GTM event labelled with the channel prefix plus _friend_connect.
                    shareDialog.setOnShareCompletedListener(new InviteReferShareDialog.OnShareCompleted() {
                        @Override
                        public void onSharedEmailApp() {
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Connect to friends",
                                    "click_share", "{\"network_type\":\"Email\"}", true);
                            GTMController.pushOpenScreenEvent("friend_connect_share_options", "email_friend_connect");
                        }

                        @Override
                        public void onSharedFacebook() {
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Connect to friends",
                                    "click_share", "{\"network_type\":\"Facebook\"}", true);
                            GTMController.pushOpenScreenEvent("friend_connect_share_options", "facebook_friend_connect");
                        }

                        @Override
                        public void onSharedMessengerApp() {
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Connect to friends",
                                    "click_share", "{\"network_type\":\"Messenger\"}", true);
                            GTMController.pushOpenScreenEvent("friend_connect_share_options", "messenger_friend_connect");
                        }

                        @Override
                        public void onSharedSms() {
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Connect to friends",
                                    "click_share", "{\"network_type\":\"Sms\"}", true);
                            GTMController.pushOpenScreenEvent("friend_connect_share_options", "sms_friend_connect");
                        }

                        @Override
                        public void onSharedTwitter() {
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Connect to friends",
                                    "click_share", "{\"network_type\":\"Twitter\"}", true);
                            GTMController.pushOpenScreenEvent("friend_connect_share_options", "twitter_friend_connect");
                        }

                        @Override
                        public void onSharedWhatsApp() {
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Connect to friends",
                                    "click_share", "{\"network_type\":\"WhatsApp\"}", true);
                            GTMController.pushOpenScreenEvent("friend_connect_share_options", "whatsapp_friend_connect");
                        }
                    });
                    shareDialog.show();
                }
            }
            else if (v.getId() == R.id.iv_back) {
                getActivity().finish();
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflated without attaching, because the fragment manager adds the returned view to
            // the container itself.
            View mRootView = inflater.inflate(R.layout.fragment_activity_find_friends, container, false);
            bindViews(mRootView);
            return mRootView;
        }

        private void bindViews(View rootView) {
            progressBar = (ProgressBar) rootView.findViewById(com.facebook.R.id.progress_bar);
            headerTitle = (TextView) rootView.findViewById(R.id.tv_header_title);
            rootView.findViewById(R.id.iv_back).setOnClickListener(this);
            headerImage = (RoundedImageView) rootView.findViewById(R.id.iv_header);
            messageText = (TextView) rootView.findViewById(R.id.tv_msg);
            shareLinkText = (TextView) rootView.findViewById(R.id.tv_share_link);
            rootView.findViewById(R.id.btn_share).setOnClickListener(this);
            // Fires each time the view is built, so a recreated fragment reports again. The screen
            // name is the user's location name followed by " - friend_connect", e.g. location X
            // gives "X - friend_connect".
            GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - friend_connect", "friend_connect");
        }

        /**
         * Shows a progress dialog and requests the friends list. The listener gets the parsed
         * model or an error, and it may fire after the activity has gone.
         */
        private void loadFriendsList() {
            progressDialog = new ProgressDialogCustom(getActivity());
            progressDialog.show();
            ApisRequestManager.getFriendsList(new VolleyRequestListener() {
                @Override
                public void requestCompleted(Object response) {
                    // Once the activity is gone or finishing, the response is discarded.
                    // connectSection then stays as it was, and a later opening requests it again.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        progressDialog.cancel();
                        FriendListModel friendListModel = (FriendListModel) response;
                        if (friendListModel != null) {
                            // Stores the section in the static cache before rendering. A response
                            // without a connect section leaves the cache null and the screen
                            // showing only its title.
                            connectSection = friendListModel.getData().getFriendsConnectReferralSections().getConnectSection();
                            if (connectSection != null) {
                                populateViews();
                            }
                        }
                    }
                }

                @Override
                public void requestEndedWithError(VolleyError error) {
                    super.requestEndedWithError(error);
                    // On failure only the dialog is closed; the cache stays null, so the next
                    // opening retries.
                    if (getActivity() != null && !getActivity().isFinishing())
                        progressDialog.cancel();
                }
            });
        }

        /**
         * Called from onActivityCreated and again from the request callback. The title is always
         * set; message, link and image are filled only when a section is cached.
         */
        private void populateViews() {
            headerTitle.setText(getString(R.string.CONNECT_TO_FRIENDS));

            if (connectSection != null) {
                messageText.setText(connectSection.getMessage());
                shareLinkText.setText(connectSection.getShareLink());

                // A null or empty URL skips loading, so the header image keeps whatever the layout
                // defines.
                if (connectSection.getImageUrl() != null && !connectSection.getImageUrl().equals("")) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // No delay, a fallback drawable on failure, disk and memory caching and no
                    // downscaling. Pixels are full 32-bit, so a 1000x500 image takes 2,000,000
                    // bytes. EXIF orientation is honoured, with a one-second fade-in.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .delayBeforeLoading(0).showImageOnFail(R.drawable.default_bg).cacheOnDisc(true)
                            .cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
                            .bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
                            .displayer(new FadeInBitmapDisplayer(1000)).build();
                    // The listener only drives the spinner: it is shown when loading starts and
                    // hidden on success or failure.
                    imageLoader.displayImage(connectSection.getImageUrl(), headerImage, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            // Also puts the decoded bitmap on the header view directly, alongside
                            // the loader's own display.
                            headerImage.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }

    }
}
