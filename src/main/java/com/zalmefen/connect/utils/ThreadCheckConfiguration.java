/*
 * Fetches the app configuration from the server when run, then writes the result into local
 * preferences and the stored user profile, and shows a dialog when offers are pending. Start and
 * finish reach the listener through a Handler built with this object, so those callbacks run on
 * the looper of the thread that constructed it, not on the thread started by run. Message 0 marks
 * the start and is sent before the request. Message 1 is sent once the request ends, whether it
 * succeeded, threw while saving or failed.
 */
package com.zalmefen.connect.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.VolleyError;
import com.quavalio.EngagementSdk;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogSharedOffersDisplay;
import com.zalmefen.connect.models.ModelConfigApiResult;
import com.zalmefen.connect.models.ModelUserProfileResponce;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.util.List;

/**
 * This thread calls the check configuration api and saves the app
 * configuration returned by the server.
 */

public class ThreadCheckConfiguration extends Thread {

	/**
	 * Created at construction, so the constructing thread must already have a Looper; otherwise
	 * Handler throws.
	 */
	private Handler handler = new Handler(new ConfigMessageCallback());
	private Context context;
	private OnThreadHandlerListener listener;

	/**
	 * Last offers dialog shown by this instance, kept so that a new batch is not opened over one
	 * that is still showing.
	 */
	private DialogSharedOffersDisplay dialog;

	public ThreadCheckConfiguration(Context context,
			OnThreadHandlerListener listener) {
		this.context = context;
		this.listener = listener;

	}

	public void run() {

		handler.sendEmptyMessage(0);
		// Start is queued before the request is issued, so the listener hears it before any
		// result; the request callbacks finish the work.
		checkConfiguration();
	}

