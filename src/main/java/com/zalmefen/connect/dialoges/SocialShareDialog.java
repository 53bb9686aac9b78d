/*
 * Shows a share dialog with an image and message and three share targets: a Facebook link share
 * through the Facebook SDK, a Twitter share that first downloads the image on a background task
 * and then sends it in an intent, and a WhatsApp share that sends only text. Twitter and WhatsApp
 * are started through the fragment, and the Facebook dialog is bound to it, so the host must
 * forward its onActivityResult here. Each layout's selected state marks a target as shared, and
 * the optional OnShareCompleted listener is told about each share.
 */
package com.zalmefen.connect.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.ELog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SocialShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Values for shareSource; applyImageScaleType matches them, together with a bare 1, to pick
     * the image scale type.
     */
    public static final int SHARE_FROM_LEVEL = 2;
    public static final int SHARE_FROM_BADGES = 3;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * which app returned.
     */
    private static final int SHARE_TWITTER = 11;
    private static final int SHARE_WHATSAPP = 22;
    private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
    private static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";

    public static final int SHARE_FROM_POST_REDEMPTION = 4;

    private Activity activity;
    private Fragment fragment;


    private String shareMessage;
    private String imageUrl;
    private String shareUrl;
    private OnShareCompleted shareListener;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private ImageView backButton;
    /**
     * Kept so shareViaTwitter can tell whether a download is still running before it starts
     * another one.
     */
    private ShareImageTask shareTask;

    private ImageView shareImage;

    private RelativeLayout facebookLayout;
    private RelativeLayout twitterLayout;
    private RelativeLayout whatsAppLayout;
    private int shareSource;
    /**
     * Receives Facebook results from both ShareApi.share and the ShareDialog. Success marks the
     * Facebook row selected and notifies the listener; cancel and error clear the selection.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            ELog.logInfo("shareCallback onSuccess : " + result.getPostId());
            facebookLayout.setSelected(true);
            if(shareListener != null){
                shareListener.onSharedFacebook();
            }
        }

        @Override
        public void onCancel() {
            ELog.logInfo("shareCallback onCancel");
            facebookLayout.setSelected(false);
        }

        @Override
        public void onError(FacebookException e) {
            ELog.logInfo("shareCallback OnError");
            facebookLayout.setSelected(false);
        }
    };

    public SocialShareDialog(Activity activity, Fragment fragment, String shareMessage,
                             String shareTitle, String imageUrl,
                             String shareUrl, int shareSource) {
        // The layout must be set before initViews, because findViewById finds nothing until then.
        super(activity, R.style.dialog_style_animation);
        setContentView(R.layout.dialog_share);

        this.activity = activity;
        this.fragment = fragment;
        this.shareMessage = shareMessage;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
        this.shareSource = shareSource;

        initViews();
        initShareDialog();
    }

    /**
     * Binds the views, shows the message and loads the image when imageUrl is non-null. With a
     * null imageUrl the preview stays empty.
     */
    private void initViews() {

        TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);
        backButton = (ImageView) findViewById(R.id.iv_back);

        headerTitle.setText(activity.getString(R.string.share));

        ImageLoader imageLoader = ImageLoader.getInstance();

        shareImage = (ImageView) findViewById(R.id.shareImageView);
        ImageView rewardWhatsApp = (ImageView) findViewById(R.id.icondollarWhatsApp);
        TextView messageTextView = (TextView) findViewById(R.id.messageTextView);
        TextView rewardsTextView = (TextView) findViewById(R.id.rewardWhatsApp);

        facebookLayout = (RelativeLayout) findViewById(R.id.facebookRelativeLayout);
        twitterLayout = (RelativeLayout) findViewById(R.id.twitterRelativeLayout);
        whatsAppLayout = (RelativeLayout) findViewById(R.id.whatsAppRelativeLayout);

        if(imageUrl != null){
            imageLoader.displayImage(imageUrl, shareImage, null, null);
        }

        messageTextView.setText(shareMessage);

        applyImageScaleType();

        backButton.setOnClickListener(this);
        rewardWhatsApp.setVisibility(View.INVISIBLE);
        rewardsTextView.setVisibility(View.INVISIBLE);
        facebookLayout.setOnClickListener(this);
        twitterLayout.setOnClickListener(this);
        whatsAppLayout.setOnClickListener(this);
        rewardWhatsApp.setVisibility(View.INVISIBLE);
        rewardsTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * The ShareDialog is built on the fragment, so its result reaches the fragment's
     * onActivityResult and only gets to shareCallback through callbackManager in onActivityResult
     * below.
     */
    private void initShareDialog(){
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(fragment);
        shareDialog.registerCallback(callbackManager, shareCallback);
    }

    /**
     * Must be called by the hosting fragment with its own result arguments.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        ELog.logDebug("requestCode " + requestCode + " resultCode " + resultCode);
        // Called for every result first, so Facebook request codes reach shareCallback; the switch
        // then handles only this class's two codes.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked, so a return from Twitter or WhatsApp with any resultCode,
        // cancel included, counts as shared.
        switch (requestCode) {
            case SHARE_TWITTER:
                twitterLayout.setSelected(true);
                if(shareListener != null){
                    shareListener.onSharedTwitter();
                }
                break;
            case SHARE_WHATSAPP:
                whatsAppLayout.setSelected(true);
                if(shareListener != null){
                    shareListener.onSharedWhatsApp();
                }
                break;

        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            dismiss();

        }  else if (view == facebookLayout) {
            shareLink();

        } else if (view == twitterLayout) {
            shareViaTwitter();

        } else if (view == whatsAppLayout) {
            shareViaWhatsApp();
        }
    }

    public void setOnShareCompletedListener(OnShareCompleted listener){
        this.shareListener = listener;
    }

    /**
     * Runs on the ShareImageTask background thread. Streams imageUrl into the fixed file from
     * createShareImageFile in 1024-byte chunks, replacing what an earlier share wrote. It returns
     * null on an I/O error, a null pointer or running out of memory, and onPostExecute turns that
     * into an error toast.
     */
    private File downloadImage() {
        File imageFile = createShareImageFile();
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {

            URL url = new URL(imageUrl);

            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");

            connection.setDoOutput(false);

            connection.connect();

            inputStream = connection.getInputStream();

            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(imageFile));

            byte[] myByteArray = new byte[1024];

            int byteRead = 0;

            while ((byteRead = inputStream.read(myByteArray)) != -1) {
                bufferedOutputStream.write(myByteArray, 0, byteRead);
            }

            bufferedOutputStream.close();

        } catch (IOException | NullPointerException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return imageFile;
    }

    /**
     * A direct share without UI is possible only when the current token holds the publish_actions
     * permission.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * Adds the device language to shareUrl as a query parameter: "…/deal?id=5" with language "en"
     * becomes "…/deal?id=5&language=en". With a logged-in profile and publish permission the link
     * is posted directly through ShareApi. Otherwise the Facebook share dialog is shown if it can
     * be, and if not, nothing happens.
     */
    private void shareLink() {
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent.Builder linkContent = new ShareLinkContent.Builder();

        Uri contentUrl = Uri.parse(shareUrl);
        Uri.Builder dealUri = contentUrl.buildUpon();
        String deviceLang = AppPreferences.getSystemLanguage(activity);
        if(deviceLang != null){
            dealUri.appendQueryParameter("language", deviceLang);
        }
        linkContent.setContentUrl(Uri.parse(dealUri.toString()));
        ShareLinkContent content = linkContent.build();

        if (profile != null && hasPublishPermission()) {
            ShareApi.share(content, shareCallback);

        }
        else if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(content);
        }
    }

    private void shareViaTwitter() {
        // A new task starts only if none exists or the last one has finished, so taps while a
        // download runs are ignored.
        if (shareTask == null || shareTask.getStatus() == AsyncTask.Status.FINISHED) {
            shareTask = new ShareImageTask();
            shareTask.execute();
        }
    }

    /**
     * Sends message and URL as plain text, joined by one space, straight to WhatsApp.
     */
    private void shareViaWhatsApp() {

        PackageManager packageManager = activity.getPackageManager();

        try {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            String content = shareMessage + " " + shareUrl;

            // Throws NameNotFoundException when WhatsApp is not installed, so the intent is never
            // sent and the "not installed" toast is shown.
            packageManager.getPackageInfo(WHATSAPP_PACKAGE_NAME, PackageManager.GET_META_DATA);
            shareIntent.setPackage(WHATSAPP_PACKAGE_NAME);
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            fragment.startActivityForResult(shareIntent, SHARE_WHATSAPP);

        } catch(ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.whatsAppNotInstalled), Toast.LENGTH_SHORT).show();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.whatsAppNotInstalled), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sources 1, SHARE_FROM_LEVEL and SHARE_FROM_BADGES fit the image centered; post-redemption
     * centers it without upscaling. Any other value keeps the layout's scale type.
     */
    private void applyImageScaleType(){
        switch(shareSource){
        case SHARE_FROM_LEVEL:
        shareImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            break;
        case 1:
        shareImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            break;
        case SHARE_FROM_BADGES:
        shareImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            break;
        case SHARE_FROM_POST_REDEMPTION:
        shareImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            break;
        default:
            break;
        }
    }

    /**
     * Flags value 0 is enough, because only the presence of the package is tested.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager){
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the Share/tweet.jpg file under the app's external files directory, which
     * downloadImage overwrites on every Twitter share.
     */
    private File createShareImageFile(){

        File externalFilesDir = activity.getExternalFilesDir(null);

        String externalPath = null;

        if (externalFilesDir != null) {
            externalPath = externalFilesDir.toString();
        }

        File shareDir = new File(externalPath, "Share");
        File shareImageFile;

        try {
            // Directory creation failures are only logged; a missing directory then shows up as an
            // IOException in downloadImage.
            shareDir.mkdir();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        shareImageFile = new File(shareDir, "tweet.jpg");

        try {
            // createNewFile returns false when the file already exists; the existing file is
            // reused.
            shareImageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return shareImageFile;
    }

    /**
     * Runs the download off the UI thread: a progress dialog is shown in onPreExecute,
     * downloadImage runs in doInBackground, and onPostExecute hands the file to Twitter.
     */
    private class ShareImageTask extends AsyncTask<Void, Void, File> {

        private ProgressDialogCustom progressDialog;

        @Override
        protected File doInBackground(Void... params) {
            return downloadImage();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialogCustom(getContext());
            progressDialog.show();
            // The progress dialog can't be dismissed by an outside touch, so it stays up until
            // onPostExecute.
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(File result) {

            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            if(result != null){
                if(isPackageInstalled(TWITTER_PACKAGE_NAME, AppClass.getContext().getPackageManager())){
                try{

                    // The authority must match a FileProvider declared for this package whose
                    // paths cover the Share folder; otherwise getUriForFile throws and the generic
                    // catch below only logs it.
                    Uri imageUri = FileProvider.getUriForFile(
                            activity, AppClass.getContext().getPackageName() + ".fileprovider", result);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + " " + shareUrl);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setType("image/jpeg");
                    shareIntent.setPackage(TWITTER_PACKAGE_NAME);
                    // Lets Twitter read the content URI for the image, which it could not open
                    // without this grant.
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fragment.startActivityForResult(shareIntent, SHARE_TWITTER);

                } catch(ActivityNotFoundException e){
                    e.printStackTrace();
                    Toast.makeText(getContext(), activity.getString(R.string.twitterNotInstalled), Toast.LENGTH_SHORT).show();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                } else {
                    Toast.makeText(getContext(), activity.getString(R.string.twitterNotInstalled), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), activity.getString(R.string.opps_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Callbacks fired after a share on each platform; for Twitter and WhatsApp they fire on any
     * return from the app.
     */
    public interface OnShareCompleted {
        void onSharedFacebook();
        void onSharedTwitter();
        void onSharedWhatsApp();
    }
}
