/*
 * Shows a product's merchants in a RecyclerView, fetching 60 at a time as the user scrolls to the
 * end. onViewCreated resets paging, reads the arguments, builds the list and requests the first
 * page. The request callbacks update the loading flag, one of two progress bars and the empty
 * state. processResponse appends each page and advances offset only after a full page, so the next
 * request begins where the last one ended.
 */
package com.zalmefen.connect.productssection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.ListAdaptorBuyPartnersNew;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customviews.RecyclerViewScrollEndListener;
import com.zalmefen.connect.models.ModelProductMerchantItem;
import com.zalmefen.connect.models.ModelProductMerchantsApiResponce;
import com.zalmefen.connect.models.ModelProductsApiResult;

import java.util.ArrayList;
import java.util.List;

public class FragmentProductMerchantsNew extends Fragment {

    private ListAdaptorBuyPartnersNew adapter;
    private List<ModelProductMerchantItem> merchants;

    /**
     * 60 items per page. offset grows by this amount only after a full page arrives.
     */
    private int pageSize = 60;
    private int offset = 0;

    private boolean allLoaded = false;
    private boolean loading;

    private ProgressBar imageProgressBar;
    private ProgressBar dataProgressBar;
    private View noMerchantsView;

    private ModelProductsApiResult.Product product;
    private String productId;
    private String productSku;
    private RecyclerView merchantsList;

    public static Fragment newInstance(ModelProductsApiResult.Product selectedProduct, String productId, String productSku) {
        Fragment mFragment = new FragmentProductMerchantsNew();
        Bundle arguments = new Bundle();
        arguments.putSerializable("selected_product", selectedProduct);
        arguments.putString("product_id", productId);
        arguments.putString("product_sku", productSku);
        mFragment.setArguments(arguments);
        return mFragment;
    }

    private void setScreenViews(View view) {
        merchantsList = (RecyclerView) view.findViewById(R.id.lv_products_merchants);
        noMerchantsView = view.findViewById(R.id.includer_no_merchants);
        imageProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_image_loading_detail);
        dataProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_loading_data);

        merchantsList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        merchantsList.setLayoutManager(layoutManager);
        adapter = new ListAdaptorBuyPartnersNew(getActivity());
        merchantsList.setAdapter(adapter);

        // The end-of-list listener is given the LinearLayoutManager set just above. On reaching
        // the end, it requests a page only when no request is running and more pages remain.
        merchantsList.addOnScrollListener(new RecyclerViewScrollEndListener((LinearLayoutManager) merchantsList.getLayoutManager()) {
            @Override
            public void onScrolledToEnd() {
                super.onScrolledToEnd();
                if (!loading && !allLoaded) {
                    loadMerchants();
                }
            }
        });
    }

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

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_merchents_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        merchants = new ArrayList<>();
        // The fragment's fields outlive its view when the view is recreated, so paging is reset
        // here to match the new empty list.
        offset = 0;
        allLoaded = false;
        getArgumentsData();
        setScreenViews(view);
        // The first page is requested even when no product argument was given.
        loadMerchants();
    }

    public void processResponse(Object response) {
        hideProgressBar();
        if (response != null) {
            try {
                ModelProductMerchantsApiResponce apiResponce = (ModelProductMerchantsApiResponce) response;
                if (apiResponce.getHttp_response() == 403) {
                    EntertainerConstants.logOutUser(getActivity());
                } else {
                    // With 60 items the offset moves to 60 for the next request. With 45,
                    // allLoaded is set and the offset stays where it was.
                    if (apiResponce.getData().getMerchants().size() >= pageSize) {
                        offset += pageSize;
                    } else {
                        allLoaded = true;
                    }
                    merchants.addAll(apiResponce.getData().getMerchants());
                    adapter.setOffersList(merchants);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateEmptyState();
        }
    }

    private void loadMerchants() {
        // Requests the page at the current offset. Because the offset is left alone on error, the
        // next scroll to the end retries the same page.
        ApisRequestManager.hitLoadMerchantsApi(product, productId, productSku, pageSize, offset, new VolleyRequestListener() {
            @Override
            public void requestStarted() {
                loading = true;
                // Chooses which progress bar to show from the offset, so it must run after loading
                // is set and before any response.
                updateLoadingIndicator();
            }

            @Override
            public void requestCompleted(Object response) {
                loading = false;
                processResponse(response);
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                super.requestEndedWithError(error);
                loading = false;
                updateEmptyState();
                hideProgressBar();
            }
        });
    }

    /**
     * Swaps the list for the empty view when nothing has loaded. Nothing here reverses it.
     */
    private void updateEmptyState() {
        if (merchants == null || merchants.size() == 0) {
            noMerchantsView.setVisibility(View.VISIBLE);
            merchantsList.setVisibility(View.GONE);
        }
    }

    private void updateLoadingIndicator() {
        // offset 0 means the first page, which uses the image progress bar; later pages use the
        // data bar.
        if (offset == 0) {
            imageProgressBar.setVisibility(View.VISIBLE);
            dataProgressBar.setVisibility(View.GONE);
        } else {
            imageProgressBar.setVisibility(View.GONE);
            dataProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only one bar: the data bar if it is shown, otherwise the image bar. isShown is true
     * only when the view and all its ancestors are visible.
     */
    private void hideProgressBar() {
        if (dataProgressBar != null && dataProgressBar.isShown()) {
            dataProgressBar.setVisibility(View.GONE);
        } else if (imageProgressBar != null && imageProgressBar.isShown()) {
            imageProgressBar.setVisibility(View.GONE);
        }
    }


}
