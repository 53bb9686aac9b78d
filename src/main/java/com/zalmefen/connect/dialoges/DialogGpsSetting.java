/*
 * Prompts the user to turn on location services, offering cancel, open settings, or don't show
 * again. Each button cancels the dialog; the settings button then opens the system location
 * settings screen, and the don't-show button stores a preference flag first.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.utils.AppSettingsPreference;

public class DialogGpsSetting extends Dialog implements View.OnClickListener {


	private TextView cancelButton;
	private TextView settingsButton;
	private TextView dontShowButton;

	public DialogGpsSetting(Context context) {
		super(context, R.style.dialog_style_simple);
		setContentView(R.layout.layout_popup_gps_setting);
		cancelButton=(TextView)findViewById(R.id.textview_popup_cancel);
		cancelButton.setOnClickListener(this);
		settingsButton=(TextView)findViewById(R.id.textview_popup_setting);
		settingsButton.setOnClickListener(this);
		dontShowButton=(TextView)findViewById(R.id.tv_popup_not_show);
		dontShowButton.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		// Buttons are matched by view reference rather than by ID, using the fields bound in the
		// constructor.
		if(v==cancelButton){
			cancel();
		}else if(v==settingsButton){
			try
			{
			// The dialog is cancelled before launching settings; if no activity handles the
			// intent, the exception is printed and only the dialog closes.
			cancel();
			Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			getContext().startActivity(myIntent);
			}catch(ActivityNotFoundException ae){
				ae.printStackTrace();
			}
		}else if(v==dontShowButton){
			// Records the opt-out as "1" before closing.
			AppSettingsPreference.setIsGPSDialogDisable("1");
			cancel();
		}
	}

	public void showCommonDialog() {
		show();
	}

}
