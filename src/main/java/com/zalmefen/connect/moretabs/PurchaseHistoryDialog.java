/*
 * Shows the user's purchased offers in a dialog list and loads them from the server ten at a time.
 * The constructor inflates the layout, binds the views and requests the first page. onScroll asks
 * for the next page when the last row comes into view, moving offset forward by 10 first. Each
 * response is appended to the shared purchases list, the whole list is re-sorted newest first, and
 * the list is handed to the adaptor. The isLoading and reachedEnd flags stop overlapping or
 * pointless requests.
 */
package com.zalmefen.connect.moretabs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.ListViewPurchasedItemAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.utils.ConnectionDetector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseHistoryDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    /**
     * Shown only while the purchases list is empty; see updateViews.
     */
    private View emptyView;
    private Context context;
    private ImageView closeButton;

    private ProgressBar loadMoreProgress;

    /**
     * isLoading is true from requestStarted until completion or error. reachedEnd is set once a
     * page comes back with an empty data array and is never cleared. onScroll checks both flags
     * before it requests another page.
     */
    private boolean isLoading = false, reachedEnd = false;
    /**
     * Start index of the page being requested. It grows by 10 on each scroll load and shrinks by
     * 10 when a response is null, so the next scroll asks for the same page again.
     */
    private int offset = 0;

    /**
     * Holds every page received so far, in one list. It is sorted in place after each page and is
     * the list the adaptor shows.
     */
    private ArrayList<JSONObject> purchases;

    private ListViewPurchasedItemAdaptor adaptor;

    /**
     * Parses each item's "date" field, including a zone suffix. The fixed English locale keeps
     * parsing the same whatever the device language is.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Constructor
     * @param context Context
     */
    @SuppressLint("SimpleDateFormat")
    public PurchaseHistoryDialog(Context context) {
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.layout_dialog_purchsase_history);
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH);
        purchases = new ArrayList<>();
        bindViews();
        // The first page, at offset 0, is requested while the dialog is being built, before it is
        // shown.
        fetchPage();

        AnalyticsEventJsonHandler.logEvent(context, "PurchaseHistory", "Open", true);
    }

    @Override
    public void onClick(View v) {

        if (v == closeButton)
            cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Fires only when the last visible row is the last item. For an empty list, totalItemCount
        // is 0 and the last visible position is -1, which equals 0 - 1. The second check therefore
        // stops an empty list from loading a page.
        if (view.getLastVisiblePosition() == totalItemCount - 1 &&
                view.getLastVisiblePosition() != -1){
            if (!reachedEnd && !isLoading && ConnectionDetector.checkInternetConnection(context)){
                // Advanced before the request because requestPurchases reads the field. For
                // example, going from 0 to 10 asks for items 10 to 19.
                offset += 10;
                fetchPage();
                if (loadMoreProgress != null)
                    loadMoreProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the API to get purchased offers
     */
    private void requestPurchases (){

        // The page size "10" must match the step of 10 used in onScroll and in the rollback below.
        ApisRequestManager.hitListPurchasesOffersApi("10", String.valueOf(offset), new VolleyRequestListener() {
            @Override
            public void requestStarted() {
                super.requestStarted();

                isLoading = true;

                if (loadMoreProgress != null)
                    loadMoreProgress.setVisibility(View.VISIBLE);

            }

            @Override
            public void requestCompleted(String response) {
                super.requestCompleted(response);

                isLoading = false;

                if (loadMoreProgress != null)
                    loadMoreProgress.setVisibility(View.GONE);

                // For a null response, nothing is added and offset steps back one page. A response
                // that is not null, even one that fails to parse, keeps the advanced offset.
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.has("data")) {
                            JSONArray purchasedJsonArray = object.getJSONArray("data");

                            if (purchasedJsonArray != null) {
                                // Only an empty page marks the end. A short page, such as 3 items,
                                // does not, so one more request is made after it.
                                if (purchasedJsonArray.length() == 0)
                                    reachedEnd = true;
                                for (int i = 0; i < purchasedJsonArray.length(); i++) {
                                    purchases.add(purchasedJsonArray.getJSONObject(i));
                                }
                            }
                        }
                    }catch (Exception e){
                        // If parsing fails partway, the items added before the failure stay in the
                        // list, and the sort and view update below still run.
                        e.printStackTrace();
                    }

                    // The whole list is re-sorted, so newer items from a later page move above
                    // older items loaded earlier.
                    sortPurchases();
                }else if (offset > 0)
                    offset -= 10;

                // Runs for null responses too, so the empty view still reflects the current list.
                updateViews();

            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                super.requestEndedWithError(error);
                // Unlike a null response, an error leaves offset where onScroll moved it.
                isLoading = false;
                if (loadMoreProgress != null)
                    loadMoreProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds UI Components for this layout
     */
    private void bindViews(){

        loadMoreProgress = (ProgressBar) findViewById(R.id.progressbar_load_data_more);

        emptyView = findViewById(R.id.includer_no_purchase);

        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        ListView list = (ListView) findViewById(R.id.lv_purchased_history);
        // Created empty; it first receives data in updateViews.
        adaptor = new ListViewPurchasedItemAdaptor(context);
        list.setAdapter(adaptor);

        list.setOnItemClickListener(this);
        list.setOnScrollListener(this);
    }

    /**
     * Sorts the purchases by date, newest first
     */
    private void sortPurchases (){
        Collections.sort(purchases, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject lhs, JSONObject rhs) {
                try{
                    // Comparing rhs to lhs reverses the natural date order, so a later date sorts
                    // before an earlier one.
                    return dateFormat.parse(rhs.getString("date"))
                            .compareTo(dateFormat.parse(lhs.getString("date")));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Reached when either date is missing or cannot be parsed. Such a pair reports lhs
                // as smaller, which puts lhs first.
                return -1;
            }
        });
    }

    /**
     * Fetch purchases page
     */
    private void fetchPage (){
        requestPurchases();
    }

    /**
     * Updates the UI with the received purchases
     */
    private void updateViews(){
        if (purchases.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else
            emptyView.setVisibility(View.GONE);

        // The full accumulated list is passed each time, not just the new page.
        adaptor.setOffersJsonArray(purchases);
        adaptor.notifyDataSetChanged();
    }
}
