package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;

import com.zalmefen.cleentertaainer.R;

/**
 * this class is used to display extended progress dialog for various purpose.
 */
public class ProgressDialogCustom extends Dialog
{
	/**
	 * Constructor
	 * 
	 * @param context
	 *            instance of context
	 */
	public ProgressDialogCustom(Context context)
	{
		super(context, R.style.dialog_style_simple);
		setContentView(R.layout.layout_custom_progress_diloag);
		// Touching outside dismisses it, so it can close before the caller dismisses it.
		setCanceledOnTouchOutside(true);
	}

}
