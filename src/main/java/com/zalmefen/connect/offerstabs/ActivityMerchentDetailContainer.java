/*
 * Shows one merchant's offers screen and keeps its favourite flag in the local database in step
 * with the user's taps. A merchant, an outlet or a deep-link URI arrives in the launch intent.
 * getIntentData and handleLaunchData pull identifiers from it, and loadMerchantDetail sends them
 * to ApisRequestManager. applyMerchant then stores the returned merchant and first outlet, adds
 * FragmentMerchantOffers, and forwards data to it through the notify methods. A local broadcast
 * receiver, registered only between onResume and onPause, reloads the data on demand. A worker
 * thread reads the favourite state and hands it back through a Handler on the main thread.
 */
package com.zalmefen.connect.offerstabs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.interfaces.OnInteractionMerchentListener;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelFavouriteInfo;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelMerchentApiResponce;
import com.zalmefen.connect.models.ModelOffersTab;
import com.zalmefen.connect.models.ModelOutletAttributes;
import com.zalmefen.connect.models.ModelOutletItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class ActivityMerchentDetailContainer extends AppCompatActivity implements View.OnClickListener, OnInteractionMerchentListener {
    /**
     * Used twice: as the intent extra key of the wrapping Bundle and as the parcelable key inside
     * that Bundle, and getIntentData reads both levels.
     */
    public static final String SELECTED_OUTLET = "currentSelectedOutlet";
    private ModelOutletItem   outlet;
    private ModelMerchant merchant;
    private ProgressBar    progressBar;
    private TextView       headerTitle;
    private Button         sharingSelectorButton;
    /**
     * Section type of the launching tab, kept as text, and null when no tab was passed; the value
     * "2" makes getIntentData set showDelivery to "1".
     */
    private String        launchedFromTab = null;
    private String         category;
    private FrameLayout    fragmentContainer;
    private ImageView      favouriteIcon;
    /**
     * Created in checkIsFav on the calling thread, so the worker thread's message is handled there
     * rather than on the worker.
     */
    private Handler        favouriteHandler;
    /**
     * Filled once by updateHeaderTitle from the outlet or merchant; updateFavourite saves these
     * attributes linked to the merchant.
     */
    private Collection<ModelOutletAttributes> outletAttributes;
    private FragmentMerchantOffers offersFragment;
    /**
     * Set from a deep link by handleLaunchData and passed to the detail request; outletId picks
     * which outlet to select after loading.
     */
    private String merchantId;
    private String outletId;
    private String showDelivery;

    /**
     * The merchant goes directly into the extras under "selected_merchant", which getIntentData
     * reads only when there is no SELECTED_OUTLET extra; if building the intent throws, nothing is
     * launched.
     */
    public static void startActivity(Activity activity, ModelMerchant merchant, String category, ModelOffersTab selectedTab) {
        Intent intent = new Intent(activity, ActivityMerchentDetailContainer.class);
        try {
            intent.putExtra("selected_merchant", merchant);
            intent.putExtra("category", category);
            if (null != selectedTab) {
                // getIntentData reads this back with getInt and turns it into text, so a section
                // type of 2 becomes "2".
                intent.putExtra("launched_from_tab", selectedTab.getSection_type());
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The outlet is wrapped in its own Bundle under SELECTED_OUTLET, matching the two-level read
     * in getIntentData.
     */
    public static void startActivity(Activity activity, ModelOutletItem outlet, String category, ModelOffersTab selectedTab) {
        Intent intent = new Intent(activity, ActivityMerchentDetailContainer.class);
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable(SELECTED_OUTLET, outlet);

            intent.putExtra(ActivityMerchentDetailContainer.SELECTED_OUTLET, bundle);
            intent.putExtra("category", category);
            if (null != selectedTab) {
                intent.putExtra("launched_from_tab", selectedTab.getSection_type());
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the data URI and the extras of an incoming intent, such as a deep link, so that
     * handleLaunchData can parse them in the new screen.
     */
    public static void startActivity(Activity context, Intent intent) {
        Intent i = new Intent(context, ActivityMerchentDetailContainer.class);
        if (null != intent && null != intent.getData()) {
            i.setData(intent.getData());
        }
        if (null != intent && null != intent.getExtras()) {
            i.putExtras(intent.getExtras());
        }
        context.startActivity(i);
    }

    /**
     * Shows the favourite icon, then queries favourite rows by user id and merchant id off the
     * main thread. If a row exists, the merchant is stored and marked favourite. Message 0 is sent
     * even after an exception, so FavouriteStateHandler always runs. Call it from the main thread,
     * because the Handler binds to the caller's looper.
     */
    public void checkIsFav() {
        favouriteIcon.setVisibility(View.VISIBLE);
        favouriteHandler = new Handler(new FavouriteStateHandler());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String userID = LoginUserInfo.getUserID(AppClass.getContext());
                    // With no logged-in user the database is not touched, but the message below is
                    // still sent.
                    if (null != userID) {
                        EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                        List<ModelFavouriteInfo> favouriteInfo = (List<ModelFavouriteInfo>) EntertainerDatabaseHandler.getObjectsColumsByIDValues(ModelFavouriteInfo.class,
                                ModelFavouriteInfo.getUserIDFieldName(), Long.valueOf(userID), ModelFavouriteInfo.getMerchentIDFieldName(), merchant.getId
                                        ());
                        if (null != favouriteInfo && favouriteInfo.size() > 0) {
                            EntertainerDatabaseHandler.insertORUpdateObject(ModelMerchant.class, merchant);
                            merchant.setIsFavourite(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != favouriteHandler) {
                    favouriteHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * An outlet extra and a merchant extra are read as alternatives, never both. For example,
     * launched_from_tab 2 gives launchedFromTab "2" and showDelivery "1"; a deep link parsed later
     * may overwrite showDelivery.
     */
    public void getIntentData() {
        if (null != getIntent().getExtras()) {
            if (getIntent().getExtras().containsKey(SELECTED_OUTLET)) {
                Bundle bundle = getIntent().getBundleExtra(SELECTED_OUTLET);
                outlet = bundle.getParcelable(SELECTED_OUTLET);
            } else {
                merchant = getIntent().getExtras().getParcelable("selected_merchant");
            }
            if (getIntent().getExtras().containsKey("launched_from_tab")) {
                launchedFromTab = String.valueOf(getIntent().getExtras().getInt("launched_from_tab"));
            }
            if (getIntent().getExtras().containsKey("category")) {
                category = getIntent().getExtras().getString("category");
            }
            if (null != launchedFromTab && launchedFromTab.equals("2")) {
                showDelivery = "1";
            }
        }
    }

    @Override
    public Button getSharingSelectorBtn() {
        return sharingSelectorButton;
    }

    /**
     * Sends every identifier known so far (outlet, merchant, deep-link merchantId, tab and
     * category) to the request manager, which builds the detail request from them; it is called
     * again on every reload and every deep link.
     */
    public void loadMerchantDetail() {

        ApisRequestManager.hitMerchentDetailApi(outlet, merchant,merchantId, launchedFromTab, category, new VolleyRequestListener() {

            @Override
            public void requestStarted() {
                notifyApiCallStarted();
            }

            @Override
            public void requestCompleted(Object responce) {
                // The isFinishing checks stop a late response from updating views or state of a
                // screen that is closing.
                if (!isFinishing()) {
                    ModelMerchentApiResponce merchentModel = (ModelMerchentApiResponce) responce;
                    applyMerchant(merchentModel.getData());
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (null != fragmentContainer) {
                        fragmentContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                if (!isFinishing()) {
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (null != fragmentContainer) {
                        fragmentContainer.setVisibility(View.VISIBLE);
                    }
                    try {
                        if (null != error && null != error.networkResponse) {
                            // A 403 status logs the user out; other network errors only hide the
                            // progress bar and show the container.
                            if (error.networkResponse.statusCode == 403) {
                                EntertainerConstants.logOutUser((Context) ActivityMerchentDetailContainer.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
                try {
                    if (!isFinishing()) {
                        if (null != progressBar) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (null != fragmentContainer) {
                            fragmentContainer.setVisibility(View.VISIBLE);
                        }
                        // An unsuccessful response with code 70 removes the stored favourite and
                        // closes the screen. Any other failure, or a null response, closes it only
                        // when no outlet is available to show. Every remaining case calls
                        // applyMerchant(null), which for a known outlet forwards a null merchant
                        // to the fragment and clears this.merchant.
                        if (null != errorResponce && !errorResponce.getSuccess() && errorResponce.getCode() == 70) {
                            removeFavouriteRecord();
                            finishDelayed();
                        } else if (null != errorResponce && !errorResponce.getSuccess() && null == outlet) {
                            finishDelayed();
                        } else if (null == errorResponce && null == outlet) {
                            finishDelayed();
                        } else {
                            applyMerchant(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void notifyApiCallStarted() {
        if (null != offersFragment) {
            offersFragment.notifyApiCallStarted();
        }
    }

    public void notifyFragmentsNewData(ModelMerchant merchant, String deliveryFlag) {
        if (null != offersFragment) {
            offersFragment.notifyMerchantDataUpdate(merchant, deliveryFlag);
        }
    }

    public void notifyOtherOutletOffersSelectedIndex(int selectedIndex) {
        if (null != offersFragment) {
            offersFragment.notifySelectedOutlet(selectedIndex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The favourite toggle flips the icon's selection first, and updateFavourite persists the new
     * state. A user who is not logged in is sent to the skip-mode screen instead.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_fav_merchant) {
            if (null != LoginUserInfo.getUserID(this)) {
                v.setSelected(!v.isSelected());
                updateFavourite(v.isSelected());
                if (null != merchant && null != outlet) {
                    GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() +
                            " - " + merchant.getName() + " - " + outlet.getName(), "favourite");
                }
            } else {
                EntertainerConstants.startSkipModeActivity(this);
            }
        }
    }

    /**
     * Order matters here: the intent must be read before bindViews, which adds the offers fragment
     * only when an outlet is already known, and views must be bound before updateHeaderTitle
     * writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);
        // The system language check runs only when the activity is being recreated from saved
        // state.
        if (null != savedInstanceState) {
            AppClass.checkSystemLanguage();
        }
        getIntentData();
        bindViews();
        updateHeaderTitle();
        loadMerchantDetail();
        // Passing null makes handleLaunchData use getIntent(); for a deep link it sends a second
        // detail request, this time with merchantId set.
        handleLaunchData(null);
        HermesTriggerController.triggerEvent("MERCHANT_PROFILE", null, null);
        AppBoyController.sendCustomEvent("MERCHANT_PROFILE");
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered in onPause and again here, so reloads only run while the
        // screen is in the foreground.
        unregisterUpdateReceiver();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed on directly because getIntent() still returns the one that
        // first started the activity.
        handleLaunchData(intent);
    }

    @Override
    protected void onPause() {
        unregisterUpdateReceiver();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        registerUpdateReceiver();
        super.onResume();
    }

    @Override
    public void reloadMerchentData() {
        loadMerchantDetail();
    }

    /**
     * Posts onBackPressed to run after 700 ms on the main looper; any exception it throws is
     * printed rather than propagated.
     */
    private void finishDelayed() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 700);
    }

    /**
     * After 700 ms this pushes the current merchant to the fragment, then looks for the outlet
     * whose id, as text, equals outletId. For example, outletId "45" with outlet ids 12 and 45
     * selects index 1. Nothing is selected when there is no match or no outletId.
     */
    private void scrollToSelectedOutlet() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyFragmentsNewData(merchant, showDelivery);
                if (null != outletId && null != merchant) {
                    List<ModelOutletItem> outlets = merchant.getOutlets();
                    if (null != outlets && outlets.size() > 0) {
                        for (int i = 0; i < outlets.size(); i++) {
                            String id = outlets.get(i).getId() + "";
                            if (outletId.equals(id)) {
                                notifyOtherOutletOffersSelectedIndex(i);
                                break;
                            }
                        }
                    }
                }
            }
        }, 700);
    }

    // Reloads the merchant details whenever an update broadcast arrives
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMerchantDetail();
        }
    };

    private void registerUpdateReceiver() {
        // Only local broadcasts with this action reach the receiver; each one triggers a fresh
        // loadMerchantDetail.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("com.zalmefen.cle.merchent.update"));
    }

    /**
     * The merchant id comes from the outlet's merchant, otherwise from merchant, and stays 0 when
     * neither is known. The favourite row is then deleted by user id and merchant id; a missing
     * user id makes Long.valueOf throw, and that is caught.
     */
    private void removeFavouriteRecord() {
        try {
            long merchentID = 0;
            if (null != outlet && null != outlet.getMerchant()) {
                merchentID = outlet.getMerchant().getId();
            } else if (null != outlet && null != outlet.getMerchant()) {
                merchentID = outlet.getMerchant().getId();
            } else if (null != merchant) {
                merchentID = merchant.getId();
            }
            EntertainerDatabaseHandler.removeObjectByIds(ModelFavouriteInfo.class, ModelFavouriteInfo.getUserIDFieldName(),
                    Long.valueOf(LoginUserInfo.getUserID(this)),
                    ModelFavouriteInfo.getMerchentIDFieldName(), merchentID);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void unregisterUpdateReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    /**
     * The outlet's merchant name takes priority over the merchant's own. The attributes are taken
     * only once, so later calls do not replace the ones first captured.
     */
    private void updateHeaderTitle() {
        if (null != outlet && null != outlet.getMerchant()) {
            headerTitle.setText(outlet.getMerchant().getName());
            if (null == outletAttributes) {
                outletAttributes = outlet.getAttributes();
            }
        } else if (null != merchant && null != merchant.getName()) {
            headerTitle.setText(merchant.getName());
            if (null == outletAttributes) {
                outletAttributes = merchant.getAttributes();
            }
        }
    }

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressbar_merchent);
        headerTitle = (TextView) findViewById(R.id.textview_header_title);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment_container);
        findViewById(R.id.iv_back).setOnClickListener(this);
        favouriteIcon = (ImageView) findViewById(R.id.iv_fav_merchant);
        favouriteIcon.setOnClickListener(this);
        sharingSelectorButton = (Button) findViewById(R.id.btn_sharing_selector);
        // With an outlet the offers fragment is shown at once; otherwise the progress bar stays
        // visible until a response arrives.
        if (null != outlet) {
            addOffersFragment();
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void addOffersFragment() {
        // Committing after the activity has saved its state throws IllegalStateException, which is
        // caught here.
        if (!isFinishing()) {
            try {
                offersFragment = FragmentMerchantOffers.newInstance(outlet);
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.add(R.id.fl_fragment_container, offersFragment);
                trans.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The featured flag of the merchant already held is copied onto the new one. With a known
     * outlet, the data goes straight to the fragment. Otherwise the first outlet becomes current,
     * the fragment is added if missing, and the selected outlet is scrolled to. Then the favourite
     * state is checked, the category colour applied and a screen event sent.
     */
    private void applyMerchant(ModelMerchant merchant) {
        if (!isFinishing()) {
            if (null != this.merchant && null != merchant) {
                merchant.setIsFeatured(this.merchant.isFeatured());
            }
            if (null != outlet) {
                notifyFragmentsNewData(merchant, showDelivery);
                this.merchant = merchant;
            } else {
                // this.merchant is replaced only when the response has at least one outlet, so a
                // merchant without outlets leaves the earlier one in place.
                if (null != merchant && null != merchant.getOutlets() && merchant.getOutlets().size() > 0) {
                    outlet = merchant.getOutlets().get(0);
                    this.merchant = merchant;
                }
                if (null == offersFragment) {
                    addOffersFragment();
                }
                scrollToSelectedOutlet();
                updateHeaderTitle();
            }
            if (null != this.merchant && null != LoginUserInfo.getUserID(this)) {
                checkIsFav();
            }
            if (null != merchant && null != sharingSelectorButton) {
                sharingSelectorButton.setBackgroundColor(EntertainerConstants.getCategoryColor(merchant
                        .getCategory()));
            }
            if (null != merchant && null != outlet) {
                GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() +
                        " - " + outlet.getName() + " - " + merchant.getName(), "outlet screens");
            }
        }
    }

    /**
     * Query parameters win. Without merchant_id the path is used instead: path "/123" gives
     * merchantId "123", and "/123/1" gives merchantId "123" with showDelivery "1". A non-empty id
     * hides the container until the reload finishes; intents without data only go to the
     * push-notification helper.
     */
    private void handleLaunchData(Intent intent) {
        try {
            if (intent == null) {
                intent = getIntent();
            }
            Uri data = intent.getData();
            EntertainerStaticMethods.showPushNotifications(this, intent);
            if (null != data) {
                merchantId=data.getQueryParameter("merchant_id");
                outletId = data.getQueryParameter("outlet_id");
                showDelivery = data.getQueryParameter("show_delivery");
                if(merchantId== null){
                    List<String> pathSegments = data.getPathSegments();
                    if (null != pathSegments) {
                        if (pathSegments.size() == 1) {
                           merchantId= data.getLastPathSegment();
                        } else if (pathSegments.size() > 1) {
                            merchantId = pathSegments.get(0);
                            showDelivery = pathSegments.get(1);
                        }
                    }
                }
                if (null != merchantId && !merchantId.equals("")) {
                    fragmentContainer.setVisibility(View.GONE);
                }
                loadMerchantDetail();
                AnalyticsEventJsonHandler.logEvent(this, "AppLaunch", "DeepLink", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding saves the attributes, linked to the merchant, then the merchant itself, then a
     * favourite row for the user. Removing deletes the favourite row, then the stored merchant's
     * attributes, then the stored merchant. Each path logs an analytics event carrying the
     * merchant id as text.
     */
    private void updateFavourite(boolean addToFav) {
        try {
            if (null != merchant) {
                EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("merchant_id", merchant.getId() + "");

                if (addToFav) {
                    if (null != outletAttributes) {
                        merchant.setAttributes(outletAttributes);
                        for (ModelOutletAttributes attributes : outletAttributes) {
                            attributes.setModelMerchant(merchant);
                            EntertainerDatabaseHandler.insertORUpdateObject(ModelOutletAttributes.class, attributes);
                        }
                    }
                    EntertainerDatabaseHandler.insertORUpdateObject(ModelMerchant.class, merchant);
                    merchant.setIsFavourite(1);
                    ModelFavouriteInfo favouriteInfo = new ModelFavouriteInfo();
                    favouriteInfo.setUser_id(Long.valueOf(LoginUserInfo.getUserID(this)));
                    favouriteInfo.setMerchent_id(merchant.getId());
                    EntertainerDatabaseHandler.insertORUpdateObject(ModelFavouriteInfo.class, favouriteInfo);
                    AnalyticsEventJsonHandler.logEvent(this, "Merchant Detail", "click_add_favourite", jsonObject, false);
                } else {
                    merchant.setIsFavourite(0);
                    EntertainerDatabaseHandler.removeObjectByIds(ModelFavouriteInfo.class, ModelFavouriteInfo.getUserIDFieldName(),
                            Long.valueOf(LoginUserInfo.getUserID(this)),
                            ModelFavouriteInfo.getMerchentIDFieldName(), merchant.getId());

                    List<Object> merchantInfo = (List<Object>) EntertainerDatabaseHandler.getObjectsByID(ModelMerchant.class, ModelMerchant.getIDFieldName(),
                            merchant.getId());
                    if (null != merchantInfo && merchantInfo.size() > 0) {
                        ModelMerchant storedMerchant = (ModelMerchant) merchantInfo.get(0);
                        if (null != storedMerchant.getAttributes() && storedMerchant.getAttributes().size() > 0) {
                            // The stored attribute collection is copied into a List<Object>
                            // because removeAllItems takes that type.
                            List<Object> mattributes = new ArrayList<Object> (storedMerchant.getAttributes());
                            EntertainerDatabaseHandler.removeAllItems(ModelOutletAttributes.class, mattributes);
                        }
                        EntertainerDatabaseHandler.removeObject(ModelMerchant.class, merchantInfo.get(0));
                    }
                    AnalyticsEventJsonHandler.logEvent(this, "Merchant Detail", "click_remove_favourite", jsonObject, false);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCurrentOutletByIndex(int index) {
    }
    /**
     * Only ever sets the icon to selected; a non-favourite result leaves the icon's current state
     * as it is.
     */
    private class FavouriteStateHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (null != merchant && merchant.getIsFavourite() == 1) {
                favouriteIcon.setSelected(true);
            }
            return true;
        }
    }
}
