/*
 * Loads one product's details from the API and shows them in a vertical list, with a progress bar
 * while loading and an empty view on error. The arguments carry a serialized product, a plain id
 * or both, and both are passed to hitProductDetailApi. onViewCreated reads the arguments, binds
 * the views and starts the request, in that order. On success, the first detail entry that has an
 * info section is reported, with the payment info, to the host when the host implements
 * ProductDetailListener.
 */
package com.zalmefen.connect.productssection;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdaptorProductDetailRecyclerView;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.interfaces.ProductDetailListener;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelProductDetail;
import com.zalmefen.connect.models.ModelProductDetailResponce;
import com.zalmefen.connect.models.ModelProductsApiResult;

public class FragmentProductDetail extends Fragment {

	private ModelProductsApiResult.Product product;
	private String productId;

	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	private View emptyView;
	private ProductDetailListener listener;

	public FragmentProductDetail() {
	}

	/**
	 * Either value may be null; the request receives both as given.
	 */
	public static Fragment newInstance(ModelProductsApiResult.Product product, String productId) {
		Fragment fragment = new FragmentProductDetail();
		Bundle args = new Bundle();
		args.putSerializable("selected_product", product);
		args.putString("product_id", productId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Relies on arguments being set, which newInstance always does.
	 */
	public void getArgumentsData() {
		if (getArguments().containsKey("selected_product")) {
			product = (ModelProductsApiResult.Product) getArguments().getSerializable("selected_product");
		}

		if (getArguments().containsKey("product_id")) {
			productId = getArguments().getString("product_id");
		}
	}

	/**
	 * Loads the product detail data and binds it to the list.
	 */
	public void loadProductDetail() {

		// Hides any error view left from an earlier attempt before each request.
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		ApisRequestManager.hitProductDetailApi(product, productId, new VolleyRequestListener() {
			@Override
			public void requestCompleted(Object responce) {
				// A null response leaves the list empty and hides the progress bar without showing
				// the empty view.
				if (responce != null) {
					bindProductDetail(((ModelProductDetailResponce) responce).getData());
				}
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				if (emptyView != null) {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity receives load results only when it implements the interface; otherwise
		// listener stays null and no callback fires.
		if (context instanceof ProductDetailListener) {
			listener = (ProductDetailListener) context;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_product_detail_v6, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getArgumentsData();
		setScreenViews(view);
		loadProductDetail();
	}

	public void setScreenViews(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar_product_Detail);
		recyclerView = (RecyclerView) view.findViewById(R.id.rv_product_Detail);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setNestedScrollingEnabled(true);
		emptyView = view.findViewById(R.id.includer_no_product_Detail);
	}

	private void bindProductDetail(ModelProductDetailResponce.Data data) {
		if (data != null) {
			AdaptorProductDetailRecyclerView adapter = new AdaptorProductDetailRecyclerView(getActivity(), data);
			recyclerView.setAdapter(adapter);
			// Stops at the first detail entry with an info section, so at most one callback fires
			// per load and none fires when no entry has one.
			if (listener != null && data.getProductDetails() != null && data != null) {
				for (ModelProductDetail productDetail : data.getProductDetails()) {
					if (productDetail.getProductInfoSection() != null) {
						listener.onProductDetailLoaded(productDetail, data.getPayment_info());
						break;
					}
				}
			}

		}
	}
}
