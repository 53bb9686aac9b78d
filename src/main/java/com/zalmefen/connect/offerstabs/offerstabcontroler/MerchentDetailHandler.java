/*
 * Supports a merchant offers screen by formatting distances, running the offer-sharing flow
 * (selection counts, share button text, share dialog and its network request), placing calls,
 * fetching ride time and price estimates and deep-linking into the ride app, and opening
 * verification, web and buy-back dialogs. It holds the hosting Activity and a
 * FragmentMerchantOffers, and calls back into the fragment when verification ends, when a share or
 * buy-back finishes, and when ride times or prices arrive. Ride time and error results are kept in
 * fields, so makeCareemTimeRequest has to run before handleCareemClick can do more than report
 * loading. Call-state listening is registered and unregistered in pairs.
 */
package com.zalmefen.connect.offerstabs.offerstabcontroler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.DemographicVerificationListener;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.EntertainerRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogCareemTimesProducts;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogShareOffers;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.dialoges.WebviewDialog;
import com.zalmefen.connect.models.CareemErrorResponse;
import com.zalmefen.connect.models.CareemPriceResponse;
import com.zalmefen.connect.models.CareemTimeResponse;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelSectionedOfferItem;
import com.zalmefen.connect.offerstabs.DialogBuyBackOffer;
import com.zalmefen.connect.offerstabs.DialogBuyBackOfferNoBalance;
import com.zalmefen.connect.offerstabs.DialogBuyBackOfferSuccess;
import com.zalmefen.connect.offerstabs.FragmentMerchantOffers;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.connect.utils.CallStateListenerForDelivery;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.utils.XOREncryption;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MerchentDetailHandler {


	/**
	 * Receives callbacks for offer display, refresh and ride estimates. Every use is null-checked,
	 * so a handler built with a null fragment still works but has nothing to notify.
	 */
	private FragmentMerchantOffers offersFragment;
	/**
	 * Source of resources, system services and dialog parents for all methods, except
	 * handleCareemClick, which shows its dialogs on its own activity argument.
	 */
	private Activity activity;

	/**
	 * Careem responses
	 */
	private CareemTimeResponse careemTimeResponse;
	/**
	 * Filled only by a successful price request. The time response above and the error below are
	 * written only by makeCareemTimeRequest's listeners.
	 */
	private CareemPriceResponse careemPriceResponse;
	/**
	 * Once set, this makes handleCareemClick report that no cars are free, whatever the times
	 * hold, because the error check comes before any time check.
	 */
	private CareemErrorResponse careemErrorResponse;

	/**
	 * Created lazily on the first share request and reused, so repeated shares show and cancel the
	 * same dialog.
	 */
	private ProgressDialogCustom progressDialog;
	/**
	 * Kept after unregistering, so a later registerCallStateListener reuses the same listener
	 * instance.
	 */
	private CallStateListenerForDelivery callStateListener;

	/**
	 * Replaced on every showCallDialog call. The click listeners read this field, not a local, so
	 * they act on the most recent dialog.
	 */
	private Dialog callDialog;

	/**
	 * Shared analytics labels. doSharingSelected, sendShareOffersRequest and
	 * showBuyBackOfferSuccess overwrite them only when the merchant has a category, so otherwise
	 * the previous merchant's values are kept.
	 */
	private String category = "", categoriesAnalytics = "";

	/**
	 * Constructor
	 * @param ctx
	 */
	public MerchentDetailHandler(Activity ctx, FragmentMerchantOffers fragment){
		activity = ctx;
		offersFragment = fragment;
	}

	/**
	 * Returns the distance of merchant including "m" and "km"
	 *
	 * @param merchantJSON
	 * @return
	 */
	public String getDistance(JSONObject merchantJSON) {
		try {
			// A missing or non-numeric "distance" throws and falls to the empty result, the same
			// as a zero distance.
			if (merchantJSON.getLong("distance") == 0)
				return "";
			// Values up to and including 1000 stay in metres, e.g. 1000 gives "1000m". Above that,
			// long division truncates: 1999 gives "1" plus the km string.
			if (merchantJSON.getLong("distance") <= 1000) {
				return String.format("%sm", merchantJSON.getLong("distance"));
			} else {
				String km = activity.getResources().getString(R.string.km);
				return String.format("%s%s", merchantJSON.getLong("distance")
						/ 1000, km);
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns the distance including "m" and "km"
	 *
	 * @param distance
	 * @return
	 */
	public String getDistance(long distance) {
		// Zero means unknown and returns empty. Unlike the JSON overload, the metre suffix here
		// comes from resources too, e.g. 250 gives "250" plus R.string.m, and 2500 gives "2" plus
		// R.string.km.
		if (distance == 0)
			return "";
		try {
			if (distance <= 1000) {
				return String.format("%s%s", distance, activity.getResources().getString(R.string.m));
			} else {
				return String.format("%s%s", distance / 1000, activity.getResources().getString(R.string.km));
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns the distance of merchant including "m" and "km"
	 *
	 * @param merchantJSON
	 * @return
	 */
	public String getDistanceWithComma(JSONObject merchantJSON) {
		// Produces a fragment meant to be appended after other text, with fixed, untranslated
		// units, e.g. 2500 gives ", 2 km" and 800 gives ", 800 m".
		try {
			if (merchantJSON.getLong("distance") == 0)
				return "";
			if (merchantJSON.getLong("distance") <= 1000) {
				return ", " + merchantJSON.getLong("distance") + " " + "m";
			} else {
				return ", " + merchantJSON.getLong("distance") / 1000 + " " + "km";
			}
		} catch (Exception e) {
			return "";
		}
	}


	/**
	 * Region to handle the Listener callback.
	 */
	public interface OnVerificationDoneListener{

		/**
		 * Gives the offer's list position back along with a remarks string.
		 */
		public void onVerificationDone(int offerPosition, String remarks);
	}

	/**
	 * Shows the demographics dialog for the "merchant_detail" context with no listener, so nothing
	 * follows its result.
	 */
	public void handleVerifications(final int offerPosition) {
		EntertainerStaticMethods.isDemoGraphicsDialogShow(activity, "merchant_detail", null);
	}

	public void handleOfferClickDGVerifications(final int offerPosition){
		// Both the cancel and the verified callbacks go on to display the offer, so verification
		// never blocks the offer from opening.
		EntertainerStaticMethods.isDemoGraphicsDialogShow(activity, "pre_redemption", new DemographicVerificationListener() {
			@Override
			public void onDemographicVerificationCanceled() {
				if(offersFragment!=null) {
					offersFragment.handleOfferDisplay(offerPosition);
				}
			}

			@Override
			public void onDemographicVerified() {
				if(offersFragment!=null) {
					offersFragment.handleOfferDisplay(offerPosition);
				}
			}
		});
	}



	/**
	 * End Region to handle the Listener callback.
	 */


	/** Region for share offer */
	public int getSelectedOffersCounts(HashMap<Long, Integer> selectedOffers){
		// Sums the per-offer quantities, not the number of keys, e.g. {5→2, 9→1} gives 3. A null
		// map counts as 0.
		if(selectedOffers==null)
			return 0;
		int count = 0;
		for(Long key: selectedOffers.keySet()) {
			count += selectedOffers.get(key);
		}
		return count;
	}

	/**
	 * Hides the send button and clears every item's share check, leaving the list in its
	 * unselected state.
	 */
	public void resetSharing(Button sendPingButton, List<ModelSectionedOfferItem> sectionedOfferItems){
		if(sendPingButton != null)
			sendPingButton.setVisibility(View.GONE);
		resetSharingOffers(sectionedOfferItems);
	}

	public void resetSharingOffers(List<ModelSectionedOfferItem> sectionedOfferItems){
		if(sectionedOfferItems != null){
			for(int i = 0 ; i < sectionedOfferItems.size() ; i++){
				// The instanceof check also skips null entries, which would otherwise throw on the
				// cast.
				if(sectionedOfferItems.get(i) instanceof ModelSectionedOfferItem) {
					((ModelSectionedOfferItem)sectionedOfferItems.get(i)).setIsShareChecked(0);
				}
			}
		}
	}

	/**
	 * Handling of click offer ping.
	 * @param sendPingButton
	 * @param sharePingTextView
	 * @param sectionedOfferItems
	 */
	public List<ModelSectionedOfferItem> doSharing(Button sendPingButton, View sharePingTextView, List<ModelSectionedOfferItem> sectionedOfferItems, ModelMerchant merchant){
		try{
			// Toggles share mode. If the send button is showing, share mode ends: the button
			// hides, the share label is deselected and every check is cleared. Otherwise share
			// mode starts with a fresh button label. Exceptions are only printed.
			if(sendPingButton != null && sendPingButton.getVisibility() == View.VISIBLE){
				sendPingButton.setVisibility(View.GONE);
				if (sharePingTextView != null)
					sharePingTextView.setSelected(false);
				/**
				 * Resets Selection of offers
				 */

				for(int i = 0 ; i < sectionedOfferItems.size() ; i++){
					if(sectionedOfferItems.get(i) instanceof ModelSectionedOfferItem) {
						((ModelSectionedOfferItem)sectionedOfferItems.get(i)).setIsShareChecked(0);
					}
				}
			}else{
				sendPingButton.setVisibility(View.VISIBLE);
				resetShareButton(sendPingButton, merchant);
				if (sharePingTextView != null)
					sharePingTextView.setSelected(true);
			}


		}catch (Exception e){
			e.printStackTrace();
		}

		// The same list instance is returned, changed in place.
		return sectionedOfferItems;

	}

	/**
	 * Shows the remaining share allowance, maximum minus already used, with an empty first
	 * argument. Doubled spaces that this leaves in the format string are collapsed. If the
	 * customer data is missing, the plain share text is shown instead.
	 */
	public void resetShareButton(TextView shareButton, ModelMerchant merchant){
		if(merchant != null && shareButton != null){
			try{
				int offersLeftToEnable = merchant.getCustomer().getMax_number_allowed_shares() - merchant.getCustomer().getTotal_shares();
				shareButton.setText(String.format(activity.getResources().getString(R.string.left_to_ping_zero), "", offersLeftToEnable+"").replace("  ", " "));
			}catch (Exception e){
				shareButton.setText(String.format(activity.getResources().getString(R.string.share_offers), "").replace("  ", " "));
			}
		}

	}

	/**
	 * Chooses wording from the selected count and what would remain after sending, e.g. max 10,
	 * used 4, 2 selected leaves 4 and picks the multi text. A count of 0 with 1 or fewer remaining
	 * matches no branch and gets the single text.
	 */
	public void setShareButtonValues(Button sendPingButton, ModelMerchant merchant, int numberOfSelectedOffers){
		if(merchant != null){
			String shareButtonText = "";
			try{
				// The selection is subtracted here, so the remaining figure can reach zero or go
				// negative once the selection exceeds the allowance.
				int offersLeftToEnable = merchant.getCustomer().getMax_number_allowed_shares() - merchant.getCustomer().getTotal_shares() - numberOfSelectedOffers;

				if(numberOfSelectedOffers == 1 && offersLeftToEnable > 1) {
					shareButtonText =String.format(activity.getResources().getString(R.string.left_to_ping_single), numberOfSelectedOffers+"", offersLeftToEnable+"");
				}
				else if(numberOfSelectedOffers == 1 && offersLeftToEnable <= 1) {
					shareButtonText =String.format(activity.getResources().getString(R.string.left_to_ping_single_remaing), numberOfSelectedOffers+"", offersLeftToEnable+"");
				}
				else if(numberOfSelectedOffers <= 0 && offersLeftToEnable > 1) {
					shareButtonText =String.format(activity.getResources().getString(R.string.left_to_ping_zero), numberOfSelectedOffers+"", offersLeftToEnable+"");
				}
				else if(numberOfSelectedOffers > 1 && offersLeftToEnable > 1) {
					shareButtonText =String.format(activity.getResources().getString(R.string.left_to_ping_multi), numberOfSelectedOffers+"", offersLeftToEnable+"");
				}
				else if(numberOfSelectedOffers > 1 && offersLeftToEnable <= 1){
					shareButtonText =String.format(activity.getResources().getString(R.string.left_to_ping_multi_remaing), numberOfSelectedOffers+"", offersLeftToEnable+"");
				}
				else{
					shareButtonText =String.format(activity.getResources().getString(R.string.left_to_ping_single), numberOfSelectedOffers+"", offersLeftToEnable+"");
				}

				sendPingButton.setText(shareButtonText);
			}catch (Exception e){
				if(sendPingButton != null)
					sendPingButton.setText(String.format(activity.getResources().getString(R.string.share_offers), "").replace("  ", " "));
			}
		}else{
			sendPingButton.setText(String.format(activity.getResources().getString(R.string.share_offers), "").replace("  ", " "));
		}
	}

	/**
	 * Initiate sharing process
	 * @param ctx
	 * @param merchant
	 */
	public void doSharingSelected(final Activity ctx, ModelMerchant merchant,
								  HashMap<Long, Integer> selectedOffers,
								  long merchantID, long dataOutletID){
		// With nothing selected only an error is shown. The analytics events below still fire in
		// either case.
		if (getSelectedOffersCounts(selectedOffers) == 0) {
			new DialogCommonError(ctx, ctx.getResources().getString(R.string.please_select_atleast)).show();
		} else {

			try {
				// Only the first comma-separated category is passed to the dialog, e.g.
				// "Dining,Spa" gives "Dining". A null category gives an empty string.
				String categoryArray[] = merchant.getCategory() != null ? merchant.getCategory().split(",") : new String[0];
				if (categoryArray.length > 0)
					showShareOffersDialog(ctx, merchant, categoryArray[0], selectedOffers);
				else
					showShareOffersDialog(ctx, merchant, "", selectedOffers);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		String categoryName = null;
		if(merchant != null){
			categoryName = merchant.getCategory();
			categoriesAnalytics = merchant.getCategoriesAnalytics();
		}
		if(categoryName != null)
			category = categoryName;

		AnalyticsEventJsonHandler.logEvent(ctx, "Merchant Detail", "share_click"
				, "{\"merchant_id\":\""+merchantID+"\"}",false, category, categoriesAnalytics);

		//Firing merchant open click
		AnalyticsEventJsonHandler.logEvent(ctx, "Pinged", "click_open"
				, "{\"merchant_id\":\"" + merchantID + "\"}", true, category, categoriesAnalytics);

		//Outlet selection
		AnalyticsEventJsonHandler.logEvent(ctx, "Pinged", "Outlet_selected"
				, "{\"outlet_id\":\""+dataOutletID+"\",\"merchant_id\":\""+merchantID+"\"}",false, category, categoriesAnalytics);
	}
	/** End Region for share offer */

	/**
	 * Show the dialog for sharing offers
	 * @param ctx
	 * @param merchant
	 * @param digitalSection
	 */
	private void showShareOffersDialog(Activity ctx, final ModelMerchant merchant, String digitalSection, HashMap<Long, Integer> selectedOffers){

		// The dialog reports the entered mobile number and the possibly edited selection, and that
		// selection, not the one passed in here, is sent.
		DialogShareOffers shareDialog = new DialogShareOffers(ctx, merchant, digitalSection, selectedOffers ,
				new DialogShareOffers.OnShareSendListener() {
					@Override
					public void onDoneClicked(String mobile, HashMap<Long, Integer> selectedOffers) {
						sendShareOffersRequest(mobile, selectedOffers, merchant);
					}
				});
		shareDialog.show();

	}
	/**
	 * Sends the request for sharing offers
	 * @param mobile
	 * @param selectedOffers
	 * @param merchant
	 */

	@SuppressLint("InlinedApi")
	private void sendShareOffersRequest(String mobile, HashMap<Long, Integer> selectedOffers, final ModelMerchant merchant){
		// Labels are refreshed from this merchant before the request, so the success and failure
		// events below use its category.
		if(merchant.getCategory()!=null)
			category = merchant.getCategory();
		categoriesAnalytics = merchant.getCategoriesAnalytics();

		// Callbacks arrive in order requestStarted, then one of the end or completion methods.
		// Both requestEndedWithError and requestCompleted cancel the progress dialog and ask the
		// fragment to refresh its offers.
		ApisRequestManager.makeShareOffersRequest(activity, mobile, selectedOffers,

				new VolleyRequestListener() {
					@Override
					public void requestStarted() {
						super.requestStarted();

						if(progressDialog == null)
							progressDialog = new ProgressDialogCustom(activity);
						progressDialog.show();
					}

					@Override
					public void requestEndedWithError(VolleyError error) {
						if(progressDialog != null)
							progressDialog.cancel();

						if(offersFragment != null)
							offersFragment.notifyRefreshOffers();

						AnalyticsEventJsonHandler.logEvent(activity, "Ping Card"
								, "ping_failed", "{\"merchant_id\":\""+merchant.getId()+"\"}",false);

						super.requestEndedWithError(error);
					}

					@Override
					public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
						// A refused share (the API's error reply, e.g. an e-mail of no member) shows its message.
						if(errorResponce != null && errorResponce.getMessage() != null)
							new DialogCommonError(activity, errorResponce.getMessage()).show();
					}

					@Override
					public void requestCompleted(String response) {
						try{
							if(response!=null){
								JSONObject respobj = new JSONObject(response);
								// A share counts as sent only when data.status is true, in which
								// case data.message is shown. A missing "data" object throws, is
								// caught, and logs no event.
								if(respobj.getJSONObject("data")!=null & respobj.getJSONObject("data").getBoolean("status")){
									new DialogCommonSuccess(activity, respobj.getJSONObject("data").getString("message")).show();
									AnalyticsEventJsonHandler.logEvent(activity, "Ping Card"
											, "ping_sent", "{\"merchant_id\":\""+merchant.getId()+"\"}",false, category, categoriesAnalytics);
								}else{
									AnalyticsEventJsonHandler.logEvent(activity, "Ping Card"
											, "ping_failed", "{\"merchant_id\":\""+merchant.getId()+"\"}",false, category, categoriesAnalytics);
								}
							}else{
								AnalyticsEventJsonHandler.logEvent(activity, "Ping Card"
										, "ping_failed", "{\"merchant_id\":\""+merchant.getId()+"\"}",false, category, categoriesAnalytics);
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						if(progressDialog != null)
							progressDialog.cancel();

						if(offersFragment != null)
							offersFragment.notifyRefreshOffers();

						super.requestCompleted(response);
					}
				});
	}

	/**
	 * Builds a titleless confirmation dialog that shows the number. Cancel just closes it, and
	 * Call hands a "tel:" URI to whatever activity handles it.
	 */
	public void showCallDialog(final String number){
		callDialog = new Dialog(activity, R.style.dialog_style_simple);
		callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		callDialog.setContentView(R.layout.layout_call_dialog);
		TextView call = (TextView) callDialog.findViewById(R.id.textview_call_no);
		call.setText(number);

		callDialog.findViewById(R.id.textview_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(callDialog!=null)
					if (callDialog.isShowing()) {
						callDialog.dismiss();
					}
			}
		});

		TextView callButton = (TextView) callDialog.findViewById(R.id.textview_call);
		callButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(callDialog!=null)
					if (callDialog.isShowing())
						callDialog.dismiss();

				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("tel:"
							+ number));
					activity.startActivity(intent);
					callDialog.dismiss();
				} catch (ActivityNotFoundException e) {
					// Reached when no installed app can handle the tel URI, for example on devices
					// without telephony.
					Toast.makeText(activity,
							"Call not supported", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		callDialog.show();

	}



	/* Care em work here */

	/**
	 * HandleClick on careem icon
	 * @param latitude Drop-off latitude
	 * @param longitude Drop-off longitude
	 * @param nickName merchant name
	 * @param activity Activiy
	 */
	public void handleCareemClick(Double latitude, Double longitude, String nickName, Activity activity){
		// Decides from the stored estimates: both null means the time request has not answered
		// yet, a stored error or an empty list means no cars, one time opens the app directly, and
		// several let the user pick a product first.
		if(careemTimeResponse == null && careemErrorResponse == null){
			//Loading case
			new DialogCommonSuccess(activity, this.activity.getResources().getString(R.string.wait_for_loading)).show();
		}else if(careemErrorResponse != null){
			new DialogCommonSuccess(activity, this.activity.getResources().getString(R.string.all_cars_are_full)).show();
		}else if(careemTimeResponse != null && careemTimeResponse.getTimes().size() == 0){
			new DialogCommonSuccess(activity, this.activity.getResources().getString(R.string.all_cars_are_full)).show();
		}else if(careemTimeResponse != null && careemTimeResponse.getTimes().size() == 1){
			openCareemApp(careemTimeResponse.getTimes().get(0), latitude, longitude, nickName);
		}else if(careemTimeResponse != null && careemTimeResponse.getTimes().size() > 1){
			new DialogCareemTimesProducts(activity, careemTimeResponse, latitude, longitude,
					nickName, new DialogCareemTimesProducts.CareemTimeProductSelectListener() {
				@Override
				public void onCareemProductSelected(CareemTimeResponse.CareemTime time, Double latitude, Double longitude, String nickName) {
					openCareemApp(time, latitude, longitude, nickName);
				}
			}).show();
		}
	}

	/**
	 * Requests the Careem time estimate
	 */
	public void makeCareemTimeRequest(){
		// Stores the time response for handleCareemClick and passes it to the fragment. A response
		// of the wrong type makes the cast throw, and the fragment then receives null.
		ApisRequestManager.hitCareemTimeEstimateApi(new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try{
					careemTimeResponse = (CareemTimeResponse) response;
					ELog.logInfo("Careem Time : " + careemTimeResponse.toString());
					if(offersFragment != null){
						offersFragment.onCareemTimesLoaded(careemTimeResponse);
					}
				}catch (Exception e){
					e.printStackTrace();
					if(offersFragment != null)
						offersFragment.onCareemTimesLoaded(null);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Only an error body that parses as CareemErrorResponse is stored. Other failures
				// leave the fields unchanged and send null to the fragment.
				Object errorObject = EntertainerRequestManager.handleErrorParsing(error, CareemErrorResponse.class);
				if(errorObject != null && errorObject instanceof CareemErrorResponse){
					ELog.logInfo("Careem Time Error : " + errorObject.toString());
					careemErrorResponse = (CareemErrorResponse) errorObject;
					if(offersFragment != null)
						offersFragment.onCareemTimesLoaded(careemErrorResponse);
				}else{
					if(offersFragment != null)
						offersFragment.onCareemTimesLoaded(null);
				}
			}
		});
	}

	/**
	 * Sorts the given list in place by ascending eta, e.g. 7, 3, 5 becomes 3, 5, 7. Equal etas
	 * keep their order because the sort is stable. It changes careemTimeResponse only when that
	 * object's list is the one passed.
	 */
	public void orderCareenTime(CareemTimeResponse careemTimeData){
		Collections.sort(careemTimeData.getTimes(), new Comparator<CareemTimeResponse.CareemTime>(){
			@Override
			public int compare(CareemTimeResponse.CareemTime obj1, CareemTimeResponse.CareemTime obj2) {
				if(obj1.getEta() > obj2.getEta())
					return 1;
				else if(obj1.getEta() < obj2.getEta())
					return -1;
				else
					return 0;
			}
		});
	}


	/**
	 * Requests the Careem price estimate
	 */
	public void makeCareemPriceRequest(Double latitude, Double longitude, String defaultproductID){
		String productID ;
		// With no product given, the first stored time's product is used, which is the smallest
		// eta after orderCareenTime. If there are no times as well, productID stays null.
		if(defaultproductID == null && careemTimeResponse != null && careemTimeResponse.getTimes().size() > 0)
			productID = careemTimeResponse.getTimes().get(0).getProduct_id() + "";
		else
			productID = defaultproductID;

		// Any failure, including a wrong-typed response, sends null to the fragment, and
		// careemPriceResponse keeps its previous value.
		ApisRequestManager.hitCareemPriceEstimateApi(latitude, longitude, productID, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try{
					careemPriceResponse = (CareemPriceResponse) response;
					ELog.logInfo("Careem Price : " + careemPriceResponse.toString());
					if(offersFragment != null)
						offersFragment.onCareemPriceLoaded(careemPriceResponse);
				}catch (Exception e){
					if(offersFragment != null)
						offersFragment.onCareemPriceLoaded(null);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(offersFragment != null)
					offersFragment.onCareemPriceLoaded(null);
			}
		});
	}

	/**
	 * If the app is installed, a deep link is built with the client id, client name, optional
	 * pickup, drop-off, optional product and nickname. Otherwise the store listing is opened.
	 */
	private void openCareemApp(CareemTimeResponse.CareemTime careemTimes, Double latitude, Double longitude, String nickName){
		if(isPackageInstalled("com.careem.acma", this.activity)){
			String currentLat = AppPreferences.getDeviceLatitude(activity);
			String currentLong = AppPreferences.getDeviceLongitude(activity);
			String careemURL = "careem://?client_id=" + XOREncryption.decryptFromCKey(CLibController.getInstance().getCR(""));

			careemURL += "&action=setPickup";

			String client_Name = "OffersApp";

			careemURL += "&client_name="+client_Name;

			// Pickup is added only when both stored device coordinates are not the string "0".
			// Otherwise the link omits pickup and leaves it to the ride app.
			if(!currentLat.equals("0") && !currentLong.equals("0")){
				careemURL += "&pickup[latitude]=" + currentLat + "&" +
						"pickup[longitude]=" + currentLong ;
			}
			careemURL += "&dropoff[latitude]=" + latitude + "&" +
					"dropoff[longitude]=" + longitude ;

			if(careemTimes != null){
				careemURL+= "&product_id="+careemTimes.getProduct_id() ;
			}

			if(nickName != null){
				// "&" in the merchant name is encoded so it cannot split the query. Spaces are
				// encoded once over the whole URL below, e.g. "Cafe & Co" becomes
				// "Cafe%20%26%20Co".
				nickName = nickName.replace("&", "%26");
				careemURL += "&dropoff[nickname]=" + nickName;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(careemURL.replace(" ", "%20")));
			activity.startActivity(intent);

		}else{
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + "com.careem.acma")));
			} catch (android.content.ActivityNotFoundException anfe) {
				anfe.printStackTrace();
				// Fallback for devices where nothing handles the market: scheme. This second
				// startActivity is not guarded.
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ "com.careem.acma")));
			}
		}
	}

	/**
	 * Checks if the package is already installed
	 * @param targetPackage package name
	 * @param context context
	 * @return true/false
	 */
	private boolean isPackageInstalled(String targetPackage, Context context) {
		// Presence is judged only by whether getPackageInfo throws NameNotFoundException. The
		// returned info is ignored.
		PackageManager pm= context.getPackageManager();
		try {
			pm.getPackageInfo(targetPackage,PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Care em code ends here */

	/**
	 * Checks whether location providers are enabled, showing an error dialog if none is
	 * @return true/false
	 */
	public boolean isGPSEnabled(){
		// Either the GPS or the network provider is enough. If both are off, an error dialog is
		// shown. Any exception, such as a missing service, returns false with no dialog.
		boolean enabled = false;
		try {
			LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if(!gpsEnabled && !networkEnabled){
				new DialogCommonError(activity, activity.getResources().getString(R.string.location_is_of_for_uber)).show();
				return false;
			}
			enabled = true;
		}catch (Exception e){
		}
		return enabled;
	}

	/**
	 * Sharing is allowed only while used shares are strictly below the maximum, e.g. 2 of 3 gives
	 * true and 3 of 3 gives false. A missing customer object or key gives false.
	 */
	public boolean isUserCanShareOffers(JSONObject merchantJSON){
		try {
			JSONObject customerDetails = merchantJSON.getJSONObject("customer");
			if (customerDetails.getInt("total_shares") < customerDetails.getInt("max_number_allowed_shares"))
				return true;
			else
				return false;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}


	/*************Digital Menu Section *********************/

	public String getDigitalSectionInfo(ModelOutletItem data, ModelMerchant dataMerchant){
		// The merchant argument takes priority. The outlet's merchant is consulted only when
		// dataMerchant is null, so a merchant without a digital section yields null rather than
		// falling back. A non-null category is required even though it is not returned.
		if(dataMerchant!=null && dataMerchant.getCategory()!=null && dataMerchant.getDigital_section()!=null
				&& !dataMerchant.getDigital_section().equals(""))
			return dataMerchant.getDigital_section();
		else if(dataMerchant==null && data!=null && data.getMerchant()!=null && data.getMerchant().getCategory()!=null
				&& data.getMerchant().getDigital_section()!=null && !data.getMerchant().getDigital_section().equals(""))
			return data.getMerchant().getDigital_section();
		else
			return null;
	}

	/**
	 * Same priority as getDigitalSectionInfo, but without the category or emptiness checks, so an
	 * empty cuisine string is returned as is.
	 */
	public String getCuisineInfo(ModelOutletItem data, ModelMerchant dataMerchant){
		if(dataMerchant!=null && dataMerchant.getCuisine()!=null)
			return dataMerchant.getCuisine();
		else if(dataMerchant==null && data!=null && data.getMerchant()!=null && data.getMerchant().getCuisine()!=null)
			return data.getMerchant().getCuisine();
		else
			return null;
	}

	/**************Merlin Offer *******************/
	public void showMerlinOfferRedemption(ModelSectionedOfferItem data, ModelOutletItem outlet){
		// The URL map is keyed by the outlet id as a string. A missing or empty URL for this
		// outlet shows nothing.
		if(data != null && outlet != null && data.getOutletMerlinUrls() != null
				&& data.getOutletMerlinUrls().containsKey(outlet.getId() + "")
				&& !TextUtils.isEmpty(data.getOutletMerlinUrls().get(outlet.getId() + ""))){
			WebviewDialog webviewDialog = new WebviewDialog(activity);
			if(!TextUtils.isEmpty(data.getMerlinTitle()))
				webviewDialog.setTitle(data.getMerlinTitle());
			webviewDialog.loadPage(data.getOutletMerlinUrls().get(outlet.getId() + ""));
			webviewDialog.show();
		}
	}


	/************** Show and Go Offer ********************/

	public void onDoShowAndGoOfferRedemption(ModelMerchant data){
		// No null or emptiness check is made on data or its URL. The title is set only when the
		// name is non-empty.
		WebviewDialog webviewDialog = new WebviewDialog(activity);
		if(!TextUtils.isEmpty(data.getName()))
			webviewDialog.setTitle(data.getName());
		webviewDialog.loadPage(data.getShowAndGoUrl());
		webviewDialog.show();
	}


	/*************** Register listener for call state changes **************/
	public void registerCallStateListener(){
		// Registering again with the same listener only updates its events.
		// unRegisterCallStateListener must be called to stop updates, since nothing here does it
		// automatically.
		try {
			if (callStateListener == null) {
				callStateListener = new CallStateListenerForDelivery();
			}
			TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Uses LISTEN_NONE with the same instance to detach it. This does nothing if registration
	 * never happened.
	 */
	public void unRegisterCallStateListener() {
		try {
			if (callStateListener != null) {
				TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}




	/**************** Handle Buy back credits **********************/
	public void handleBuyBackOffer(ModelSectionedOfferItem offerItem, ModelMerchant merchant){
		// Only a successful purchase leads on, to the success dialog. Closing without buying does
		// nothing.
		DialogBuyBackOffer buyBackOfferDialog = new DialogBuyBackOffer(activity,
				offerItem,
				merchant,
				new DialogBuyBackOffer.OnBuyBackListener() {
					@Override
					public void onOfferBoughtSuccessfully(ModelSectionedOfferItem offerData, ModelMerchant merchantData) {
						showBuyBackOfferSuccess(offerData, merchantData);
					}

					@Override
					public void onCloseClicked() {

					}
				});
		buyBackOfferDialog.show();
	}

	/**
	 * Informational only: the close callback is empty, so nothing is refreshed.
	 */
	public void handleBuyBackOfferNoBalance(ModelSectionedOfferItem offerItem, ModelMerchant merchant){
		DialogBuyBackOfferNoBalance buyBackOfferDialog = new DialogBuyBackOfferNoBalance(activity,
				offerItem,
				merchant,
				new DialogBuyBackOfferNoBalance.OnBuyBackListener() {
					@Override
					public void onCloseClicked() {

					}
				});
		buyBackOfferDialog.show();
	}

	/**
	 * The labels are updated only when a category exists, and the analytics event below uses
	 * whatever values they then hold.
	 */
	private void showBuyBackOfferSuccess(ModelSectionedOfferItem offerItem, ModelMerchant merchant){
		if(merchant != null){
			if(merchant.getCategory() != null){
				category = merchant.getCategory();
				categoriesAnalytics = merchant.getCategoriesAnalytics();
			}
		}
		DialogBuyBackOfferSuccess buyBackOfferDialog = new DialogBuyBackOfferSuccess(activity, offerItem,
				merchant,
				new DialogBuyBackOfferSuccess.OnBuyBackSuccessDialogListener() {
					// Closing the success dialog broadcasts a balance update and refreshes offers,
					// so the purchase is reflected on screen only after the user dismisses it.
					@Override
					public void onCloseClicked() {
						//Updating the balances.
						EntertainerConstants.sendBroadcastForSmilesUpdate(activity);
						if(offersFragment!=null)
							offersFragment.notifyRefreshOffers();

					}
				});
		buyBackOfferDialog.show();

		if(offerItem != null && merchant != null){
			AnalyticsEventJsonHandler.logEvent(activity, "Merchant Detail", "click_offer_buyback",
					"{\"offer_id\":\""+offerItem.getOffer_id()+"\",\"merchant_id\":\""+merchant.getId()+"\"}",false, category, categoriesAnalytics);
		}
	}
	/*************** End of Handle Buy back credits ************************************************/


}
