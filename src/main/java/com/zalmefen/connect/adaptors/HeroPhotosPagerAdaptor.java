/*
 * Pages through hero photos, creating one HeroPhotoFragment for each URL in the list given to
 * setHeroImagesArray. The count stays 0 until a list is set.
 */
package com.zalmefen.connect.adaptors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalmefen.connect.offerstabs.HeroPhotoFragment;

import java.util.ArrayList;

public class HeroPhotosPagerAdaptor extends FragmentPagerAdapter {
    private ArrayList<String> heroImages;

    public HeroPhotosPagerAdaptor(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        if (heroImages != null) {
            return heroImages.size();
        } else {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Reads the list directly, so it is only called for positions below getCount, which means
        // after a list has been set.
        return HeroPhotoFragment.newInstance(heroImages.get(position));
    }


    /**
     * Stores the caller's list reference without notifying the pager, so the caller decides when
     * the pager refreshes.
     */
    public void setHeroImagesArray(ArrayList<String> heroUrls) {
        heroImages = heroUrls;
    }

    @Override
    public float getPageWidth(int position) {
        // A width of 1 makes every page fill the whole pager.
        return 1f;
    }
}
