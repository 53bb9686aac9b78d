/*
 * Hosts a single SettingFragment inside the frameLayout container of the account layout, adding it
 * only when the activity starts fresh.
 */
package com.zalmefen.connect.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.zalmefen.cleentertaainer.R;

/**
 * This class represents a FragmentActivityAccounts object. 
 */
public class FragmentActivityAccounts extends FragmentActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_account);
		// On recreation the fragment manager restores the fragment it already holds, so adding
		// here again would stack a second copy; the fragment's class name doubles as its tag.
		if (savedInstanceState == null)
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.frameLayout, SettingFragment.newInstance(),
						SettingFragment.class.getName()).commit();

	}
}
