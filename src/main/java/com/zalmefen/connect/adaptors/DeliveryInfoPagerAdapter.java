/*
 * Supplies one delivery tutorial page per entry in the delivery section's tutorial list, and each
 * page fills the full pager width. The page count and the page at each position both read that
 * same list, so it must be non-null and stay unchanged while the pager shows it.
 */
package com.zalmefen.connect.adaptors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.models.DeliverySectionModel;
import com.zalmefen.connect.tutorials.DeliveryTutorialFragment;

/**
 * Adapter class for delivery section pager.
 */
class DeliveryInfoPagerAdapter extends FragmentPagerAdapter {

    private DeliverySectionModel deliverySection;

    /**
     * Constructor for the class.
     *
     * @param fm              fragment manager.
     * @param deliverySection delivery section model.
     */
    DeliveryInfoPagerAdapter(FragmentManager fm, DeliverySectionModel deliverySection) {

        super(fm);
        this.deliverySection = deliverySection;
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    @Override
    public int getCount() {
        return deliverySection.getDelivery_tutorials_info().size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when it holds no fragment for that position
        // yet, so this event is logged each time a page is created, not on each swipe.
        AnalyticsEventJsonHandler.logEvent(AppClass.getContext(), "Merchant Detail",
                "swap_instructions", false);
        return DeliveryTutorialFragment.newInstance(deliverySection.getDelivery_tutorials_info().get(position));
    }

}
