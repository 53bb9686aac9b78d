/*
 * Hosts one level fragment in the shared container layout under a header whose back button closes
 * the screen. The flow matches the badges screen: bind the header, set the title, add the fragment
 * once under its class-name tag, show any push notification from the launching intent, and pass
 * activity results to the fragment found by that tag.
 */
package com.zalmefen.connect.gamification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.gamification.fragments.FragmentMyLevel;

public class FragmentActivityLevel extends FragmentActivity implements
View.OnClickListener {

	private ImageView ivBack;
	private TextView headerTitle;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_layout);
		// This runs after initHeaderViews because it sets the title on headerTitle, which is null
		// before the header is bound.
		initHeaderViews();
		addLevelFragment();
		EntertainerStaticMethods.showPushNotifications(
				FragmentActivityLevel.this, getIntent());
	}

	private void addLevelFragment() {
		headerTitle.setText(getString(R.string.Levels));
		// A fragment restored under this tag after recreation means the screen is already built,
		// so an early return avoids adding a duplicate.
		if (getSupportFragmentManager().findFragmentByTag(FragmentMyLevel.class.getName()) != null) {
			return;
		}
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.fragment_container,
						FragmentMyLevel.newInstance(FragmentMyLevel.class.getName()),
						FragmentMyLevel.class.getName()).commit();
	}

	private void initHeaderViews() {
		View headerView = findViewById(R.id.headerLayout);
		ivBack = (ImageView) headerView.findViewById(R.id.iv_back);
		headerTitle = (TextView) headerView
				.findViewById(R.id.tv_header_title);
		ivBack.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(getSupportFragmentManager()!=null){
			// Results are forwarded only when a fragment exists under the add tag.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentMyLevel.class.getName());
			if(fragment!=null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == ivBack) {
			finish();
		}
	}

}
