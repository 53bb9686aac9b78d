/*
 * Shows a refer-and-share sheet with a back image and six share rows: email, SMS, Facebook,
 * Twitter, WhatsApp and Messenger. It displays the message but sends the title plus link to every
 * target except Facebook. Email and SMS report to OnShareCompleted right after onClick, and
 * Messenger reports inside its share method. Twitter and WhatsApp are started for a result, and
 * Facebook goes through the SDK, so their completion is reported later, either by onActivityResult
 * or by shareCallback. The constructor builds shareDialog and callbackManager once, both tied to
 * shareCallback.
 */
package com.zalmefen.connect.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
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
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.utils.ELog;

public class InviteReferShareDialog extends Dialog implements View.OnClickListener
{

	private Context context;
	private Fragment fragment;
	private CallbackManager callbackManager;
	private ShareDialog shareDialog;
	private ImageView backImageView;
	private RelativeLayout facebookLayout;
	private RelativeLayout messengerLayout;
	private RelativeLayout twitterLayout;
	private RelativeLayout smsLayout;
	private RelativeLayout whatsAppLayout;
	private RelativeLayout emailLayout;
	private TextView messageTextView;
	private String message;
	private String link;
	private String title;
	private OnShareCompleted shareCompletedListener;

	/**
	 * Used by both the ShareApi path and the ShareDialog path. Success marks the Facebook row and
	 * notifies the listener, an error clears the mark, and a cancel leaves the row as it was.
	 */
	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>()
	{
		@Override
		public void onSuccess(Sharer.Result result) {
			ELog.logInfo("shareCallback onSuccess : " + result.getPostId());
			facebookLayout.setSelected(true);

			if (shareCompletedListener != null)
			{
				shareCompletedListener.onSharedFacebook();
			}
		}

		@Override
		public void onCancel() {
			ELog.logInfo("shareCallback onCancel");

		}

		@Override
		public void onError(FacebookException error) {

			ELog.logInfo("shareCallback OnError");
			facebookLayout.setSelected(false);
		}
	};

	public InviteReferShareDialog(Context context, Fragment fragment, String message,
			String title, String link) {
		super(context, R.style.dialog_style_animation);
		setContentView(R.layout.dialog_invite_refer_share);
		this.context = context;
		this.fragment = fragment;
		this.message = message;
		this.title = title;
		this.link = link;
		initViews();
		initFacebookShare();

	}

	private void shareViaSms() {
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setData(Uri.parse("sms:"));
		// Outgoing texts use title, not message; message is only shown in messageTextView and used
		// as the Facebook description.
		sendIntent.putExtra("sms_body", title + " " + link);
		try
		{
			fragment.getActivity().startActivity(sendIntent);
		} catch (ActivityNotFoundException ex)
		{
			ELog.logInfo("shareViaSms no activity found");
		}

	}

