/*
 * Shows a paged list of the merchants that sell one product, in a ListView with a progress row as
 * its footer. onViewCreated reads the arguments, builds the list and fetches the first page.
 * onScroll asks for the next page when the last row comes into view. The callbacks in
 * loadMerchants and processResponse update the shared offset, loading and allLoaded fields and
 * append each page to the merchants list. That list is the same instance the adapter shows.
 */
package com.zalmefen.connect.productssection;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.ListAdaptorBuyPartners;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.ModelProductMerchantItem;
import com.zalmefen.connect.models.ModelProductMerchantsApiResponce;
import com.zalmefen.connect.models.ModelProductsApiResult;
import com.zalmefen.connect.utils.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

public class FragmentProductMerchants extends Fragment implements AbsListView.OnScrollListener {

    private ListAdaptorBuyPartners adapter;
    private List<ModelProductMerchantItem> merchants;

    /**
     * Page size sent to the API, also used to spot the final page: a response with fewer than 20
     * items marks the list as fully loaded.
     */
    private int pageSize = 20;
    /**
     * Offset of the page being requested. onScroll advances it before the request and the error
     * callback rolls it back, so after pages 0 and 1 have loaded it is 20.
     */
    private int offset = 0;

    /**
     * allLoaded is set once a short page arrives. loading is set by requestStarted and cleared by
     * both completion callbacks. Together they stop onScroll from sending overlapping or pointless
     * requests.
     */
    private boolean allLoaded = false;
    private boolean loading = false;

    private ProgressBar progressBar;
    private View noMerchantsView;

    private ModelProductsApiResult.Product product;
    private String productId;
    private String productSku;

    /**
     * The keys written here must match the ones getArgumentsData reads back.
     */
    public static Fragment newInstance(ModelProductsApiResult.Product selectedProduct, String productId, String productSku) {
        Fragment mFragment = new FragmentProductMerchants();
        Bundle arguments = new Bundle();
        arguments.putSerializable("selected_product", selectedProduct);
        arguments.putString("product_id", productId);
        arguments.putString("product_sku", productSku);
        mFragment.setArguments(arguments);
        return mFragment;
    }

    private void setScreenViews(View view) {
        ListView listView = (ListView) view.findViewById(R.id.lv_products_merchants);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.setNestedScrollingEnabled(true);
        }
        // The progress footer is added as non-selectable and before setAdapter, the order older
        // ListView versions require for footers.
        listView.addFooterView(getActivity().getLayoutInflater().inflate(R.layout.layout_includer_progress_bar, listView, false), null, false);
        adapter = new ListAdaptorBuyPartners(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_loading_data);
        noMerchantsView = view.findViewById(R.id.includer_no_merchants);
    }

    /**
     * Copies each argument only when its key is present and leaves the field null otherwise.
     * getArguments() must be non-null, as it is for instances built through newInstance.
     */
    public void getArgumentsData() {
        if (getArguments().containsKey("selected_product")) {
            product = (ModelProductsApiResult.Product) getArguments().getSerializable("selected_product");
        }
        if (getArguments().containsKey("product_id")) {
            productId = getArguments().getString("product_id");
        }
        if (getArguments().containsKey("product_sku")) {
            productSku = getArguments().getString("product_sku");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_merchents, container, false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the footer, so with 20 merchants plus the footer the check fires
        // when position 20 is the last visible one.
        if (view.getLastVisiblePosition() == totalItemCount - 1) {
            try {
                if (!allLoaded && !loading) {
                    boolean isConnected = ConnectionDetector.checkInternetConnection(getActivity());
                    if (isConnected) {
                        //load next page
                        offset += pageSize;
                        progressBar.setVisibility(View.VISIBLE);
                        loadMerchants();
                    }
                }
            } catch (Exception e) {
                // Failures while starting the next page are only printed, so scrolling carries on
                // without any error shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list each time the view is created; the adapter built in setScreenViews is new
        // as well.
        merchants = new ArrayList<>();
        getArgumentsData();
        setScreenViews(view);
        // Without a product no request is sent, and the empty-state view is never shown.
        if (product != null) {
            loadMerchants();
        }
    }

    /**
     * Runs on success. It hides the progress bar, logs the user out on a 403, and otherwise
     * appends the page to the list.
     */
    public void processResponse(Object response) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (response != null) {
            try {
                ModelProductMerchantsApiResponce apiResponce = (ModelProductMerchantsApiResponce) response;
                if (apiResponce.getHttp_response() == 403) {
                    EntertainerConstants.logOutUser(getActivity());
                } else {
                    // A short page, for example 12 items when 20 were asked for, means no further
                    // pages exist.
                    if (apiResponce.getData().getMerchants().size() < pageSize) {
                        allLoaded = true;
                    }
                    merchants.addAll(apiResponce.getData().getMerchants());
                    // The adapter receives the same list instance every time, now holding all
                    // pages loaded so far.
                    adapter.setOffersList(merchants);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The empty view is shown only when nothing at all has loaded. Nothing here hides it
            // again.
            if (merchants == null || merchants.size() == 0) {
                noMerchantsView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadMerchants() {
        ApisRequestManager.hitLoadMerchantsApi(product, productId, productSku, pageSize, offset, new VolleyRequestListener() {
            @Override
            public void requestStarted() {
                loading = true;
            }

            @Override
            public void requestCompleted(Object response) {
                loading = false;
                processResponse(response);
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                loading = false;
                // Undoes the increment made in onScroll so the next scroll asks for the same page
                // again. The guard keeps a failed first page at offset 0 from going negative.
                if (offset >= pageSize) {
                    offset -= pageSize;
                }
                if (merchants == null || merchants.size() == 0) {
                    noMerchantsView.setVisibility(View.VISIBLE);
                }
                // On error, the progress bar is hidden.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                super.requestEndedWithError(error);
            }
        });
    }

}
