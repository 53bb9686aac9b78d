/*
 * Builds and drives a merchant detail screen: a recycler whose rows come from one of two flat
 * lists of mixed row models, one for dine-in and one for delivery, each led by a header object.
 * onViewCreated seeds both lists with only their headers and shows a loading state.
 * notifyMerchantDataUpdate then rebuilds the lists from the merchant's offer sections, attributes
 * and delivery menus on a worker thread, and posts to a Handler so that refreshOffersList points
 * the adapter at the right list on the thread that made the handler. The click, checkbox and
 * row-touch listeners bound in setScreenViews read deliveryMode to decide which list a position
 * indexes. From there they route to redemption dialogs, outlet selection, offer sharing and
 * contact actions.
 */
package com.zalmefen.connect.offerstabs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.MerchentOffersRecyclerViewAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.common.DemographicVerificationListener;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customlibs.recyclerviewpager.PullZoomRecyclerView;
import com.zalmefen.connect.customlibs.stickyrecyclerdecorator.PinnedHeaderItemDecoration;
import com.zalmefen.connect.dialoges.BookingRequestDialog;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.InviteOutletDialog;
import com.zalmefen.connect.dialoges.WebviewDialog;
import com.zalmefen.connect.gamification.activity.RecentReviewsActivity;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.gamification.controller.player.PlayerController;
import com.zalmefen.connect.gamification.utils.CustomerInfo;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.interfaces.InterfaceOfferAdaptorListener;
import com.zalmefen.connect.interfaces.InterfacePopupRedeemListener;
import com.zalmefen.connect.interfaces.OnInteractionMerchentListener;
import com.zalmefen.connect.maps.ActivityOutletMap;
import com.zalmefen.connect.models.CareemPriceResponse;
import com.zalmefen.connect.models.CareemTimeResponse;
import com.zalmefen.connect.models.DeliverySectionModel;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelMerchantAdditionalInfo;
import com.zalmefen.connect.models.ModelMerchantAttributesSeperator;
import com.zalmefen.connect.models.ModelMerchantDetailItem;
import com.zalmefen.connect.models.ModelOfferTypeSperator;
import com.zalmefen.connect.models.ModelOffersSectionItem;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelOutletTAInfo;
import com.zalmefen.connect.models.ModelSectionedOfferItem;
import com.zalmefen.connect.models.ModelViewMoreAttrivutes;
import com.zalmefen.connect.offerstabs.offerstabcontroler.MerchentDetailHandler;
import com.zalmefen.connect.utils.AppSettingsPreference;
import com.zalmefen.connect.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that expects its host activity to implement OnInteractionMerchentListener. onAttach
 * stores the host as listener, and this class uses it for the sharing selector button, for
 * switching the outlet by index and for reloading merchant data. The list-building code also needs
 * the maps and lists that onViewCreated creates, so merchant data has to arrive after the view
 * exists.
 */
public class FragmentMerchantOffers extends OfferTabParentFragment {

    /* Constants */
    public static final int ITEM_TYPE_HEADER = 0;
    /**
     * View-type codes shared with the adapter. The header, separator and detail codes are set on
     * the row models built in this class, and ITEM_TYPE_OFFER is the value bindItemTouch compares
     * with getItemViewType to decide that a tapped row is an offer. The values are not contiguous,
     * so a new code must not reuse any number in this list.
     */
    public static final int ITEM_TYPE_SEPARATOR = 1;
    public static final int ITEM_TYPE_OFFER = 3;
    public static final int ITEM_TYPE_DETAIL = 15;
    public static final int ITEM_TYPE_ATTRIBUTE_SEGMENT_TITLE = 16;
    public static final int ITEM_TYPE_ATTRIBUTE_SEGMENT = 17;
    public static final int ITEM_TYPE_ATTRIBUTE_VIEW_MORE = 18;
    public static final int ITEM_TYPE_ADDITIONAL_INFO = 20;
    public static final int ITEM_TYPE_DELIVERY_MENU_DETAIL = 8;
    public static final int ITEM_TYPE_DELIVERY_MENU_SECTION = 9;
    public static final int ITEM_TYPE_DELIVERY_HEADER = 10;
    /**
     * Redeemability codes compared with getRedeemability. REDEEMABLE sends redeemOffer through the
     * pre-redemption demographic check. REDEEMED is the state the buy-back branches in
     * bindItemTouch test, and it is also the value onOfflineOfferRedeemed writes back onto a row.
     */
    public static final int REDEEM_TYPE_NON_REDEEMABLE = 0;
    public static final int REDEEM_TYPE_REDEEMED = 1;
    public static final int REDEEM_TYPE_REDEEMABLE = 2;
    /**
     * Argument-bundle key under which newInstance stores the outlet and onCreate reads it back.
     */
    public static final String SELECTED_OUTLET = "currentSelectedOutlet";
    /* Class Level Params */
    private OnInteractionMerchentListener listener;
    /**
     * Created in setScreenViews and given the very list objects held in dineInItems or
     * deliveryItems, so in-place changes to those lists show up once the adapter is notified.
     */
    private MerchentOffersRecyclerViewAdaptor offersAdaptor;
    private ModelOutletItem outlet;
    private ModelMerchant merchant;
    /**
     * Zero means no merchant id is known yet; onHiddenChanged skips its open event while the value
     * stays at zero.
     */
    private long merchantId = 0;
    /**
     * Latches after the first automatic outlet picker in refreshOffersList, so later data reloads
     * do not open it again.
     */
    private boolean featuredPopupShown = false;
    private PullZoomRecyclerView merchantOffersRecycler;
    /**
     * Chooses which list every position-based lookup uses. It is set from the delivery flag, by
     * refreshOffersList, and by the two tab clicks.
     */
    private boolean deliveryMode = false;
    /* Dialoges */
    private InviteOutletDialog inviteDialog;
    private BookingRequestDialog bookingDialog;
    /**
     * The outlet-confirmation popup. Its button handlers check it for null before dismissing it.
     */
    private Dialog outletSelectionDialog;
    /**
     * Kept so that onActivityResult can pass results to the success dialog shown after a
     * redemption.
     */
    private RedemptionSuccessDialog redemptionDialog;
    /* Segment Data */
    private List dineInItems;
    private List deliveryItems;
    /**
     * Maps a product SKU to that section's offer list. addSectionOffers fills it, and the
     * expand/collapse handler uses it to know which rows to insert or remove after a separator.
     */
    private HashMap<String, List> sectionOffers;
    /**
     * All attribute rows built by addMerchantAttributes. Only the first two are placed in
     * dineInItems; onViewMoreAttributesClicked inserts or removes the rest.
     */
    private ArrayList<Object> attributeItems;
    /**
     * Receives the worker thread's completion message. It is replaced on every
     * notifyMerchantDataUpdate call.
     */
    private Handler handler;
    private MerchentDetailHandler detailHandler;
    private String category;
    /**
     * Maps an offer id to how often it is ticked for sharing. The sum is obtained through
     * detailHandler.getSelectedOffersCounts and checked against the member's share limit.
     */
    private HashMap<Long, Integer> selectedOfferCounts;
    /**
     * Stays empty until onCreate derives it from the outlet's merchant category.
     */
    private String analyticsCategory = "";
    /**
     * Stays null until merchant data carries a value. The open event logged in onCreate therefore
     * passes null.
     */
    private String categoriesAnalytics;

    public FragmentMerchantOffers() {
        // Required empty public constructor
    }

