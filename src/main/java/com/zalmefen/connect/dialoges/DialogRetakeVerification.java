/*
 * Lets the user enter a VIP key, verifies it with the server and applies the returned session on
 * success. Confirm first goes through the demographics check; verifyVipKey runs either at once or
 * from that check's callbacks, on both verified and canceled. The request listener shows a shared
 * progress dialog on start and dismisses it when the request completes or ends with an error. A
 * successful response either opens the cheers rule dialog, whose confirmation sends the key again
 * with isRetake true, or stores the session, starts a profile refresh, broadcasts an outlets
 * update and shows a success dialog that closes this one.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.common.DemographicVerificationListener;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelVipKeyApiResult;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogRetakeVerification extends Dialog implements
		View.OnClickListener {

	private ProgressDialogCustom progressDialog;
	private EditText vipCodeInput;
	private String vipKey;
	/**
	 * Kept apart from getContext() and used for the request, the broadcast and most child dialogs.
	 */
	private Context context;

	public DialogRetakeVerification(Context context,
			DemographicVerificationListener verificationListener, int productId) {
		super(context, R.style.dialog_style_animation);
		setContentView(R.layout.dialog_retake_verification);
		this.context = context;
		bindViews();
	}

	private void bindViews() {
		TextView buyTextView = (TextView) findViewById(R.id.tv_buy);
		buyTextView.setOnClickListener(this);
		TextView tryItOutTextView = (TextView) findViewById(R.id.tv_try_it_out);
		tryItOutTextView.setOnClickListener(this);
		Button confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		vipCodeInput = (EditText) findViewById(R.id.et_vip_code);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_buy) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(String.format(
								Locale.ENGLISH,
								"%s://%s",
								context.getResources().getString(
										R.string.app_scheme),
								context.getResources().getString(
										R.string.productslist_deeplink)))));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			cancel();
		} else if (v.getId() == R.id.tv_try_it_out) {
			close();
		} else if (v.getId() == R.id.btn_confirm) {
			// A false result means no demographics dialog was shown, so the key is verified at
			// once; otherwise the listener callbacks verify it later.
			if (!EntertainerStaticMethods.isDemoGraphicsDialogShow(context,
					"purchase_history",
					new DemographicVerificationListener() {

						@Override
						public void onDemographicVerified() {
							verifyVipKey(false);
						}

						@Override
						public void onDemographicVerificationCanceled() {
							verifyVipKey(false);
						}
					}))
				verifyVipKey(false);
		}
	}

	private void verifyVipKey(final boolean isRetake) {
		try {
			// Read and trimmed on each call and kept in vipKey, so the response callbacks log the
			// same key that was sent.
			vipKey = vipCodeInput.getText().toString().trim();
			if (!ConnectionDetector.checkInternetConnection(getContext())) {
				new DialogCommonError(getContext(), getContext().getResources()
						.getString(R.string.connection_down)).show();
				return;
			}
			// Checks run in order, connectivity and then an empty key; either failure shows an
			// error dialog and sends no request.
			if (vipKey.equals("")) {
				new DialogCommonError(getContext(), getContext().getResources()
						.getString(R.string.vip_key_required)).show();
				return;
			}

			ApisRequestManager.makeVipkeyCall(context, isRetake, vipKey,
					new VolleyRequestListener() {

						@Override
						public void requestStarted() {
							// Created on the first request and reused by later ones, such as the
							// retake after the cheers rule.
							if (progressDialog == null)
								progressDialog = new ProgressDialogCustom(
										context);
							progressDialog.show();
						}

						@Override
						public void requestCompleted(Object responce) {
							if (progressDialog != null)
								progressDialog.dismiss();
							if (responce != null) {
								try {
									ModelVipKeyApiResult vipKeyApiResult = (ModelVipKeyApiResult) responce;
									// Treated as a failure when success is not "true" or the data
									// has no user id; the server message is shown only when
									// success is exactly "false", but both failure events are
									// logged either way.
									if (!vipKeyApiResult.getSuccess().equals(
											"true")
											|| vipKeyApiResult.getData()
													.getUser_id() == null) {
										if (vipKeyApiResult != null
												&& vipKeyApiResult
														.getSuccess().equals(
																"false")) {
											new DialogCommonError(
													context,
													vipKeyApiResult
															.getMessage())
													.show();
										}
										JSONObject data = new JSONObject();
										data.put("vip_key", vipKey);
										AnalyticsEventJsonHandler.logEvent(
												context,
												"VIPKey",
												"vip_key_failed",
												data, false);

										AnalyticsEventJsonHandler.logEvent(context, "VIPKey", "pin_failed", false);

									} else if (vipKeyApiResult.getData()
											.getIs_cheers() == 1
											&& vipKeyApiResult.getData()
													.getIs_product_unlocked() == 0) {
										// Reached when is_cheers is 1 and the product is still
										// locked (0), so the cheers rule must be accepted before
										// any session is applied.
										showCheersRule(vipKeyApiResult
												.getData().getLocation_id());
									} else {

										LoginUserInfo.processSessionInfo(
												vipKeyApiResult.getData(), context);

										// fetching user profile threaded
										new ThreadUserProfileUpdate(
												AppClass.getContext(), null).start();

										Intent updateUserInfo = new Intent(
												"com.zalmefen.cle.outlets");
										context.sendBroadcast(updateUserInfo);

										// The success dialog appears only when the data carries a
										// message, and its done button is what cancels this
										// dialog; with no message this dialog stays open.
										if (vipKeyApiResult.getData().getMessage() != null)
											new DialogCommonSuccess(
													context,
													vipKeyApiResult.getData()
															.getMessage(),
													context.getResources()
															.getString(
																	com.zalmefen.getaways.R.string.congratulation),
													new DialogCommonSuccess.OnDoneClickListener() {

														@Override
														public void onDoneClicked() {
															DialogRetakeVerification.this.cancel();
														}
													}).show();

										JSONObject eventData = new JSONObject();
										eventData.put("vip_key", vipKey);

										AnalyticsEventJsonHandler.logEvent(context,
												"VIPKey", "vip_key_added_card",
												eventData, false);

										AnalyticsEventJsonHandler.logEvent(context,
												"VIPKey", "successfully added", false);

										AppFlyerAnalyticHandler.trackEvent(
												context, "vipKey_success",
												new String[] { "vipKey" },
												new String[] { vipKey });
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Called after the handling above, so the base listener's behaviour
							// still runs for each completed response.
							super.requestCompleted(responce);
						}

						@Override
						public void requestEndedWithError(VolleyError error) {
							if (progressDialog != null)
								progressDialog.dismiss();
						}

						@Override
						public void requestEndedWithErrorResponce(
								ModelErrorResponce errorResponce) {
							if (progressDialog != null)
								progressDialog.dismiss();
							// The server's message is shown only for a present, unsuccessful error
							// response, but the failure analytics are logged regardless.
							if (errorResponce != null
									&& !errorResponce.getSuccess())
								new DialogCommonError(getContext(),
										errorResponce.getMessage()).show();

							JSONObject eventData = new JSONObject();
							try {
								eventData.put("vip_key", vipKey);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							AnalyticsEventJsonHandler.logEvent(context,
									"VIPKey",
									"vip_key_failed",
									eventData, false);

							AnalyticsEventJsonHandler.logEvent(context, "VIPKey", "pin_failed", false);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showCheersRule(String location_id) {
		new DialogAcceptCheersRule(
				context,
				location_id,
				new DialogAcceptCheersRule.OnCheersDateAcceptListener() {

					@Override
					public void onDOBConfirmed() {
						// Sends the same key again with isRetake true once the cheers rule is
						// confirmed.
						verifyVipKey(true);
					}
				}).show();

	}

	private void close() {
		cancel();
	}

}
