/*
 * Loads the user's products from the API into an expandable list, with pull-to-refresh issuing the
 * same request again. The request listener shows and hides the refresh spinner and the no-result
 * view, and either fills the adapter and expands every group or clears it. Each product's selected
 * flag tracks whether its group is expanded: expandAllGroups sets it to 1 and onGroupClick updates
 * it on each toggle.
 */
package com.zalmefen.connect.userprofile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdaptorMyProductsExpandable;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.ModelMyProductsResponse;

public class ActivityMyProducts extends AppCompatActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,SwipeRefreshLayout.OnRefreshListener {

	private ExpandableListView productsList;
	/**
	 * Created once in initViews and reused for every refresh; its data list is changed in place.
	 */
	private AdaptorMyProductsExpandable productsAdapter;
	private View noResultView;
	private SwipeRefreshLayout swipeRefresh;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_products);
		initViews();
		// initViews must run first, because the request callbacks use swipeRefresh, noResultView
		// and productsAdapter.
		getMyProducts();
	}

	public void getMyProducts()
	{
		ApisRequestManager.getMyProducts(new VolleyRequestListener()
		{
			@Override
			public void requestStarted()
			{
				super.requestStarted();
				// The spinner shows for both the first load and pull-to-refresh, and the no-result
				// view is hidden while loading.
				swipeRefresh.setRefreshing(true);
				noResultView.setVisibility(View.GONE);
			}

			@Override
			public void requestCompleted(Object result)
			{
				// View updates are skipped once the activity is finishing, but the listener's base
				// method is still called.
				if (!isFinishing())
				{
					if (result instanceof ModelMyProductsResponse)
					{
						ModelMyProductsResponse response = (ModelMyProductsResponse) result;
						if (null != response.getData())
						{
							// An empty or null list clears the adapter's earlier rows and shows
							// the no-result view.
							if (response.getData().getProducts() == null || response.getData().getProducts().size() == 0)
							{
								if (null != productsAdapter.getData())
									productsAdapter.getData().clear();
								productsAdapter.notifyDataSetChanged();
								noResultView.setVisibility(View.VISIBLE);
							} else
							{
								// A non-empty list replaces the adapter's data, and then every
								// group is expanded.
								productsAdapter.setData(response.getData().getProducts());
								expandAllGroups();
							}
						}

					}
					// Runs for any result type, including one that is not a products response.
					swipeRefresh.setRefreshing(false);
				}
				super.requestCompleted(result);
			}

			@Override
			public void requestEndedWithError(VolleyError error)
			{
				if (!isFinishing())
				{
					swipeRefresh.setRefreshing(false);
					// On error, rows already loaded stay shown; the no-result view appears only
					// when nothing is shown.
					if (null == productsAdapter || null == productsAdapter.getData() || productsAdapter.getData().size() == 0)
					{
						noResultView.setVisibility(View.VISIBLE);
					}
				}
				super.requestEndedWithError(error);
			}

		});
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_back:
				finish();
				break;
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id)
	{
		// The flag records the state after this click: an expanded group is about to collapse, so
		// it gets 0, and a collapsed one gets 1; the size check keeps the index inside the data
		// list.
		if (expandableListView.isGroupExpanded(groupPosition))
		{
			if (null != productsAdapter && null != productsAdapter.getData() && productsAdapter.getData().size() > groupPosition)
			{
				productsAdapter.getData().get(groupPosition).setIsSelected(0);
			}
		} else
		{
			if (null != productsAdapter && null != productsAdapter.getData() && productsAdapter.getData().size() > groupPosition)
			{
				productsAdapter.getData().get(groupPosition).setIsSelected(1);
			}
		}
		// Returning false lets the list expand or collapse the group itself.
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id)
	{
		return false;
	}

	@Override
	public void onRefresh()
	{
		// The callbacks then replace or clear the list.
		getMyProducts();
	}

	private void expandAllGroups()
	{
		if (null != productsAdapter)
			if (null != productsAdapter.getData())
			{
				// The loop runs to the adapter's group count, but the flag is set only for indices
				// inside the data list; each group is expanded and marked 1, matching what
				// onGroupClick expects.
				for (int i = 0; i < productsAdapter.getGroupCount(); i++)
				{
					if (productsAdapter.getData().size() > i)
						productsAdapter.getData().get(i).setIsSelected(1);
					productsList.expandGroup(i);
				}
			}
	}

	private void initViews()
	{
		findViewById(R.id.iv_back).setOnClickListener(this);
		productsList = findViewById(R.id.ex_list_view_products);
		productsAdapter = new AdaptorMyProductsExpandable(ActivityMyProducts.this);
		productsList.setOnGroupClickListener(this);
		productsList.setAdapter(productsAdapter);
		productsList.setOnChildClickListener(this);
		noResultView=findViewById(R.id.ll_no_result);
		swipeRefresh=findViewById(R.id.swipe_refresh_my_products);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setSoundEffectsEnabled(true);
		swipeRefresh.setColorSchemeResources(R.color.color_orange,R.color.color_green,com.quavalio.R.color.color_blue,R.color.color_red);
	}

}