	private void checkConfiguration() {
		ELog.logError("hitCheckCongiguration");
		ApisRequestManager.hitCheckCongiguration(new VolleyRequestListener() {

			@Override
			public void requestCompleted(Object response) {
				// Any exception while reading or saving is caught, so message 1 below is still
				// sent and the listener still gets onProcessDone.
				try {

					ModelConfigApiResult modelConfig = (ModelConfigApiResult) response;
					if (modelConfig != null && modelConfig.getData() != null) {

						// Each optional flag below is stored as a string under its own key: the
						// server value when present, otherwise the matching WLAppConfigurations
						// default as text. For example, a null getLiveChatEnabled() stores
						// DEFAULT_LIVE_CHAT_ENABLED.toString() under is_live_chat_enabled.
						if (modelConfig.getData().getConfig() != null) {
							saveConfigItem(modelConfig.getData().getConfig());
							// The cart link is only written when the server sends one; otherwise
							// this code leaves any stored link as it is.
							if (modelConfig.getData().getConfig().getCartUrl() != null) {
								AppPreferences.setValueForKey(
										AppClass.getContext(),
										"key_cart_link", modelConfig.getData()
												.getConfig().getCartUrl());
							}
							if (modelConfig.getData().getConfig()
									.getLiveChatEnabled() != null) {
								AppPreferences
										.setValueForKey(
												AppClass.getContext(),
												"is_live_chat_enabled",
												modelConfig.getData()
														.getConfig()
														.getLiveChatEnabled());
							} else {
								AppPreferences
										.setValueForKey(
												AppClass.getContext(),
												"is_live_chat_enabled",
												WLAppConfigurations.DEFAULT_LIVE_CHAT_ENABLED
														.toString());
							}

							if (modelConfig.getData().getConfig()
									.getGetawaysEnable() != null) {
								AppPreferences
										.setValueForKey(
												AppClass.getContext(),
												"is_getaways_enable",
												modelConfig.getData()
														.getConfig()
														.getGetawaysEnable());
							} else {
								AppPreferences
										.setValueForKey(
												AppClass.getContext(),
												"is_getaways_enable",
												WLAppConfigurations.IS_GETAWAYS_ENABLED
														.toString());
							}
							if (modelConfig.getData().getConfig().getIsSp() != null) {
								AppPreferences.setValueForKey(
										AppClass.getContext(),
										"is_ssl_pining_enable", modelConfig
												.getData().getConfig().getIsSp());
							} else {
								AppPreferences.setValueForKey(
										AppClass.getContext(),
										"is_ssl_pining_enable",
										WLAppConfigurations.IS_SSL_PINNING
												.toString());
							}
							if (modelConfig.getData().getConfig()
									.getDemographicsEnabled() != null) {
								AppPreferences
										.setValueForKey(
												AppClass.getContext(),
												"demographics_is_active",
												modelConfig.getData()
														.getConfig()
														.getDemographicsEnabled());
							} else {
								AppPreferences
										.setValueForKey(
												AppClass.getContext(),
												"demographics_is_active",
												WLAppConfigurations.DEFAULT_DEMOGRAPHICS_ENABLED
														.toString());
							}
							if (modelConfig.getData().getConfig()
									.getDemographicsFormCancelable() != null) {
								AppPreferences
										.setValueForKey(
												AppClass.getContext(),
												"demographics_form_cancelable",
												modelConfig.getData()
														.getConfig()
														.getDemographicsFormCancelable());
							} else {
								AppPreferences
										.setValueForKey(
												AppClass.getContext(),
												"demographics_form_cancelable",
												WLAppConfigurations.DEFAULT_DEMOGRAPHICS_CANCALL_ENABLED
														.toString());
							}
							if (modelConfig.getData().getConfig()
									.getDemographicsScreenLocations() != null) {
								AppPreferences
										.setValueForKey(
												AppClass.getContext(),
												"demographics_screen_locations",
												modelConfig.getData()
														.getConfig()
														.getDemographicsScreenLocations());
							} else {
								// Unlike the other settings there is no default here, so a missing
								// value stores null under this key.
								AppPreferences.setValueForKey(
										AppClass.getContext(),
										"demographics_screen_locations", null);
							}

							if (modelConfig.getData().getConfig()
									.getIsCaptchaVerification() != null) {
								AppPreferences.setValueForKey(
										AppClass.getContext(),
										"is_captcha_verification_enable",
										modelConfig.getData().getConfig()
												.getIsCaptchaVerification());
							} else {
								AppPreferences
										.setValueForKey(
												AppClass.getContext(),
												"is_captcha_verification_enable",
												WLAppConfigurations.DEFAULT_CAPTCHA_VERIFICATION_ENABLED
														.toString());
							}
							if (modelConfig.getData().getConfig().getCuckooEnable() != null) {
								AppPreferences.setValueForKey(AppClass.getContext(),
										"is_cuckoo_enable", modelConfig.getData().getConfig().getCuckooEnable());
							} else {
								AppPreferences.setValueForKey(AppClass.getContext(),
										"is_cuckoo_enable", WLAppConfigurations.DEFAULT_CUCKOO_ENABLED.toString());
							}
						}
						if (modelConfig.getData().getCustomer() != null) {
							saveUserProfile(modelConfig.getData().getCustomer());
						}

						// The pending offers are passed on whenever the list object is present;
						// showSharedOffers makes the remaining checks.
						if (modelConfig.getData().getOffer_pinging_pending() != null) {
							showSharedOffers(modelConfig.getData()
									.getOffer_pinging_pending());
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);

			}

			@Override
			public void requestEndedWithError(VolleyError error) {
				// A failed request also sends message 1, so the listener gets onProcessDone on
				// both paths and nothing else reports the error to it.
				handler.sendEmptyMessage(1);
			}
		});

	}

	private void showSharedOffers(
			List<ModelConfigApiResult.ModelEntryObject> engagemetOffersBulkDataList) {
		// Opens only when no earlier dialog of this instance is showing and the list has at least
		// one entry. The engagement SDK instance must also have a context and an active activity,
		// and that activity must not be finishing.
		if ((dialog == null || !dialog.isShowing())
				&& engagemetOffersBulkDataList != null
				&& engagemetOffersBulkDataList.size() > 0
				&& EngagementSdk.getSingletonInstance() != null
				&& EngagementSdk.getSingletonInstance().getContext() != null
				&& EngagementSdk.getSingletonInstance().getActiveActivity() != null) {
			if (!EngagementSdk.getSingletonInstance().getActiveActivity()
					.isFinishing()) {
				dialog = new DialogSharedOffersDisplay(EngagementSdk
						.getSingletonInstance().getActiveActivity(),
						engagemetOffersBulkDataList);
				dialog.show();
			}
		}

	}

	private void saveConfigItem(ModelConfigApiResult.ModelConfigItem config) {
		if (config != null) {
			AppConfigPreferences.setUserConfigValues(AppClass.getContext(),
					config);
		}
	}

	private void saveUserProfile(
			ModelUserProfileResponce.ModelUserProfile customer) {
		if (customer != null) {
			LoginUserInfo.processCompleteInfo(customer, AppClass.getContext());
		}
	}

	private class ConfigMessageCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {

			// A message carrying a profile object has that profile processed with the stored
			// context before onProcessDone. The sends in this class carry no object, so they fall
			// to the checks below: what 0 means started and any other value means done.
			if (msg.obj != null
					&& msg.obj instanceof ModelUserProfileResponce.ModelUserProfile) {
				LoginUserInfo.processCompleteInfo(
						(ModelUserProfileResponce.ModelUserProfile) msg.obj,
						context);
				if (listener != null) {
					listener.onProcessDone(context);
				}
			} else if (msg.what == 0) {
				if (listener != null) {
					listener.onProcessStarted(context);
				}
			} else {
				if (listener != null) {
					listener.onProcessDone(context);
				}
			}

			return true;
		}

	}

}