	private void shareViaEmail() {
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, title + " " + link);
		// Intent.setData clears the type set above, so the intent resolves on the mailto: scheme
		// alone, which email apps handle.
		sendIntent.setData(Uri.parse("mailto:")); // Email Intents
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			fragment.startActivity(sendIntent);
		} catch (ActivityNotFoundException ex)
		{
			ELog.logInfo("shareViaEmail no activity found");
		}
	}

	private void shareViaFacebook() {

		Profile profile = Profile.getCurrentProfile();
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentTitle(title)
				.setContentDescription(message)
				.setContentUrl(Uri.parse(link))
				.build();

		// ShareApi posts with no UI and needs both a current profile and the publish_actions
		// grant. Otherwise the SDK's ShareDialog is shown if it can handle link content, and if
		// neither holds, the click does nothing.
		if (profile != null && hasPublishPermission())
		{
			ShareApi.share(content, shareCallback);
		} else if (ShareDialog.canShow(ShareLinkContent.class))
		{
			shareDialog.show(content);
		}
	}

	private void shareViaTwitter() {
		try
		{
			Intent tweetIntent = new Intent(Intent.ACTION_SEND);
			tweetIntent.putExtra(Intent.EXTRA_TEXT, title + " " + link);
			tweetIntent.setType("text/plain");
			tweetIntent.setPackage("com.twitter.android");
			// Request code 1 is what onActivityResult checks to mark the Twitter row. Because the
			// package is fixed, a missing Twitter app throws ActivityNotFoundException.
			fragment.startActivityForResult(tweetIntent, 1);
		} catch (ActivityNotFoundException ex)
		{
			Toast.makeText(getContext(), context.getString(R.string.twitterNotInstalled), Toast.LENGTH_SHORT).show();
		}
	}

	private void shareViaWhatsApp() {
		PackageManager pm = context.getPackageManager();
		try
		{

			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");

			String text = title + " " + link;

			// Throws NameNotFoundException when WhatsApp is not installed
			pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
			waIntent.setPackage("com.whatsapp");

			waIntent.putExtra(Intent.EXTRA_TEXT, text);
			// Request code 0 ties this launch to the WhatsApp branch of onActivityResult; no row
			// or listener update happens here.
			fragment.startActivityForResult(waIntent, 0);
		} catch (ActivityNotFoundException ex)
		{
			Toast.makeText(context, context.getString(R.string.whatsAppNotInstalled), Toast.LENGTH_SHORT).show();
		} catch (PackageManager.NameNotFoundException e)
		{
			Toast.makeText(context, context.getString(R.string.whatsAppNotInstalled), Toast.LENGTH_SHORT).show();

		} 
	}

	private void initViews() {
		backImageView = (ImageView) findViewById(R.id.backImageView);
		messageTextView = (TextView) findViewById(R.id.messageTextView);
		emailLayout = (RelativeLayout) findViewById(R.id.emailRelativeLayout);
		smsLayout = (RelativeLayout) findViewById(R.id.smsRelativeLayout);
		facebookLayout = (RelativeLayout) findViewById(R.id.facebookRelativeLayout);
		twitterLayout = (RelativeLayout) findViewById(R.id.twitterRelativeLayout);
		whatsAppLayout = (RelativeLayout) findViewById(R.id.whatsAppRelativeLayout);
		messengerLayout = (RelativeLayout) findViewById(R.id.messengerRelativeLayout);

		messageTextView.setText(this.message);

		backImageView.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		smsLayout.setOnClickListener(this);
		facebookLayout.setOnClickListener(this);
		twitterLayout.setOnClickListener(this);
		whatsAppLayout.setOnClickListener(this);
		messengerLayout.setOnClickListener(this);

	}

	private void initFacebookShare() {
		callbackManager = CallbackManager.Factory.create();
		// Built on the fragment, so the share UI's result arrives in that fragment's
		// onActivityResult and must then reach this dialog's onActivityResult for shareCallback to
		// fire.
		shareDialog = new ShareDialog(fragment);
		shareDialog.registerCallback(callbackManager, shareCallback);
	}

	/**
	 * A Dialog receives no activity results from the framework, so this runs only when the host
	 * passes them on. Each result goes to callbackManager first, which handles the Facebook share
	 * request and ignores other codes.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ELog.logDebug("requestCode " + requestCode + " resultCode " + resultCode);
		callbackManager.onActivityResult(requestCode, resultCode, data);
		// Twitter (request code 1) counts only with RESULT_OK, while the WhatsApp branch (request
		// code 0) runs for any result code other than RESULT_OK. For example, RESULT_CANCELED with
		// request code 0 marks the WhatsApp row and calls onSharedWhatsApp, while RESULT_OK with
		// request code 0 does nothing.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == 1)
			{
				twitterLayout.setSelected(true);
				if (shareCompletedListener != null)
				{
					shareCompletedListener.onSharedTwitter();
				}
			}
		} else if (requestCode == 0)
		{
			whatsAppLayout.setSelected(true);
			if (shareCompletedListener != null)
			{
				shareCompletedListener.onSharedWhatsApp();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == backImageView)
		{
			dismiss();
		} else if (v == emailLayout)
		{
			// Email and SMS notify the listener right after the launch attempt, even when no app
			// was found, because their methods only log that case.
			shareViaEmail();
			if (shareCompletedListener != null)
			{
				shareCompletedListener.onSharedEmailApp();
			}
		} else if (v == smsLayout)
		{
			shareViaSms();
			if (shareCompletedListener != null)
			{
				shareCompletedListener.onSharedSms();
			}
		} else if (v == facebookLayout)
		{
			// Facebook, Twitter, WhatsApp and Messenger notify from their own paths instead:
			// shareCallback, onActivityResult, or inside shareViaMessenger.
			shareViaFacebook();
		} else if (v == twitterLayout)
		{
			shareViaTwitter();
		} else if (v == whatsAppLayout)
		{
			shareViaWhatsApp();
		} else if (v == messengerLayout)
		{
			shareViaMessenger();
		}

	}

	public void setOnShareCompletedListener(OnShareCompleted listener) {
		shareCompletedListener = listener;
	}

	public interface OnShareCompleted
	{
		void onSharedFacebook();

		void onSharedTwitter();

		void onSharedWhatsApp();

		void onSharedMessengerApp();

		void onSharedSms();

		void onSharedEmailApp();
	}

	/**
	 * True only with a current access token whose granted permissions include publish_actions; a
	 * null token gives false.
	 */
	private boolean hasPublishPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && accessToken.getPermissions().contains("publish_actions");
	}

	private void shareViaMessenger() {
		String body = title + " " + link;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.setType("text/plain");
		intent.setPackage("com.facebook.orca");
		try
		{
			fragment.getActivity().startActivity(intent);
			// The listener is called only after a launch that did not throw, and the Messenger row
			// itself is never marked selected.
			if (shareCompletedListener != null)
			{
				shareCompletedListener.onSharedMessengerApp();
			}
		} catch (ActivityNotFoundException ex)
		{
			Toast.makeText(context, context.getString(R.string.facebook_messenger_app_not_installed_msg), Toast.LENGTH_SHORT).show();
		}

	}
}
