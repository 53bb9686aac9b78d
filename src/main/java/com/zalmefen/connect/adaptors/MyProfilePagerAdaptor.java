/*
 * Supplies the profile pager with one fragment per class in the given list, choosing a savings,
 * smiles or friends page by comparing each class. FragmentStatePagerAdapter creates pages on
 * demand, and the player, whether passed in or set later, reaches only the savings page.
 */
package com.zalmefen.connect.adaptors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalmefen.connect.models.ModelPlayerResponce;
import com.zalmefen.connect.userprofile.ProfileFriendFragment;
import com.zalmefen.connect.userprofile.ProfileSavingsFragment;
import com.zalmefen.connect.userprofile.ProfileSmilesFragment;

import java.util.List;

public class MyProfilePagerAdaptor extends FragmentStatePagerAdapter {
    private final List<Class> fragmentClasses;
    private ModelPlayerResponce player;

    public MyProfilePagerAdaptor(FragmentManager fm, List<Class> fragmentClasses, ModelPlayerResponce player) {
        super(fm);
        this.player = player;
        this.fragmentClasses = fragmentClasses;
    }

    @Override
    public Fragment getItem(int position) {
        // Classes are compared by identity. Any class other than savings or smiles yields a
        // friends page created with false.
        if (fragmentClasses.get(position) == ProfileSavingsFragment.class) {
            return ProfileSavingsFragment.newInstance(player);
        } else if (fragmentClasses.get(position) == ProfileSmilesFragment.class) {
            return ProfileSmilesFragment.newInstance();
        } else {
            return ProfileFriendFragment.newInstance(false);
        }
    }

    @Override
    public int getCount() {
        if (fragmentClasses != null) {
            return fragmentClasses.size();
        }
        return 0;
    }

    /**
     * Affects only savings pages created after this call; a savings fragment already built keeps
     * the player it was given.
     */
    public void setData(ModelPlayerResponce player) {
        this.player = player;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
