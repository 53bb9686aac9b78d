/*
 * Asks for a recipient email to share one merchant's selected offers, then hands the address and
 * offer map back to the caller once confirmed. The constructor resolves the category color before
 * bindViews, so tinting can use it. bindViews ends by totalling the offers into offerCount for the
 * description, and confirmShare reuses that total in its prompt. The remaining-shares note
 * compares the customer's total shares with the allowed maximum. Send validates the email in three
 * steps before a yes/no confirmation, and only a yes calls the listener and cancels this dialog.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.models.ModelMerchant;

import java.util.HashMap;

public class DialogShareOffers extends Dialog implements View.OnClickListener {

	private ModelMerchant merchant;
	private Context context;
	private ImageView closeButton;
	private Button sendButton;
	private Button shareCancelButton;
	private TextView descriptionText;
	private EditText emailInput;
	/**
	 * A categoryColor of 0 means no tint; offerCount is the sum of the map's values, filled once
	 * by populateDescription.
	 */
	private int categoryColor = 0, offerCount = 0;
	private OnShareSendListener listener;
	private String category;
	private TextView remainingNote;
	/**
	 * Only its values are summed here; the map itself is passed back unchanged to the listener.
	 */
	private HashMap<Long, Integer> offersMap;

	public DialogShareOffers(Context context, ModelMerchant merchant,
			String category, HashMap<Long, Integer> offersMap,
			OnShareSendListener shareListener) {
		super(context, R.style.dialog_style_animation);
		setContentView(R.layout.dialog_share_offers);
		this.merchant = merchant;
		this.context = context;
		this.listener = shareListener;
		this.offersMap = offersMap;
		this.category = category;
		applyCategoryColor();
		bindViews();
		updateRemainingNote();
		if (merchant != null)
			AnalyticsEventJsonHandler.logEvent(context,
					"Ping Card", "click_card_open",
					"{\"merchant_id\":\"" + merchant.getId() + "\"}", true);

	}

	private void updateRemainingNote() {
		try {
			// Remaining is the allowed maximum minus total shares, e.g. a maximum of 5 and a total
			// of 2 give 3, which selects the multi text.
			int remainingShares = merchant.getCustomer()
					.getMax_number_allowed_shares()
					- merchant.getCustomer().getTotal_shares();

			// A total of 1 with more than 1 left uses the single text; a total above 1 uses the
			// multi text when more than 1 is left and the remaining text otherwise; any other
			// case, such as a total of 0, shows the first-time text with only the maximum. Double
			// spaces in each formatted text are collapsed to one.
			if (merchant.getCustomer().getTotal_shares() == 1
					&& remainingShares > 1)
				remainingNote
						.setText(String
								.format(context
										.getResources()
										.getString(
												R.string.you_haved_pinged_single),
										merchant.getCustomer()
												.getTotal_shares() + "",
										remainingShares + "").replace("  ", " "));

			else if (merchant.getCustomer().getTotal_shares() > 1
					&& remainingShares > 1)
				remainingNote
						.setText(String
								.format(context
										.getResources()
										.getString(
												R.string.you_haved_pinged_multi),
										merchant.getCustomer()
												.getTotal_shares() + "",
										remainingShares + "").replace("  ", " "));

			else if (merchant.getCustomer().getTotal_shares() > 1
					&& remainingShares <= 1)
				remainingNote
						.setText(String
								.format(context
										.getResources()
										.getString(
												R.string.you_haved_pinged_multi_remaing),
										merchant.getCustomer()
												.getTotal_shares() + "",
										remainingShares + "").replace("  ", " "));

			else
				remainingNote
						.setText(String
								.format(context
										.getResources()
										.getString(
												R.string.frist_time_ping),
										merchant.getCustomer()
												.getMax_number_allowed_shares()
												+ "").replace("  ", " "));

		} catch (Exception e) {
			// A null merchant or customer ends up here and leaves the note as the layout set it.
			e.printStackTrace();
		}
	}

	private void confirmShare() {
		new DialogYesNo(context, String.format(context.getResources()
				.getString(R.string.are_you_sure_you_want_to_share),
				offerCount + ""), emailInput.getText().toString().trim(),
				new DialogYesNo.OnYesNoClickListner() {

					@Override
					public void onYesClicked() {
						// The trimmed email is read again here, so it reflects the field at the
						// moment yes is tapped.
						if (listener != null)
							listener.onDoneClicked(emailInput.getText()
									.toString().trim(), offersMap);
						DialogShareOffers.this.cancel();
					}

					@Override
					public void onNoClicked() {

					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			cancel();
			AnalyticsEventJsonHandler.logEvent(context,
					"Ping Card", "click_close",
					"{\"merchant_id\":\"" + merchant.getId() + "\"}", false);
		} else if (v == sendButton) {
			// Checks run in order: empty, equal to the logged-in user's own email, then the email
			// pattern; the first failure shows its error and no confirmation follows.
			if (emailInput.getText().toString().trim().equals(""))
				new DialogCommonError(context, context.getResources()
						.getString(R.string.please_enter_email)).show();
			else if (emailInput.getText().toString().trim()
					.equals(LoginUserInfo.getUserEmail(context)))
				new DialogCommonError(context, context.getResources()
						.getString(R.string.cant_share_with_you)).show();
			else if (!isValidEmail(emailInput.getText().toString().trim()))
				new DialogCommonError(context, context.getResources()
						.getString(R.string.enter_valid_email)).show();
			else
				confirmShare();
			// Logged on every send tap, whether or not validation passed.
			AnalyticsEventJsonHandler.logEvent(context,
					"Ping Card", "click_ping",
					"{\"merchant_id\":\"" + merchant.getId() + "\"}", false);
		} else if (v == shareCancelButton) {
			AnalyticsEventJsonHandler.logEvent(context,
					"Ping Card", "click_cancel",
					"{\"merchant_id\":\"" + merchant.getId() + "\"}", false);
			cancel();
		}
	}

	private void applyCategoryColor() {
		categoryColor = EntertainerConstants.getCategoryColor(category);
	}

	private void populateDescription() {
		try {
			for (Long key : offersMap.keySet()) {
				// Sums the values, e.g. 2 and 1 give 3, which selects the plural text; a null
				// value fails unboxing and the catch keeps the partial sum.
				int value = offersMap.get(key);
				offerCount += value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Uses the plural text above one offer and the singular text otherwise, including 0; a
			// missing merchant name is replaced by an empty string.
			if (merchant.getName() != null)
				if (offerCount > 1)
					descriptionText.setText(String.format(context.getResources()
							.getString(R.string.you_want_to_share_offers),
							offerCount + "", merchant.getName()));
				else
					descriptionText.setText(String.format(context.getResources()
							.getString(R.string.you_want_to_share_offer),
							offerCount + "", merchant.getName()));
			else if (offerCount > 1)
				descriptionText
						.setText(String.format(context.getResources()
								.getString(R.string.you_want_to_share_offers),
								offerCount + "", ""));
			else
				descriptionText
						.setText(String.format(context.getResources()
								.getString(R.string.you_want_to_share_offer),
								offerCount + "", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews() {
		closeButton = (ImageView) findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);
		Drawable giftDrawable = ((ImageView) findViewById(R.id.iv_gift_icon))
				.getDrawable();
		tintDrawable(giftDrawable);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		tintDrawable(sendButton.getBackground());
		TextView titleTextView = (TextView) findViewById(com.garravio.R.id.tv_title);
		tintText(titleTextView);
		descriptionText = (TextView) findViewById(R.id.tv_offers_sel_desc);
		tintText(descriptionText);
		emailInput = (EditText) findViewById(R.id.et_share_email);
		shareCancelButton = (Button) findViewById(R.id.btn_cancel);
		shareCancelButton.setOnClickListener(this);
		remainingNote = (TextView) findViewById(R.id.tv_remainig_note);
		tintDrawable(shareCancelButton.getBackground());
		// Must run after descriptionText is bound, and it runs once, so offerCount is counted only
		// once.
		populateDescription();

	}

	private void tintText(TextView textView) {
		try {
			// Skipped when no category color was found, so the views keep the layout's colors.
			if (categoryColor != 0) {
				textView.setTextColor(categoryColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void tintDrawable(Drawable drawable) {
		try {
			if (categoryColor != 0) {
				drawable.setColorFilter(categoryColor, PorterDuff.Mode.SRC_IN);
			}
		} catch (java.lang.OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		}
		try {
			// Matches against the platform's EMAIL_ADDRESS pattern; any exception counts as
			// invalid.
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public interface OnShareSendListener {
		public void onDoneClicked(String toEmail,
				HashMap<Long, Integer> offersMap);
	}
}
