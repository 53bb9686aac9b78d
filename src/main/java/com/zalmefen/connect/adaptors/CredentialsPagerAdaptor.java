/*
 * Supplies the login and signup pages of a ViewPager, with titles and page count set by the
 * caller. getItem creates each fragment once and keeps it in a field, so getFragmentAt can hand
 * back the same instances later. Position 0 is login and every other position maps to signup.
 */
package com.zalmefen.connect.adaptors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.credentials.FragmentLogin;
import com.zalmefen.connect.credentials.FragmentSignup;

public class CredentialsPagerAdaptor extends FragmentStatePagerAdapter {

    private CharSequence[] titles;
    private int pageCount;
    private FragmentSignup signupFragment;
    private FragmentLogin loginFragment;

    public CredentialsPagerAdaptor(FragmentManager fm, CharSequence[] titles, int pages) {
        super(fm);
        this.titles = titles;
        pageCount = pages;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Returns the stored fragment only; it stays null until getItem has created it for that page.
     */
    public Fragment getFragmentAt(int position) {
        if (position == 0) {
            return loginFragment;
        } else {
            return signupFragment;
        }
    }

    @Override
    public Fragment getItem(int position) {
        String email = LoginUserInfo.getValidationEmail(AppClass.getContext());
        if (!TextUtils.isEmpty(email)) {
            String validationType = LoginUserInfo.getValidationResult(AppClass.getContext());
            boolean loginRequired = validationType.equals("10");
        }
        email = LoginUserInfo.getValidationEmail(AppClass.getContext());
        if (!TextUtils.isEmpty(email)) {
            String validationType = LoginUserInfo.getValidationResult(AppClass.getContext());
            boolean loginRequired = validationType.equals("11");
        }

        // Each fragment is built on first request and reused on later ones.
        if (position == 0) {
            if (loginFragment == null) loginFragment = FragmentLogin.newInstance();
            return loginFragment;
        } else {
            if (signupFragment == null) signupFragment = FragmentSignup.newInstance();
            return signupFragment;
        }
    }

    /**
     * titles must hold at least as many entries as the page count.
     */
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Replaces titles and count without notifying the pager.
     */
    public void updateAdapter(CharSequence[] titles, int pageCount) {
        this.titles = titles;
        this.pageCount = pageCount;
    }
}
