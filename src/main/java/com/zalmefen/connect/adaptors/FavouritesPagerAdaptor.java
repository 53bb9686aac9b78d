/*
 * Feeds a tabbed pager where position 0 shows favourites and any other position shows pinged
 * offers. The favourites fragment is kept in a field so notifyDataChange can ask it to reload from
 * the database.
 */
package com.zalmefen.connect.adaptors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zalmefen.connect.favouritestab.FragmentFavourites;
import com.zalmefen.connect.favouritestab.FragmentPingedOffers;

import java.util.List;

public class FavouritesPagerAdaptor extends FragmentStatePagerAdapter {

    private List<String> tabTitles;
    private FragmentFavourites favouritesFragment;

    public FavouritesPagerAdaptor(FragmentManager fm, List<String> tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return tabTitles != null ? tabTitles.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            // A missing or detached favourites fragment is replaced with a new one, while pinged
            // offers get a new instance on every call.
            if (favouritesFragment == null || favouritesFragment.isDetached())
                favouritesFragment = FragmentFavourites.newInstance();
            return favouritesFragment;
        } else {
            return FragmentPingedOffers.newInstance();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The state pager can reuse a restored fragment without calling getItem, so the instance
        // it returns is stored to keep the field pointing at the live favourites page.
        Object item = super.instantiateItem(container, position);
        if (position == 0 && item instanceof FragmentFavourites) {
            favouritesFragment = (FragmentFavourites) item;
        }
        return item;
    }

    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    public void notifyDataChange() {
        // Only an attached favourites fragment is asked to reload.
        if (favouritesFragment != null && !favouritesFragment.isDetached()) {
            favouritesFragment.loadFavMerchetnsFromDB();
        }
    }

}
