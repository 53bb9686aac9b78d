/*
 * Shows an invite sheet with an optional share image, an optional merchant logo, the message text,
 * and three rows: Messenger, SMS and WhatsApp. The constructor inflates the layout and wires the
 * views. onClick sends the message and link to the chosen app through an intent, marks that row
 * selected when the launch does not throw, then tells the optional OnShareCompleted listener. The
 * back image dismisses the dialog.
 */
package com.zalmefen.connect.dialoges;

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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.customviews.RoundedImageView;

public class InviteOutletDialog extends Dialog implements View.OnClickListener
{

	private Context context;
	private Fragment fragment;
	private ImageView backImageView;
	private RoundedImageView shareImageView;
	private RoundedImageView iv_merchant_logo;
	private RelativeLayout messengerLayout;
	private RelativeLayout smsLayout;
	private RelativeLayout whatsAppLayout;
	private String shareImageUrl;
	private String message;
	private String link;
	private String merchant_logo;
	/**
	 * Optional; while it is null, clicks still share but nobody is notified.
	 */
	private OnShareCompleted shareCompletedListener;

	public InviteOutletDialog(Context context, Fragment fragment, String message,
			String shareImageUrl, String merchant_logo, String link) {

		super(context, R.style.dialog_style_animation);
		setContentView(R.layout.dialog_invite);
		this.context = context;
		this.fragment = fragment;
		this.message = message;
		this.shareImageUrl = shareImageUrl;
		this.merchant_logo = merchant_logo;
		this.link = link;
		// Runs after setContentView so findViewById can find the layout's views, and after the
		// fields are set, since it reads the message and both image URLs.
		initViews();
	}

	private void shareViaMessenger() {
		// The shared text is the message and link joined by one space, e.g. message "Hi" and link
		// "L" give "Hi L".
		String body = message + " " + link;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.setType("text/plain");
		// setPackage fixes the target app, so when it is absent startActivity throws
		// ActivityNotFoundException, which is caught below, instead of showing a chooser.
		intent.setPackage("com.facebook.orca");
		try
		{
			fragment.getActivity().startActivity(intent);
			// The row is marked selected only when the launch above did not throw.
			messengerLayout.setSelected(true);
		} catch (ActivityNotFoundException ex)
		{
			Toast.makeText(context, context.getString(R.string.facebook_messenger_app_not_installed_msg), Toast.LENGTH_SHORT).show();
		}

	}

	private void shareViaSms() {
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		// The bare sms: URI opens a messaging app with no recipient; the text travels in the
		// sms_body extra.
		sendIntent.setData(Uri.parse("sms:"));
		sendIntent.putExtra("sms_body", message + " " + link);
		try
		{
			fragment.getActivity().startActivity(sendIntent);
			smsLayout.setSelected(true);
		} catch (ActivityNotFoundException ex)
		{
			// No SMS app on this device, so the row stays unselected.
		}

	}

	private void shareViaWhatsApp() {
		PackageManager pm = context.getPackageManager();
		try
		{

			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");

			String text = message + " " + link;

			// Throws NameNotFoundException when WhatsApp is not installed
			pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
			waIntent.setPackage("com.whatsapp");

			waIntent.putExtra(Intent.EXTRA_TEXT, text);
			// Started from the dialog's own context, while the Messenger and SMS rows start from
			// the fragment's activity.
			this.context.startActivity(waIntent);
			whatsAppLayout.setSelected(true);
		} catch (PackageManager.NameNotFoundException e)
		{
			Toast.makeText(context, context.getString(R.string.whatsAppNotInstalled), Toast.LENGTH_SHORT).show();

		}
	}

	private void initViews() {
		ImageLoader loader = ImageLoader.getInstance();
		backImageView = (ImageView) findViewById(R.id.backImageView);
		iv_merchant_logo = (RoundedImageView) findViewById(R.id.iv_merchent_logo);
		shareImageView = (RoundedImageView) findViewById(R.id.shareImageView);

		TextView messageTextView = (TextView) findViewById(R.id.messageTextView);
		messengerLayout = (RelativeLayout) findViewById(R.id.messengerRelativeLayout);
		smsLayout = (RelativeLayout) findViewById(R.id.smsRelativeLayout);
		whatsAppLayout = (RelativeLayout) findViewById(R.id.whatsAppRelativeLayout);

		backImageView.setOnClickListener(this);
		messengerLayout.setOnClickListener(this);
		smsLayout.setOnClickListener(this);
		whatsAppLayout.setOnClickListener(this);
		// A null URL skips loading, leaving the image view as the layout defines it.
		if (shareImageUrl != null)
		{
			loader.displayImage(shareImageUrl, shareImageView, null, null);
		}

		if (merchant_logo != null)
		{
			loader.displayImage(merchant_logo, iv_merchant_logo, null, null);
		}

		messageTextView.setText(this.message);

	}

	@Override
	public void onClick(View v)
	{
		if (v == backImageView)
		{
			dismiss();

		} else if (v == messengerLayout)
		{
			shareViaMessenger();

			// The listener is called after the share attempt whether or not the app was found,
			// because the share methods report that case only by a toast or by leaving the row
			// unselected.
			if (shareCompletedListener != null)
			{
				shareCompletedListener.onInviteFacebookMessenger();
			}

		}
		else if (v == smsLayout)
		{
			shareViaSms();

			if (shareCompletedListener != null)
			{
				shareCompletedListener.onInviteSms();
			}

		} else if (v == whatsAppLayout)
		{
			shareViaWhatsApp();

			if (shareCompletedListener != null)
			{
				shareCompletedListener.onInviteWhatsApp();
			}

		}

	}


	/**
	 * Replaces any earlier listener; passing null stops the callbacks.
	 */
	public void setOnShareCompletedListener(OnShareCompleted listener) {

		shareCompletedListener = listener;
	}

	public interface OnShareCompleted
	{
		void onInviteFacebookMessenger();

		void onInviteWhatsApp();

		void onInviteSms();
	}
}
