package com.zalmefen.connect.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.userprofile.ProfileFriendFragment;

/**
 * The friends leaderboard, opened from the settings: the friends list in its leaderboard form, in
 * the same one-fragment frame as the settings screen.
 */
public class ActivityLeaderBoard extends FragmentActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_account);
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.frameLayout, ProfileFriendFragment.newInstance(true),
							ProfileFriendFragment.class.getName()).commit();
		}
	}
}
