/*
 * Shows a rating prompt with three choices and records the choice in preferences and analytics
 * before cancelling. showRateIt keeps the latest instance in a static field, so
 * isNotShowingRateDialog can report whether a prompt is on screen. "No thanks" and "rate" both
 * store is_user_rated as "true", while "remind later" stores the current time in milliseconds
 * under last_date_time.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.utils.AppPreferences;

import java.util.Calendar;

public class DialogRateEntertainer extends Dialog implements View.OnClickListener {

	private TextView noThanksButton;
	private TextView rateButton;
	private TextView remindLaterButton;
	/**
	 * Assigned only by showRateIt; dialogs built through the constructor directly are not tracked
	 * here.
	 */
	private static DialogRateEntertainer instance;

	public DialogRateEntertainer(Context context) {
		super(context, R.style.dialog_style_simple);
		setContentView(R.layout.layout_dialog_rate_entertainer);
		noThanksButton = (TextView) findViewById(R.id.textview_no_thnaks);
		noThanksButton.setOnClickListener(this);
		rateButton = (TextView) findViewById(R.id.textview_rate_entertainer);
		rateButton.setOnClickListener(this);
		remindLaterButton = (TextView) findViewById(R.id.textview_rate_remind_latter);
		remindLaterButton.setOnClickListener(this);
	}

	/**
	 * True when nothing was shown through showRateIt or the last shown dialog is no longer
	 * showing.
	 */
	public static boolean isNotShowingRateDialog() {
		if (instance == null || !instance.isShowing())
			return true;
		return false;
	}

	public static void showRateIt(Context context) {
		// A BadTokenException, e.g. when the context's window is gone, is printed and swallowed,
		// and instance still holds the unshown dialog.
		try {
			instance = new DialogRateEntertainer(context);
			instance.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View clickedView) {
		if (clickedView == noThanksButton) {
			AppPreferences.setValueForKey(getContext(),
					"is_user_rated", "true");
			AnalyticsEventJsonHandler.logEvent(getContext(),
					"Rate Card", "click_no_thanks",
					true);
			cancel();
		} else if (clickedView == rateButton) {
			AppPreferences.setValueForKey(getContext(),
					"is_user_rated", "true");
			// The preference is written before the market intent starts, so the user counts as
			// rated even if no activity handles the market details link for this package.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id="
								+ getContext().getApplicationContext()
										.getPackageName()));
				getContext().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AnalyticsEventJsonHandler.logEvent(getContext(),
					"Rate Card",
					"click_rate_entertainer", true);
			cancel();
		} else if (clickedView == remindLaterButton) {
			AppPreferences.setValueForKey(getContext(),
					"last_date_time", ""
							+ Calendar.getInstance().getTimeInMillis());
			AnalyticsEventJsonHandler.logEvent(getContext(),
					"Rate Card", "click_remind_me_later", true);
			cancel();
		}
	}

	public void showCommonDialog() {
		show();
	}
}