    /**
     * The outlet goes into the arguments bundle rather than a field, so onCreate can read it back
     * both for a new fragment and for one the framework recreates from saved state.
     */
    public static FragmentMerchantOffers newInstance(ModelOutletItem outlet) {
        FragmentMerchantOffers fragment = new FragmentMerchantOffers();
        Bundle arg = new Bundle();
        arg.putParcelable(SELECTED_OUTLET, outlet);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Sets up the recycler and the adapter, then registers the listeners. The bind methods
     * register on offersAdaptor or on the recycler, so the adapter must exist first.
     * bindShareButton reads listener, so onAttach must already have stored the host.
     */
    private void setScreenViews(View parent) {
        merchantOffersRecycler = (PullZoomRecyclerView) parent.findViewById(R.id.recycler_merchent_offers);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        merchantOffersRecycler.setLayoutManager(lm);

        // The adapter starts with the outlet taken from the arguments; updateMerchantState later
        // replaces it with the matching outlet from fresh merchant data.
        offersAdaptor = new MerchentOffersRecyclerViewAdaptor((AppCompatActivity) getActivity(), outlet, merchantOffersRecycler);
        merchantOffersRecycler.setAdapter(offersAdaptor);
        bindViewClicks();
        bindCheckBoxListener();
        bindItemTouch();
        bindShareButton();
    }

    /**
     * Starts redemption for the offer at listPosition. A merchant with more than one outlet first
     * gets a popup asking the user to confirm the current outlet; otherwise redeemOffer runs at
     * once. The analytics event afterwards takes the offer id from whichever list deliveryMode
     * selects.
     */
    public void handleOfferDisplay(int listPosition) {
        if (this.merchant != null && this.merchant.getOutlets() != null && this.merchant.getOutlets().size() > 1) {
            showOutletsSelectionPopups(listPosition);
        } else {
            redeemOffer(listPosition);
        }
        // A failed cast or index lookup while building the event is only printed; the popup or
        // redemption has already been started above.
        try {
            if (deliveryMode) {
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_delivery_offer", "{\"merchant_id\":\"" + merchantId + "\",\"offer_id\":\"" + ((ModelSectionedOfferItem) deliveryItems.get(listPosition)).getOffer_id() + "\"}", false, analyticsCategory, categoriesAnalytics);
            } else {
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "select_offer", "{\"merchant_id\":\"" + merchantId + "\",\"offer_id\":\"" + ((ModelSectionedOfferItem) dineInItems.get(listPosition)).getOffer_id() + "\"}", false, analyticsCategory, categoriesAnalytics);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the adapter into its loading state only when it already shows rows. Before the view
     * exists, or while the adapter is empty, nothing changes.
     */
    public void notifyApiCallStarted() {
        if (this.offersAdaptor != null && offersAdaptor.getItemCount() > 0) {
            offersAdaptor.notifyLoadingResult(true);
            offersAdaptor.notifyDataSetChanged();
        }
    }

    /**
     * Entry point for fresh merchant data; it needs onViewCreated to have run, because the list
     * copies and sectionOffers rely on what that method creates. A flag of "1" or "true" turns
     * delivery mode on, and any other value leaves the current mode as it is. State updates run on
     * the calling thread, while the lists are built on a worker thread.
     */
    public void notifyMerchantDataUpdate(ModelMerchant merchant, String deliveryFlag) {
        if (deliveryFlag != null && (deliveryFlag.equals("1") || deliveryFlag.equals("true"))) {
            deliveryMode = true;
        }
        // A null merchant keeps the previously stored one, so the rebuild below works on the old
        // data.
        if (merchant != null) {
            this.merchant = merchant;
            category = this.merchant.getCategory();
            if (this.merchant.getCategoriesAnalytics() != null) {
                categoriesAnalytics = this.merchant.getCategoriesAnalytics();
            }
        }

        if (this.offersAdaptor != null) {
            this.offersAdaptor.setMerchent(this.merchant);
        }

        // Runs before the lists are built: it matches the outlet against the new outlet list, sets
        // merchantId and starts the per-outlet requests.
        updateMerchantState();

        // Handler(Callback) binds to the calling thread's looper, so refreshOffersList runs on
        // that thread when the worker's message arrives.
        handler = new Handler(new MerchantHandlerCallback());

        // The builders fill copies, so the lists the adapter holds stay untouched until
        // refreshOffersList hands it the new ones.
        dineInItems = new ArrayList(dineInItems);
        deliveryItems = new ArrayList(deliveryItems);

        try {
            Thread workerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Order matters here. buildOffersSections resets the lists when there are
                    // sections and then appends the detail row. addMerchantAttributes appends to
                    // dineInItems after that detail row. addDeliveryMenus appends menus after the
                    // delivery offers. updateSharedFlags scans the finished lists. An exception
                    // skips the remaining steps, but the message is still sent, so the adapter
                    // still leaves its loading state.
                    try {
                        buildOffersSections();
                        addMerchantAttributes();
                        addDeliveryMenus();
                        updateSharedFlags();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);

                }
            });
            workerThread.start();
        } catch (Exception ex) {
            // The same steps run inline when the thread cannot be started; no message is sent on
            // this path, so refreshOffersList is called directly.
            buildOffersSections();
            addMerchantAttributes();
            addDeliveryMenus();
            updateSharedFlags();
            refreshOffersList();
        }
    }

    /**
     * Ends sharing mode. It asks the host to reload the merchant, turns sharing off in the
     * adapter, hides the selector button, and clears share marks in both lists through
     * detailHandler. It then redraws the list in view starting at position 1, so the header row at
     * position 0 is not rebound.
     */
    public void notifyRefreshOffers() {
        if (this.listener != null) {
            listener.reloadMerchentData();
        }
        offersAdaptor.setIsSharing(false);
        if (listener.getSharingSelectorBtn() != null) {
            listener.getSharingSelectorBtn().setVisibility(View.GONE);
        }
        if (detailHandler != null) {
            detailHandler.resetSharingOffers(dineInItems);
            detailHandler.resetSharingOffers(deliveryItems);
        }
        if (deliveryItems != null && deliveryMode) {
            offersAdaptor.notifyItemRangeChanged(1, deliveryItems.size());
        } else if (dineInItems != null) {
            offersAdaptor.notifyItemRangeChanged(1, dineInItems.size());
        }
        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - ping offers", "ping_complete");
    }

