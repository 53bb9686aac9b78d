/*
 * Hosts a single merchants-list fragment for the product whose sku comes from the launch URI's
 * product_sku query parameter; the back icon just calls onBackPressed.
 */
package com.zalmefen.connect.productssection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.zalmefen.cleentertaainer.R;

public class ActivityViewAllMerchants extends AppCompatActivity implements View.OnClickListener {

	private Fragment fragment;
	private String productSku;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_all_merchants);

		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		getPassedData();
		// After recreation the fragment manager restores the existing fragment, so adding it again
		// here would stack a duplicate.
		if (savedInstanceState == null) {
			addMerchantsFragment();
		}
	}

	private void addMerchantsFragment() {

		// Skipped while finishing. An IllegalStateException from the commit is printed rather than
		// thrown.
		if (!isFinishing()) {
			try {
				fragment = FragmentProductMerchantsNew.newInstance(null, null, productSku);

				FragmentManager supportFragment = getSupportFragmentManager();

				FragmentTransaction beginTransaction = supportFragment.beginTransaction();

				beginTransaction.add(R.id.fl_fragment_container, fragment);

				beginTransaction.commit();

			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public void getPassedData() {
		// With no data URI the sku stays null, and the fragment receives null.
		if(getIntent()!=null && getIntent().getData()!=null){
			productSku =getIntent().getData().getQueryParameter("product_sku");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			onBackPressed();
		}
	}
}
