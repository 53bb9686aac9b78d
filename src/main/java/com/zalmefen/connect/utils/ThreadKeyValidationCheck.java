package com.zalmefen.connect.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.ValidationModel;

/**
 * This thread checks whether the user's key is valid and stores the result
 * "00" when it is not.
 */
public class ThreadKeyValidationCheck extends Thread {

	/**
	 * The handler binds to the constructing thread's looper, so the listener is called on that
	 * thread.
	 */
	private Handler handler = new Handler(new HandlerUpdates());
	private Activity activity;
	private OnThreadHandlerListener listener;

	public ThreadKeyValidationCheck(Activity activity,
			OnThreadHandlerListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	// Notifies the start and then validates the key
	public void run() {
		handler.sendEmptyMessage(0);
		validateKey();
	}

	/*
	 * It hits the validation key api and on the callback checks the validation
	 * status of the key
	 */
	private void validateKey() {
		ApisRequestManager.hitValidationKeyApi(activity,
				LoginUserInfo.getValueForKey(activity, "user_email_key"),
				LoginUserInfo.getValueForKey(activity, "login_user_key"),
				new VolleyRequestListener() {

					@Override
					public void requestCompleted(Object response) {
						if (response != null) {
							ValidationModel keyValidationModel = (ValidationModel) response;

							// Both alternatives require a false validation status and differ only
							// in whether the customer exists. So "00" is stored whenever data is
							// present and the status is false.
							if (keyValidationModel.getData() != null
									&& ((!keyValidationModel.getData()
											.getValidationStatus() && !keyValidationModel
											.getData().getIsCustomerExists()) || (!keyValidationModel
											.getData().getValidationStatus() && keyValidationModel
											.getData().getIsCustomerExists()))) {
								// A true status leaves the stored validation result unchanged.
								LoginUserInfo
										.setValidationResult(activity, "00");
							}

						}
						// Done is sent even for a null response or an invalid key, so each
						// completed request ends with onProcessDone.
						if (handler != null) {
							handler.sendEmptyMessage(1);
						}

					}
				});
	}

	// Passes the start and done messages on to the listener
	public class HandlerUpdates implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {

			// Any message other than 0 reports done. A 0 with a null listener falls to the else
			// branch and does nothing.
			if (msg.what == 0 && listener != null) {
				listener.onProcessStarted(activity);
			} else {
				if (listener != null) {
					listener.onProcessDone(activity);
				}
			}

			return true;
		}

	}

}