    /**
     * Switches to the outlet at the given index in the merchant's outlet list. A missing merchant
     * or an out-of-range index is caught, and the previous outlet stays selected.
     */
    public void notifySelectedOutlet(int position) {
        try {
            outlet = merchant.getOutlets().get(position);
            offersAdaptor.setCurrentOutlet(outlet);
            offersAdaptor.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A Dialog does not receive activity results itself, so the redemption success dialog gets
     * them forwarded here before the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (redemptionDialog != null) {
            redemptionDialog.forwardActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the interface becomes listener; any other host leaves the
        // field null.
        if (context instanceof OnInteractionMerchentListener) {
            this.listener = (OnInteractionMerchentListener) context;
        }
    }

    /**
     * Price callback. onCareemTimesLoaded requests it with the first time entry's product id, and
     * the adapter renders the result.
     */
    public void onCareemPriceLoaded(CareemPriceResponse response) {
        offersAdaptor.onCareemPriceLoaded(response);
    }

    /**
     * Takes an untyped response and ignores anything that is not a CareemTimeResponse.
     * detailHandler orders the times before the adapter receives them, and entry 0 after that
     * ordering supplies the product id for the price request.
     */
    public void onCareemTimesLoaded(Object response) {
        if (response != null && response instanceof CareemTimeResponse) {
            CareemTimeResponse mResponse = (CareemTimeResponse) response;
            detailHandler.orderCareenTime(mResponse);
            offersAdaptor.onCareemTimeLoaded(mResponse);
            // The price request is skipped when the list of times is empty, which also keeps
            // get(0) in range. It is made only for a non-Travel category. The loaded merchant's
            // category is checked first, and the merchant embedded in the outlet is checked when
            // that first test fails.
            if (mResponse.getTimes().size() > 0) {
                if (outlet != null && merchant != null && merchant.getCategory() != null && !merchant.getCategory().equals("Travel")) {
                    detailHandler.makeCareemPriceRequest(outlet.getLat(), outlet.getLng(), mResponse.getTimes().get(0).getProduct_id() + "");
                } else if (outlet != null && outlet.getMerchant() != null && outlet.getMerchant().getCategory() != null && !outlet.getMerchant().getCategory().equals("Travel")) {

                    detailHandler.makeCareemPriceRequest(outlet.getLat(), outlet.getLng(), mResponse.getTimes().get(0).getProduct_id() + "");

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the outlet back from the arguments. When the outlet carries its merchant, the
        // category and its analytics name are set here and the open event is logged, before any
        // full merchant data arrives.
        if (getArguments() != null) {
            this.outlet = getArguments().getParcelable(SELECTED_OUTLET);
            if (outlet != null && outlet.getMerchant() != null) {
                category = outlet.getMerchant().getCategory();
                analyticsCategory = CategoriesController.getAnalyticsCategoryName(category);
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "Open", "{\"merchant_id\":\"" + outlet.getMerchant().getId() + "\"}", true, analyticsCategory, categoriesAnalytics);

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching (false) because the fragment manager adds the returned view
        // to the container itself.
        return inflater.inflate(R.layout.fragment_merchent_offers, container, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters the call-state listener that onRegisterCallStateListenerDeliverySync may
        // have registered through detailHandler.
        if (detailHandler != null) {
            detailHandler.unRegisterCallStateListener();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference that onAttach stored.
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Logs the open event again each time the fragment is shown after being hidden, but only
        // once a merchant id is known.
        if (!hidden && merchantId != 0) {
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "Open", "{\"merchant_id\":\"" + merchantId + "\"}", true, analyticsCategory, categoriesAnalytics);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // detailHandler is created before the views so that the listeners bound in setScreenViews
        // find it when they are clicked.
        detailHandler = new MerchentDetailHandler(getActivity(), this);
        setScreenViews(view);
        // Each list starts with only its header row. The adapter shows the dine-in list in loading
        // state until notifyMerchantDataUpdate delivers data.
        dineInItems = new ArrayList();
        deliveryItems = new ArrayList();
        ModelMerchant header = new ModelMerchant();
        header.setItemType(ITEM_TYPE_HEADER);
        dineInItems.add(header);
        DeliverySectionModel deliverySectionModel = new DeliverySectionModel();
        deliveryItems.add(deliverySectionModel);
        offersAdaptor.setOffersData(dineInItems);
        merchantOffersRecycler.getRecyclerView().addItemDecoration(new PinnedHeaderItemDecoration());
        offersAdaptor.notifyDataSetChanged();
        offersAdaptor.notifyLoadingResult(true);
        // The maps are created last, yet before any merchant data can be built. addSectionOffers
        // writes to sectionOffers and the checkbox listener writes to selectedOfferCounts, so both
        // need these maps.
        initMaps();
    }

    /**
     * Asks the user to confirm the currently selected outlet before redeeming. The cancel button
     * only dismisses the popup. The continue button dismisses it and then redeems the offer at the
     * position stored on the button. A failure while building the dialog is printed, and no
     * redemption starts.
     */
    protected void showOutletsSelectionPopups(int listPosition) {
        try {
            outletSelectionDialog = new Dialog(getActivity(), R.style.dialog_style_simple);
            outletSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            outletSelectionDialog.setContentView(R.layout.layout_outlet_selection_popup);
            ((TextView) outletSelectionDialog.findViewById(R.id.textview_popup_outlet_name)).setText(outlet.getName());
            outletSelectionDialog.findViewById(R.id.textview_popup_not).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outletSelectionDialog != null) {
                        outletSelectionDialog.dismiss();
                    }
                }
            });
            TextView popupContniueButton = (TextView) outletSelectionDialog.findViewById(R.id.textview_popup_contniue);
            // The list position travels on the button's tag and is parsed back from its string
            // form in the click handler below.
            popupContniueButton.setTag(listPosition);
            popupContniueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outletSelectionDialog != null) {
                        outletSelectionDialog.dismiss();
                    }
                    if (v.getTag() != null) {
                        int position = Integer.valueOf(v.getTag().toString().trim());
                        redeemOffer(position);
                    }
                }
            });
            outletSelectionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each merchant attribute into a title separator followed by the attribute itself, then
     * appends one additional-info row. Only the first two items go into dineInItems, followed by a
     * collapsed view-more row. Example: 3 attributes give 7 items, of which the first separator
     * and first attribute are shown and 5 wait for the view-more tap.
     */
    private void addMerchantAttributes() {
        if (merchant != null && merchant.getMerchant_attributes() != null && merchant.getMerchant_attributes().size() > 0) {
            attributeItems = new ArrayList();
            for (int x = 0; x < merchant.getMerchant_attributes().size(); x++) {
                ModelMerchantAttributesSeperator modelMerchantAttributesSeperator = new ModelMerchantAttributesSeperator();
                modelMerchantAttributesSeperator.setTitle(merchant.getMerchant_attributes().get(x).getSection_name());
                attributeItems.add(modelMerchantAttributesSeperator);
                attributeItems.add(merchant.getMerchant_attributes().get(x));
            }
            ModelMerchantAdditionalInfo modelMerchantAdditionalInfo = new ModelMerchantAdditionalInfo();
            modelMerchantAdditionalInfo.setEmail(merchant.getEmail());
            modelMerchantAdditionalInfo.setWebsite(merchant.getWebsite());
            // The menu link and its title are set only for a non-empty PDF url; without one, the
            // info row carries just the email and website.
            if (merchant.getPdf_url() != null && !merchant.getPdf_url().equals("")) {
                modelMerchantAdditionalInfo.setMenuUrl(merchant.getPdf_url());
                modelMerchantAdditionalInfo.setMenuTitle(getActivity().getResources().getString(R.string.download_menu));
            }
            attributeItems.add(modelMerchantAdditionalInfo);
            if (attributeItems.size() >= 2) {
                dineInItems.addAll(attributeItems.subList(0, 2));
                ModelViewMoreAttrivutes modelViewMoreAttrivutes = new ModelViewMoreAttrivutes();
                modelViewMoreAttrivutes.setExpended(false);
                dineInItems.add(modelViewMoreAttrivutes);
            } else {
                dineInItems.addAll(attributeItems);
            }
        }
    }

    private void addDeliveryMenus() {
        // A merchant without a delivery section, menu section list or menus list adds no menus.
        if (merchant.getDelivery_section() == null || merchant.getDelivery_section().getMenu_section() == null) {
            return;
        }
        for (int x = 0; x < merchant.getDelivery_section().getMenu_section().size(); x++) {
            deliveryItems.add(merchant.getDelivery_section().getMenu_section().get(x));
            // A section whose menus list is null is still added, just with no menu rows after it,
            // because the null test is part of the loop condition.
            for (int y = 0; merchant.getDelivery_section().getMenu_section().get(x).getMenus() != null && y < merchant.getDelivery_section().getMenu_section().get(x).getMenus().size(); y++) {
                deliveryItems.add(merchant.getDelivery_section().getMenu_section().get(x).getMenus().get(y));
            }
        }
    }

    /**
     * create offers sections for recycler view with adaptor
     */
    private void buildOffersSections() {
        // Only a non-empty section list resets both lists to fresh header rows before rebuilding.
        // With no sections the lists keep the rows they were copied with, and only a detail row is
        // appended at the end.
        List<ModelOffersSectionItem> sections = merchant.getOffersSections();
        if (sections != null && sections.size() > 0) {
            dineInItems.clear();
            deliveryItems.clear();
            ModelMerchant header = new ModelMerchant();
            header.setItemType(ITEM_TYPE_HEADER);
            dineInItems.add(header);
            DeliverySectionModel deliverySectionModel = new DeliverySectionModel();
            deliveryItems.add(deliverySectionModel);
            for (ModelOffersSectionItem mSection : sections) {
                // A pinged section gets "-shared" added to its SKU on the model itself. A pinged
                // section and a plain section with the same SKU therefore get separate separators
                // and separate keys in sectionOffers; for example "A1" becomes "A1-shared".
                if (mSection.is_pinged_section()) {
                    mSection.setProduct_sku(mSection.getProduct_sku() + "-shared");
                }
                // add section header for section detail
                addSectionHeader(mSection.getProduct_sku(), mSection.getSection_name(), mSection.is_delivery_section());

                //prepare section detail object for section offers
                ModelOffersSectionItem detailSection = null;
                // Each offer is linked to a clone of its section whose offer list is nulled, so
                // the offer can reach section fields such as the purchase product id read in
                // openPurchaseDeeplink. If cloning fails, detailSection stays null, and
                // openPurchaseDeeplink takes its product-list path for those offers.
                try {
                    detailSection = (ModelOffersSectionItem) mSection.clone();
                    detailSection.setOffers_to_display(null);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                if (mSection.getOffers_to_display() != null) {
                    for (ModelSectionedOfferItem sectionedOffer : mSection.getOffers_to_display()) {
                        sectionedOffer.setSectionDetail(detailSection);
                    }
                }
                // set offer data for section
                addSectionOffers(mSection.getProduct_sku(), mSection.getOffers_to_display(), mSection.is_delivery_section());
            }

        }
        // The merchant detail row goes after all dine-in offers; addMerchantAttributes appends its
        // rows after this one.
        ModelMerchantDetailItem detailItem = new ModelMerchantDetailItem();
        detailItem.setItemType(ITEM_TYPE_DETAIL);
        dineInItems.add(detailItem);
    }

    private void initMaps() {
        // Fresh maps for share counts and section offers. onViewCreated calls this once per
        // created view.
        selectedOfferCounts = new HashMap<>();
        sectionOffers = new HashMap<>();
    }

    /**
     * The outlet's TripAdvisor rating for the detail rows, when the outlet has a TripAdvisor entry.
     */
    private void requestTripAdvisorInfo() {
        // Asks only for outlets that have a non-empty review id, keyed by the outlet id. The
        // callback ignores any response that is not ModelOutletTAInfo; otherwise it stores the
        // info on the adapter and redraws the whole list.
        if (outlet != null && outlet.getTripadvisor_id() != null && !outlet.getTripadvisor_id().equals("")) {
            ApisRequestManager.hitOutletTripAdvisorInfo("" + outlet.getId(), new VolleyRequestListener() {
                @Override
                public void requestCompleted(Object response) {
                    if (offersAdaptor != null && response instanceof ModelOutletTAInfo) {
                        offersAdaptor.setTripAdvisorInfo((ModelOutletTAInfo) response);
                        offersAdaptor.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Reads a location setting that defaults to 1, meaning enabled, when unset. With it on, the
     * time request goes out only for a non-Travel category, checked first on the loaded merchant
     * and then on the outlet's embedded merchant. Failures are printed.
     */
    private void requestCareemTimes() {
        boolean isCareemEnabled = (AppSettingsPreference.getIntegerValueForKey("is_careen_enabled_for_location", 1) == 1);
        if (isCareemEnabled) {
            try {
                if (outlet != null && merchant != null && merchant.getCategory() != null && !merchant.getCategory().equals("Travel")) {
                    detailHandler.makeCareemTimeRequest();
                } else if (outlet != null && outlet.getMerchant() != null && outlet.getMerchant().getCategory() != null && !outlet.getMerchant().getCategory().equals("Travel")) {
                    detailHandler.makeCareemTimeRequest();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the empty message the worker thread sends once the lists are built. The message
     * content is ignored, and returning true marks it as handled.
     */
    private class MerchantHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            refreshOffersList();
            return true;
        }
    }

    /**
     * Having no stored user id counts as logged out. In that case it starts the skip-mode screen
     * and returns false, and callers drop the action.
     */
    private boolean ensureLoggedIn() {
        if (LoginUserInfo.getUserID(getActivity()) == null) {
            EntertainerConstants.startSkipModeActivity(getActivity());
            return false;
        }
        return true;
    }

    /**
     * Picks the list the adapter shows once the data is built. Delivery stays selected when
     * delivery mode is on and has_delivery_offers is the string "true". It is also chosen when
     * dineInItems holds a single row and the same flag is "true". Every other case clears
     * deliveryMode and shows dine-in.
     */
    private void refreshOffersList() {
        if (offersAdaptor != null) {
            if (deliveryMode && merchant != null && merchant.getHas_delivery_offers() != null && merchant.getHas_delivery_offers().equals("true")) {
                deliveryMode = true;
                offersAdaptor.setOffersData(deliveryItems);
            } else if (dineInItems != null && dineInItems.size() == 1 && merchant != null && merchant.getHas_delivery_offers() != null && merchant.getHas_delivery_offers().equals("true")) {
                deliveryMode = true;
                offersAdaptor.setOffersData(deliveryItems);
            } else {
                deliveryMode = false;
                offersAdaptor.setOffersData(dineInItems);
            }
            offersAdaptor.notifyLoadingResult(false);
            offersAdaptor.notifyDataSetChanged();
            // Opens the outlet picker by itself at most once per fragment, for a featured merchant
            // ("1") with more than one outlet. The flag is set before the dialog opens, so a later
            // refresh does not open it again.
            if (!featuredPopupShown && merchant != null && merchant.isFeatured() != null && merchant.isFeatured().equals("1") && merchant.getOutlets() != null && merchant.getOutlets().size() > 1) {
                featuredPopupShown = true;
                showOtherOutlets();
            }
        }
    }

    private void openOutletMap() {
        // The map opens only when an outlet is known; the event is logged whenever a merchant is
        // loaded, whether or not the map opened.
        if (this.outlet != null) {
            ActivityOutletMap.startActivity(getActivity(), this.outlet, merchant, null);
        }
        if (merchant != null) {
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_location_icon", "{\"merchant_id\":\"" + merchant.getId() + "\"}", true);
        }
    }

    /**
     * Applies a new merchant to everything outside the lists. It stores the member info from the
     * customer block, matches the outlet against the new outlet list, gives it to the adapter with
     * a review-info request, and resets the share button. merchantId comes from the merchant, or
     * else from the outlet's merchant. It finishes with the time request, which reads the category
     * just stored.
     */
    private void updateMerchantState() {
        if (merchant != null && merchant.getCustomer() != null) {
            LoginUserInfo.processMemberInfoJson(merchant.getCustomer(), getActivity());
        }
        syncSelectedOutlet();
        if (offersAdaptor != null) {
            offersAdaptor.setCurrentOutlet(outlet);
            requestTripAdvisorInfo();
        }
        if (detailHandler != null && this.listener != null) {
            detailHandler.resetShareButton(this.listener.getSharingSelectorBtn(), merchant);
        }
        if (merchant != null) {
            merchantId = merchant.getId();
        } else if (outlet != null && outlet.getMerchant() != null) {
            merchantId = outlet.getMerchant().getId();
        }
        requestCareemTimes();
    }

    /**
     * Leaves sharing mode on both lists and drops every ticked count. Tab switches call it, and so
     * do logged-in outlet switches, so a selection made on one list or outlet does not carry over.
     * It expects listener and detailHandler to be set.
     */
    private void resetSharingState() {
        offersAdaptor.setIsSharing(false);
        detailHandler.resetSharing(listener.getSharingSelectorBtn(), dineInItems);
        detailHandler.resetSharing(listener.getSharingSelectorBtn(), deliveryItems);
        if (selectedOfferCounts != null) {
            selectedOfferCounts.clear();
        }
    }

    private void bindShareButton() {
        // merchant and outlet are read when the button is clicked, not when the listener is bound.
        // The current ticked counts go to detailHandler together with the merchant and outlet ids.
        if (listener.getSharingSelectorBtn() != null) {
            listener.getSharingSelectorBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailHandler.doSharingSelected(getActivity(), merchant, selectedOfferCounts, merchant.getId(), outlet.getId());
                }
            });
        }
    }

    /**
     * Replaces outlet with the object that has the same id in the freshly loaded merchant,
     * stopping at the first match, so later reads see the new data. When no id matches, the old
     * object stays. A null outlet, merchant or outlet list is caught and printed.
     */
    private void syncSelectedOutlet() {
        try {
            long outletId = outlet.getId();
            for (int x = 0; x < merchant.getOutlets().size(); x++) {
                if (merchant.getOutlets().get(x).getId() == outletId) {
                    outlet = merchant.getOutlets().get(x);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row's share checkbox carries its list position under tag_second_value, and deliveryMode
     * decides which list that position indexes. Ticking counts the offer only while the current
     * selected total plus the shares already used stays below the member's maximum. Example: with
     * a maximum of 5 and 3 used, 1 selected gives 4, so the tick counts; 2 selected gives 5, so it
     * is refused.
     */
    private void bindCheckBoxListener() {
        offersAdaptor.setCheckBoxListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    int positionTag = Integer.valueOf(buttonView.getTag(R.id.tag_second_value).toString());
                    ModelSectionedOfferItem sectionedOffer;
                    if (deliveryMode) {
                        sectionedOffer = (ModelSectionedOfferItem) deliveryItems.get(positionTag);
                    } else {
                        sectionedOffer = (ModelSectionedOfferItem) dineInItems.get(positionTag);
                    }
                    if (isChecked) {
                        sectionedOffer.setIsShareChecked(1);
                    } else {
                        sectionedOffer.setIsShareChecked(0);
                    }
                    long offerId = sectionedOffer.getOffer_id();
                    if (sectionedOffer.getIsShareChecked() == 1) {
                        int selectedCount = detailHandler.getSelectedOffersCounts(selectedOfferCounts);
                        if ((selectedCount + merchant.getCustomer().getTotal_shares()) < merchant.getCustomer().getMax_number_allowed_shares()) {
                            if (selectedOfferCounts.containsKey(offerId)) {
                                selectedOfferCounts.put(offerId, selectedOfferCounts.get(offerId) + 1);
                            } else {
                                selectedOfferCounts.put(offerId, 1);
                            }
                        } else {
                            // Unticking here fires this listener again with isChecked false, so
                            // the unticking branch below also runs for this offer before the error
                            // dialog appears.
                            buttonView.setChecked(false);
                            new DialogCommonError(getActivity(), getResources().getString(R.string.you_cant_share_more)).show();
                        }
                    } else {
                        // Unticking lowers that offer's count by one. An id that was never counted
                        // is stored with 0.
                        if (selectedOfferCounts.containsKey(offerId)) {
                            selectedOfferCounts.put(offerId, selectedOfferCounts.get(offerId) - 1);
                        } else {
                            selectedOfferCounts.put(offerId, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After every change, including a refused tick, the share button is updated with
                // the new total.
                int count = detailHandler.getSelectedOffersCounts(selectedOfferCounts);
                if (detailHandler != null) {
                    detailHandler.setShareButtonValues(listener.getSharingSelectorBtn(), merchant, count);
                }
            }
        });
    }

    /**
     * One click listener handles the adapter's tappable views, dispatching on the view id. Each
     * branch reads merchant and outlet as they are at click time. Many branches wrap their work in
     * try blocks that only print failures, and then log analytics tagged with merchantId.
     */
    private void bindViewClicks() {
        offersAdaptor.setOnViewsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outlet name, the delivery outlet name and the outlet selector all open the
                // same outlet picker.
                if (v.getId() == R.id.tv_outlet_name) {
                    showOtherOutlets();
                } else if (v.getId() == R.id.tv_outlet_name_delivery) {
                    showOtherOutlets();
                } else if (v.getId() == R.id.tv_outlet_selection) {
                    showOtherOutlets();
                } else if (v.getId() == R.id.iv_map || v.getId() == R.id.iv_map_delivery_view) {
                    openOutletMap();
                } else if (v.getId() == R.id.iv_call_merchant) {
                    detailHandler.showCallDialog(outlet.getTelephone());
                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_call", false, analyticsCategory, categoriesAnalytics);
                } else if (v.getId() == R.id.tv_hotal_rules) {
                    try {
                        WebviewDialog webviewDialog = new WebviewDialog(getActivity());
                        webviewDialog.setCanceledOnTouchOutside(true);
                        webviewDialog.setTitle(getResources().getString(R.string.hotal_rules_of_use));
                        webviewDialog.loadPage(WebservicesLinks.getHotalRulesLinks());
                        webviewDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (v.getId() == R.id.iv_email_merchant) {
                    try {
                        // For a Travel merchant, a logged-in user gets a booking request dialog.
                        // Any other category opens an email intent addressed to the outlet's
                        // email.
                        if (merchant != null && merchant.getCategory().equals("Travel")) {
                            if (ensureLoggedIn()) {
                                bookingDialog = new BookingRequestDialog(getActivity(), outlet, merchant);
                                bookingDialog.show();
                            }
                        } else {
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type restricts the chooser to apps that can send
                            // email.
                            emailIntent.setType("message/rfc822");
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                            emailIntent.putExtra(Intent.EXTRA_EMAIL,
                                    new String[]{outlet.getEmail()});
                            // Launch the Mail app to begin the email composition
                            getActivity().startActivity(emailIntent);
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_email", "{\"merchant_id\":\"" + merchantId + "\"}", false, analyticsCategory, categoriesAnalytics);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This event is pushed after the try block, so it fires even when the email
                    // app or booking dialog failed to open.
                    if (merchant != null && outlet != null) { //Merchant detail GTM events
                        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName(), "email");
                    }
                } else if (v.getId() == R.id.iv_invite_merchant) {
                    try {
                        // The logo falls back from the small logo to the full logo to an empty
                        // string. The invite link is the share template formatted with the
                        // merchant id.
                        String logo_url = merchant != null && merchant.getLogo_small_url() != null ? merchant.getLogo_small_url() : merchant != null && merchant.getLogo_url() != null ? merchant.getLogo_url() : "";
                        String merchantName = merchant != null && merchant.getName() != null ? merchant.getName() : "";
                        String shareImageUrl = merchant != null && merchant.getPhoto_url() != null ? merchant.getPhoto_url() : "";
                        String urlToShare = merchant != null ? String.format(WebservicesLinks.getShareInviteLink(), merchant.getId()) : "";
                        inviteDialog = new InviteOutletDialog(getActivity(), FragmentMerchantOffers.this, String.format(getString(R.string.invite_msg_from_outlet), merchantName), shareImageUrl, logo_url, urlToShare);
                        // Each sharing channel pushes its own invite event and, when an outlet is
                        // selected, logs the outlet id with the channel name.
                        inviteDialog.setOnShareCompletedListener(new InviteOutletDialog.OnShareCompleted() {
                            @Override
                            public void onInviteFacebookMessenger() {
                                GTMController.pushOpenScreenEvent("invite", "messenger_invite");
                                if (outlet != null) {
                                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_invite", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outlet.getId() + "\",\"network_type\":\"Messenger\"}", false, analyticsCategory, categoriesAnalytics);
                                }
                            }

                            @Override
                            public void onInviteSms() {
                                GTMController.pushOpenScreenEvent("invite", "sms_invite");
                                if (outlet != null) {
                                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_invite", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outlet.getId() + "\",\"network_type\":\"SMS\"}", false, analyticsCategory, categoriesAnalytics);
                                }
                            }

                            @Override
                            public void onInviteWhatsApp() {
                                GTMController.pushOpenScreenEvent("invite", "whatsapp_invite");
                                if (outlet != null) {
                                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_invite", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outlet.getId() + "\",\"network_type\":\"Whatsapp\"}", false, analyticsCategory, categoriesAnalytics);
                                }
                            }
                        });
                        inviteDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (merchant != null && outlet != null) { //Merchant detail GTM events
                        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName(), "invite");
                    }
                } else if (v.getId() == R.id.iv_website_merchant) {
                    try {
                        if (merchant.getWebsite() != null && !merchant.getWebsite().equals("")) {
                            WebviewDialog webviewDialog = new WebviewDialog(getActivity());
                            webviewDialog.setTitle(merchant.getName());
                            if (merchant.getWebsite().contains("http")) {
                                webviewDialog.loadPage(merchant.getWebsite());
                            } else {
                                webviewDialog.loadPage("http://" + merchant.getWebsite());
                            }
                            webviewDialog.show();
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_website", "{\"merchant_id\":\"" + merchantId + "\"}", false, analyticsCategory, categoriesAnalytics);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (v.getId() == R.id.iv_booking_merchant) {
                    try {
                        // The booking dialog opens only when booking_request is "1", but both
                        // booking events are logged either way.
                        if (merchant.getBooking_request() != null && merchant.getBooking_request().equals("1")) {
                            BookingRequestDialog requestDialog = new BookingRequestDialog(getActivity(), outlet, merchant);
                            requestDialog.show();
                        }
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "booking_click", "{\"merchant_id\":\"" + merchantId + "\"}", false, analyticsCategory, categoriesAnalytics);
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_hotel_booking_submit", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outlet.getId() + "\"}", false, analyticsCategory, categoriesAnalytics);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (v.getId() == R.id.iv_booking_link_merchant) {
                    try {
                        if (merchant.getBooking_link() != null) {
                            WebviewDialog webviewDialog = new WebviewDialog(getActivity());
                            if (merchant.getName() != null) {
                                webviewDialog.setTitle(merchant.getName());
                            }
                            if (merchant.getBooking_link().contains("http")) {
                                webviewDialog.loadPage(merchant.getBooking_link());
                            } else {
                                webviewDialog.loadPage("http://" + merchant.getBooking_link());
                            }
                            webviewDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "new_booking_click", "{\"merchant_id\":\"" + merchantId + "\"}", false, analyticsCategory, categoriesAnalytics);
                } else if (v.getId() == R.id.ll_uber_booking) {
                    try {
                        // The ride booking itself needs GPS to be enabled, while the player
                        // action, the analytics event and the GTM event run either way.
                        if (detailHandler.isGPSEnabled()) {
                            double lat = outlet.getLat();
                            double lng = outlet.getLng();
                            String outletName = outlet.getName();
                            detailHandler.handleCareemClick(lat, lng, outletName, getActivity());
                        }
                        PlayerController.getSingletonInstance().actionPlayerWithReedeemOffers("use_uber", getActivity(), "", "" + outlet.getId(), "" + merchantId, "", null);
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "careem", "{\"merchant_id\":\"" + merchantId + "\"}", false, analyticsCategory, categoriesAnalytics);
                        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName(), "careem");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (v.getId() == R.id.iv_ping_merchant_delivery) {
                    // A visible share selector button means sharing is already on, so this tap
                    // turns it off; otherwise it turns sharing on. Ticked counts are cleared,
                    // detailHandler switches the delivery list's share state, and the rows after
                    // the header are redrawn.
                    if (ensureLoggedIn()) {
                        if (listener.getSharingSelectorBtn() != null && listener.getSharingSelectorBtn().getVisibility() == View.VISIBLE) {
                            offersAdaptor.setIsSharing(false);
                        } else {
                            offersAdaptor.setIsSharing(true);
                        }
                        if (selectedOfferCounts != null) {
                            selectedOfferCounts.clear();
                        }
                        detailHandler.doSharing(listener.getSharingSelectorBtn(), v, deliveryItems, merchant);
                        offersAdaptor.notifyItemRangeChanged(1, deliveryItems.size() - 1);
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_delivery_ping", "{\"merchant_id\":\"" + merchantId + "\"}", true, analyticsCategory, categoriesAnalytics);
                        //Merchant detail GTM events
                        if (merchant != null && outlet != null) {
                            GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName() + "delivery", "ping_start");
                        }
                    }
                } else if (v.getId() == R.id.iv_shareing_merchant) {
                    // The dine-in counterpart of the delivery share toggle: the same on/off rule
                    // based on the button's visibility, with the counts cleared and dineInItems
                    // handed to detailHandler.
                    if (ensureLoggedIn()) {
                        if (listener.getSharingSelectorBtn() != null && listener.getSharingSelectorBtn().getVisibility() == View.VISIBLE) {
                            offersAdaptor.setIsSharing(false);
                        } else {
                            offersAdaptor.setIsSharing(true);
                        }
                        if (selectedOfferCounts != null) {
                            selectedOfferCounts.clear();
                        }
                        detailHandler.doSharing(listener.getSharingSelectorBtn(), v, dineInItems, merchant);
                        offersAdaptor.notifyItemRangeChanged(1, dineInItems.size());
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_ping_offers", "{\"merchant_id\":\"" + merchantId + "\"}", true, analyticsCategory, categoriesAnalytics);
                        if (merchant != null && outlet != null) {//Merchant detail GTM events
                            GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName(), "ping_start");
                        }
                    }
                } else if (v.getId() == R.id.tv_delivery_offers) {
                    // Sharing is reset before the switch so that ticks made on the dine-in list do
                    // not remain while the delivery list is shown.
                    deliveryMode = true;
                    resetSharingState();
                    offersAdaptor.setOffersData(deliveryItems);
                    offersAdaptor.notifyDataSetChanged();
                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_view_delivery_offer", "{\"merchant_id\":\"" + merchantId + "\"}", false);
                    if (merchant != null && outlet != null) {//Merchant detail GTM events
                        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName() + "delivery", "view_delivery");
                    }
                } else if (v.getId() == R.id.tv_dine_in_offers) {
                    // The switch back to dine-in follows the same reset-then-swap order as the
                    // delivery tab.
                    deliveryMode = false;
                    resetSharingState();
                    offersAdaptor.setOffersData(dineInItems);
                    offersAdaptor.notifyDataSetChanged();
                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_view_dinein_offer", "{\"merchant_id\":\"" + merchantId + "\"}", false);
                    if (merchant != null && outlet != null) {//Merchant detail GTM events
                        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName() + "delivery", "view_dine_in");

                    }
                } else if (v.getId() == R.id.iv_call_merchant_delivery) {
                    // The call dialog opens only for a non-blank delivery phone number; the event
                    // is logged regardless.
                    if (outlet.getDelivery_telephone() != null && !outlet.getDelivery_telephone().trim().equals("")) {
                        detailHandler.showCallDialog(outlet.getDelivery_telephone());
                    }
                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_delivery_call", "{\"merchant_id\":\"" + merchantId + "\"}", false);
                    if (merchant != null && outlet != null) { //Merchant detail GTM events
                        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName() + "delivery", "order_delivery");
                    }
                } else if (v.getId() == R.id.rl_container_trip_adv) {
                    if (outlet != null) {
                        // The reviews screen receives the outlet's review id under the extra "id"
                        // and opens without an animation.
                        Intent intent = new Intent(getActivity(), RecentReviewsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("id", outlet.getTripadvisor_id());
                        getActivity().startActivity(intent);
                        if (merchant != null) {
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_read_reviews", "{\"merchant_id\":\"" + merchant.getId() + "\"}", true, analyticsCategory, categoriesAnalytics);
                            if (merchant.getHas_delivery_offers() != null && merchant.getHas_delivery_offers().equals("true")) {
                                GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName() + "- delivery + details", "details_read_reviews");
                            } else {
                                GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName() + " - details", "details_read_reviews");
                            }

                        }
                    }
                } else if (v.getId() == R.id.tv_email) {
                    try {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        // Travel merchants get an inquiry subject taken from resources, while
                        // other categories get an empty subject. A missing mail app raises
                        // ActivityNotFoundException, which is caught and printed.
                        if (merchant != null && merchant.getCategory() != null && merchant.getCategory().equals("Travel")) {
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getResources().getString(R.string.travel_inquery));
                        } else {
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        }
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                                new String[]{outlet.getEmail()});
                        // Launch the Mail app to begin the email composition
                        getActivity().startActivity(emailIntent);
                        if (merchant != null) {
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_email", "{\"merchant_id\":\"" + merchant.getId() + "\"}", false, analyticsCategory, categoriesAnalytics);
                        }
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (v.getId() == R.id.tv_website) {
                    // The website opens under the same "http" prefix rule as the icon branch, but
                    // only when a merchant is loaded.
                    if (merchant != null && merchant.getWebsite() != null && !merchant.getWebsite().equals("")) {
                        WebviewDialog webviewDialog = new WebviewDialog(getActivity());
                        webviewDialog.setTitle(merchant.getName());
                        if (merchant.getWebsite().contains("http")) {
                            webviewDialog.loadPage(merchant.getWebsite());
                        } else {
                            webviewDialog.loadPage("http://" + merchant.getWebsite());
                        }
                        webviewDialog.show();
                        if (merchant != null) {
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "click_website", "{\"merchant_id\":\"" + merchant.getId() + "\"}", false, analyticsCategory, categoriesAnalytics);
                        }
                    }
                } else if (v.getId() == R.id.tv_menu) {
                    try {
                        // The PDF menu is shown through an embedded document viewer URL with the
                        // PDF url appended, and only when the url is non-empty.
                        if (merchant != null && merchant.getPdf_url() != null && !merchant.getPdf_url().equalsIgnoreCase("")) {
                            WebviewDialog webviewDialog = new WebviewDialog(getActivity());
                            if (merchant.getName() != null) {
                                webviewDialog.setTitle(merchant.getName());
                            }
                            webviewDialog.loadPage("http://docs.google.com/gview?embedded=true&url=" + merchant.getPdf_url());
                            webviewDialog.show();
                            if (merchant != null && outlet != null) { //Merchant detail GTM events
                                if (merchant.getHas_delivery_offers() != null && merchant.getHas_delivery_offers().equals("true")) {
                                    GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName() + " - - delivery + details", "details_menu");
                                } else if (outlet != null) {
                                    GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchant.getName() + " - " + outlet.getName() + "- details", "details_menu");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Handles expanding and collapsing offer sections and the attribute view-more row.
        offersAdaptor.setOnAdaptorListener(new InterfaceOfferAdaptorListener() {
            @Override
            public void onExpendViewClicked(boolean isExpend, int atPosition) {

                // Only a separator row inside the active list reacts. Expanding inserts that
                // section's offers, found by the separator's SKU, right after the separator.
                // Collapsing removes them by equality and reports the same range. Example: a
                // separator at 4 with 3 offers inserts rows 5 to 7 and notifies insert(5, 3).
                if (deliveryMode) {
                    if (deliveryItems != null && atPosition < deliveryItems.size() && deliveryItems.get(atPosition) instanceof ModelOfferTypeSperator) {
                        ModelOfferTypeSperator offerTypeSperator = (ModelOfferTypeSperator) deliveryItems.get(atPosition);
                        offerTypeSperator.setExpended(isExpend);
                        if (isExpend) {
                            deliveryItems.addAll(atPosition + 1, sectionOffers.get(offerTypeSperator.getProductSku()));
                            offersAdaptor.setOffersData(deliveryItems);
                            offersAdaptor.notifyItemRangeInserted(atPosition + 1, sectionOffers.get(offerTypeSperator.getProductSku()).size());
                        } else {
                            deliveryItems.removeAll(sectionOffers.get(offerTypeSperator.getProductSku()));
                            offersAdaptor.setOffersData(deliveryItems);
                            offersAdaptor.notifyItemRangeRemoved(atPosition + 1, sectionOffers.get(offerTypeSperator.getProductSku()).size());
                        }
                    }
                } else {
                    if (dineInItems != null && atPosition < dineInItems.size() && dineInItems.get(atPosition) instanceof ModelOfferTypeSperator) {
                        ModelOfferTypeSperator offerTypeSperator = (ModelOfferTypeSperator) dineInItems.get(atPosition);
                        offerTypeSperator.setExpended(isExpend);
                        if (isExpend) {
                            dineInItems.addAll(atPosition + 1, sectionOffers.get(offerTypeSperator.getProductSku()));
                            offersAdaptor.setOffersData(dineInItems);
                            offersAdaptor.notifyItemRangeInserted(atPosition + 1, sectionOffers.get(offerTypeSperator.getProductSku()).size());
                        } else {
                            dineInItems.removeAll(sectionOffers.get(offerTypeSperator.getProductSku()));
                            offersAdaptor.setOffersData(dineInItems);
                            offersAdaptor.notifyItemRangeRemoved(atPosition + 1, sectionOffers.get(offerTypeSperator.getProductSku()).size());
                        }
                    }
                }
            }

            @Override
            public void onViewMoreAttributesClicked(boolean isExpend, int atPosition) {
                // Works only on the dine-in list. Expanding inserts every attribute item from
                // index 2 onward at atPosition, and collapsing removes them again. Example: with 7
                // attribute items, 5 rows are inserted. Both paths redraw the whole list.
                if (!deliveryMode && attributeItems != null && attributeItems.size() > 0) {
                    if (isExpend) {
                        dineInItems.addAll(atPosition, attributeItems.subList(2, attributeItems.size()));
                        offersAdaptor.setOffersData(dineInItems);
                        offersAdaptor.notifyDataSetChanged();
                    } else {
                        dineInItems.removeAll(attributeItems.subList(2, attributeItems.size()));
                        offersAdaptor.setOffersData(dineInItems);
                        offersAdaptor.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Reacts only to taps on offer rows, judged by the adapter's view type. In sharing mode, a tap
     * on a pingable offer toggles the checkbox stored in the row's tag, which in turn runs the
     * checkbox listener. Otherwise the tap starts buy-back or redemption.
     */
    private void bindItemTouch() {
        merchantOffersRecycler.getRecyclerView().addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView recyclerView) {
                if (offersAdaptor.getItemViewType(position) == ITEM_TYPE_OFFER) {
                    ModelSectionedOfferItem sectionedOffer;
                    if (offersAdaptor.getIsSharing()) {
                        if (deliveryMode) {
                            sectionedOffer = (ModelSectionedOfferItem) deliveryItems.get(position);
                        } else {
                            sectionedOffer = (ModelSectionedOfferItem) dineInItems.get(position);
                        }
                        //toggle the share check box of a shareable offer
                        if (sectionedOffer.getIs_pingable()) {
                            Object checkBoxTag = view.getTag(R.id.offer_check_box_tag);
                            if (checkBoxTag != null) {
                                AppCompatCheckBox box = (AppCompatCheckBox) checkBoxTag;
                                box.setChecked(!box.isChecked());
                            }
                        }
                    } else {
                        try {
                            ModelSectionedOfferItem sectionedOffer_new;
                            if (deliveryMode) {
                                sectionedOffer_new = (ModelSectionedOfferItem) deliveryItems.get(position);
                            } else {
                                sectionedOffer_new = (ModelSectionedOfferItem) dineInItems.get(position);
                            }
                            // A logged-out user is sent to skip mode here, and then none of the
                            // branches below runs any action.
                            boolean loggedIn = ensureLoggedIn();
                            //If member has Insufficient balance handle it
                            if (merchant != null && loggedIn && merchant.getCustomer() != null && sectionedOffer_new.getRedeemability() == REDEEM_TYPE_REDEEMED && !(sectionedOffer_new.is_pinged()) && sectionedOffer_new.getSmiles_burn_value() > 0 && merchant.getSmiles_total_balance() < sectionedOffer_new.getSmiles_burn_value() && sectionedOffer_new.is_topup_offer_allowed()) {
                                detailHandler.handleBuyBackOfferNoBalance(sectionedOffer_new, merchant);
                            } else if (merchant != null && loggedIn && merchant.getCustomer() != null && sectionedOffer_new.getRedeemability() == REDEEM_TYPE_REDEEMED && !(sectionedOffer_new.is_pinged()) && sectionedOffer_new.getSmiles_burn_value() > 0 && merchant.getSmiles_total_balance() >= sectionedOffer_new.getSmiles_burn_value() && sectionedOffer_new.is_topup_offer_allowed()) {
                                //Merchant member supports SMILES and balance >= offer price
                                detailHandler.handleBuyBackOffer(sectionedOffer_new, merchant);
                            } else {
                                if (loggedIn) {
                                    handleOfferDisplay(position);
                                }
                            }
                        } catch (Exception e) {
                            // If anything in the checks throws, the tap still falls back to the
                            // normal offer display.
                            handleOfferDisplay(position);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Logs the selection event first. With a merchant loaded it shows the outlet list dialog;
     * without one it only shows a loading toast.
     */
    private void showOtherOutlets() {
        AnalyticsEventJsonHandler.logEvent(getActivity(), "Merchant Detail", "select_location", "{\"merchant_id\":\"" + merchantId + "\"}", false, analyticsCategory, categoriesAnalytics);
        if (merchant != null) {
            try {
                new DialogOtherOutlets(getActivity(), merchant.getCategory(), merchant.getOutlets(), merchant.getName(), new DialogOtherOutlets.OnOtherLocationClickListener() {
                    @Override
                    public void onItmeClick(String mOutletName, int position) {
                        // Picking an outlet updates the local field, the adapter and the host by
                        // index. Sharing is reset only for a logged-in user, the list is redrawn,
                        // and times are requested for the new outlet.
                        outlet = merchant.getOutlets().get(position);
                        offersAdaptor.setCurrentOutlet(outlet);
                        listener.setCurrentOutletByIndex(position);
                        if (LoginUserInfo.getUserID(getActivity()) != null) {
                            FragmentMerchantOffers.this.resetSharingState();
                        }
                        offersAdaptor.notifyDataSetChanged();
                        requestCareemTimes();
                        // The outlet-selection event is logged only for merchants with more than
                        // one outlet.
                        if (merchant != null && merchant.getOutlets() != null && merchant.getOutlets().size() > 1) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("merchant_id", "" + merchant.getId());
                                jsonObject.put("outlet_id", "" + merchant.getOutlets().get(position).getId());
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Offers List", "select_dr_outlet", jsonObject, true, analyticsCategory, categoriesAnalytics);
                        }
                    }
                }).show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }

    private void openPurchaseDeeplink(ModelSectionedOfferItem sectionedOffer) {
        // Builds an app-scheme deep link from string resources. A section with a positive purchase
        // product id opens product detail with that id; everything else, including an offer
        // without section detail, opens the product list. If nothing can handle the link, the
        // error is caught and printed.
        if (sectionedOffer != null && sectionedOffer.getSectionDetail() != null && sectionedOffer.getSectionDetail().getPurchase_product_id() > 0) {
            try {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH, "%s://%s?product_id=%s", getActivity().getResources().getString(R.string.app_scheme), getActivity().getResources().getString(R.string.productdetail_deeplink), "" + sectionedOffer.getSectionDetail().getPurchase_product_id()))));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH, "%s://%s", getActivity().getResources().getString(R.string.app_scheme), getActivity().getResources().getString(R.string.productslist_deeplink)))));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the merchant's shareable-offer flags. While the shares used are below the maximum, each
     * list is scanned and its flag is set true at the first pingable offer. At or above the limit,
     * both flags are set false. Example: 5 used with a maximum of 5 clears both flags. Below the
     * limit, a list without pingable offers leaves its flag unchanged.
     */
    private void updateSharedFlags() {
        if (merchant != null) {
            // Needs customer data; without it the exception is caught by the worker's try, after
            // every earlier build step has already finished.
            int total_share = merchant.getCustomer().getTotal_shares();
            int max_share = merchant.getCustomer().getMax_number_allowed_shares();
            if (total_share < max_share) {
                if (dineInItems != null) {
                    for (int x = 0; x < dineInItems.size(); x++) {
                        Object object = dineInItems.get(x);
                        if (object instanceof ModelSectionedOfferItem && ((ModelSectionedOfferItem) object).getIs_pingable()) {
                            merchant.setHasSharedAbleDineInOffers(true);
                            break;
                        }
                    }
                }
                if (deliveryItems != null) {
                    for (int x = 0; x < deliveryItems.size(); x++) {
                        Object object = deliveryItems.get(x);
                        if (object instanceof ModelSectionedOfferItem && ((ModelSectionedOfferItem) object).getIs_pingable()) {
                            merchant.setHasSharedDeliverableOffers(true);
                            break;
                        }
                    }
                }
            } else {
                merchant.setHasSharedAbleDineInOffers(false);
                merchant.setHasSharedDeliverableOffers(false);
            }
        }
    }

    /**
     * Records the section's offer list under its SKU for expand/collapse, and appends the same
     * offer objects to the list chosen by the delivery flag. A null list records and appends
     * nothing. A repeated SKU replaces the earlier map entry.
     */
    private void addSectionOffers(String productSKu, List<ModelSectionedOfferItem> sectionedOffers, boolean isDelivery) {
        if (sectionedOffers != null) {
            sectionOffers.put(productSKu, sectionedOffers);
            if (isDelivery) {
                deliveryItems.addAll(sectionedOffers);
            } else {
                dineInItems.addAll(sectionedOffers);
            }
        }
    }

    /**
     * Adds a separator row carrying the section title and SKU; the expand handler uses the SKU to
     * find the offers to insert. A section without a title gets no separator, so its offers have
     * no row that expands or collapses them.
     */
    private void addSectionHeader(String productSku, String sectionTitle, boolean isDelivery) {
        if (sectionTitle != null) {
            try {
                ModelOfferTypeSperator offerTypeSperator = new ModelOfferTypeSperator();
                offerTypeSperator.setItemType(ITEM_TYPE_SEPARATOR);
                offerTypeSperator.setProductTitle(sectionTitle);
                offerTypeSperator.setProductSku(productSku);
                if (isDelivery) {
                    deliveryItems.add(offerTypeSperator);
                } else {
                    dineInItems.add(offerTypeSperator);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the offer at the position from the active list. A redeemable offer may first show the
     * pre-redemption demographic dialog, and both of its outcomes continue to the redeem popup.
     * When that dialog is not shown, the popup opens at once. Other redeemability states go
     * straight to the popup.
     */
    private void redeemOffer(int listPosition) {
        final ModelSectionedOfferItem offer;
        final int position = listPosition;
        if (deliveryMode) {
            offer = (ModelSectionedOfferItem) deliveryItems.get(position);
        } else {
            offer = (ModelSectionedOfferItem) dineInItems.get(position);
        }
        if (offer.getRedeemability() == REDEEM_TYPE_REDEEMABLE) {
            boolean isDemoGraphicsDialogShow = EntertainerStaticMethods.isDemoGraphicsDialogShow(getActivity(), "pre_redemption", new DemographicVerificationListener() {
                @Override
                public void onDemographicVerificationCanceled() {
                    showRedeemPopup(offer, position);
                }

                @Override
                public void onDemographicVerified() {
                    showRedeemPopup(offer, position);
                }
            });
            if (!isDemoGraphicsDialogShow) {
                showRedeemPopup(offer, position);
            }
        } else {
            showRedeemPopup(offer, position);
        }
    }

    /**
     * Opens the redemption dialog for the offer and the current outlet, and routes its callbacks
     * to detailHandler, to the host or back into this class. The list position passed here lets
     * onOfflineOfferRedeemed find and update the same row later.
     */
    private void showRedeemPopup(ModelSectionedOfferItem offer, int listPosition) {
        OfferRedemptionDialog popup = new OfferRedemptionDialog(getActivity());
        popup.bindOffer(merchant, outlet, offer);
        popup.setPosition(listPosition);
        popup.setListener(new InterfacePopupRedeemListener() {
            @Override
            public void onDoMerlinRedemption(ModelSectionedOfferItem offerItem) {
                if (detailHandler != null) {
                    detailHandler.showMerlinOfferRedemption(offerItem, outlet);
                }
            }

            @Override
            public void onDoShowAndGoOfferRedemption(ModelSectionedOfferItem offerItem) {
                if (detailHandler != null) {
                    detailHandler.onDoShowAndGoOfferRedemption(merchant);
                }
            }

            @Override
            public void onDoneSuccessBtnClicked(ModelSectionedOfferItem offerItem, long imageId, CustomerInfo customerInfo, String refrenceNumber, String transactionId) {
                try {
                    // The success dialog is stored so that activity results can reach it. Member
                    // info is then refreshed from the merchant's customer block, and the
                    // confirmation event is sent to both messaging controllers.
                    redemptionDialog = new RedemptionSuccessDialog(getActivity(), FragmentMerchantOffers.this, outlet, offerItem, merchant, customerInfo, refrenceNumber, transactionId);
                    redemptionDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (merchant != null && merchant.getCustomer() != null) {
                    LoginUserInfo.processMemberInfoJson(merchant.getCustomer(), getActivity());
                }
                HermesTriggerController.triggerEvent("REDEMPTION_CONFIRMATION", null, null);
                AppBoyController.sendCustomEvent("REDEMPTION_CONFIRMATION");
            }

            @Override
            public void onRefreshMerchant() {
                // Asks the host for fresh merchant data and puts the list in its loading state
                // until notifyMerchantDataUpdate arrives.
                listener.reloadMerchentData();
                offersAdaptor.notifyLoadingResult(true);
            }

            @Override
            public void onOfflineOfferRedeemed(int position, ModelSectionedOfferItem offer) {
                // Updates the row in place only in delivery mode, for a position past the header
                // that is in range and still holds an offer with the same id. That row is marked
                // redeemed, gets the already-redeemed label, and only that row is redrawn.
                if (deliveryMode && deliveryItems != null && deliveryItems.size() > position && offer != null && position > 0) {
                    if (deliveryItems.get(position) instanceof ModelSectionedOfferItem) {
                        ModelSectionedOfferItem changeOffer = (ModelSectionedOfferItem) deliveryItems.get(position);
                        if (changeOffer.getOffer_id() == offer.getOffer_id()) {
                            changeOffer.setRedeemability(REDEEM_TYPE_REDEEMED);
                            changeOffer.setSub_detail_label(getResources().getString(R.string.already_redeemd));
                            offersAdaptor.notifyItemChanged(position);
                        }
                    }
                }
            }

            @Override
            public void onRegisterCallStateListenerDeliverySync() {
                // Asks detailHandler to watch call state; onDestroy unregisters it.
                if (detailHandler != null) {
                    detailHandler.registerCallStateListener();
                }
            }

            @Override
            public void onPurchaseBtnClicked(ModelSectionedOfferItem offerItem) {
                // Sends the purchase tap to openPurchaseDeeplink, which picks the product-detail
                // or product-list link from the offer's section detail.
                openPurchaseDeeplink(offerItem);
            }
        });
        popup.show();
    }
}
