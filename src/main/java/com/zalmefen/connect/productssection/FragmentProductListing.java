/*
 * Shows a searchable list of products passed in through arguments. Each change to the search text
 * is handed to the adapter's filter, and the search icon only moves focus into the search box.
 */
package com.zalmefen.connect.productssection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.RecyclerAdaptorProductsList;
import com.zalmefen.connect.models.ModelProductsApiResult;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
@SuppressWarnings("deprecated")
public class FragmentProductListing extends Fragment {

	private EditText searchEditText;
	private ArrayList<ModelProductsApiResult.Product> products;

	private RecyclerAdaptorProductsList adapter;

	private void initViews(View view) {

		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		searchEditText = (EditText) view.findViewById(R.id.searchEditext);
		ImageView ivSeach = (ImageView) view.findViewById(R.id.iv_search);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		// products is null when no "data" argument was set, and that null goes to the adapter.
		adapter = new RecyclerAdaptorProductsList(getActivity(), products);
		recyclerView.setAdapter(adapter);


		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters on the whole current text on every change, so deleting characters widens
				// the result again.
				adapter.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		ivSeach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchEditText.requestFocus();
			}
		});

	}

	/**
	 * The list is serialized under "data"; getData reads it back in onViewCreated before initViews
	 * builds the adapter.
	 */
	public static FragmentProductListing newInstance(ArrayList<ModelProductsApiResult.Product> products) {
		FragmentProductListing fragmentProductListing = new FragmentProductListing();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", products);
		fragmentProductListing.setArguments(bundle);

		return fragmentProductListing;
	}

	public void getData() {
		if (getArguments() != null && getArguments().containsKey("data")) {
			// Unchecked cast that trusts whatever list is stored under "data".
			products = (ArrayList<ModelProductsApiResult.Product>) getArguments().getSerializable("data");
		}
	}

	/**
	 * Does nothing before the view is created, because the adapter is made in initViews.
	 */
	public void notifyDataChange() {
		if (adapter != null) {
			adapter.notifyData();
		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_product_listing, container, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getData();
		initViews(view);

	}

}
