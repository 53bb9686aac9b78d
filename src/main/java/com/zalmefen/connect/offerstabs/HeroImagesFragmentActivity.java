/*
 * Shows a full-screen, swipeable gallery of hero images with a page indicator and a title. The
 * static startActivity packs the URL list, the starting index and an optional merchant name into
 * an Intent. onCreate reads these back with readIntentExtras, hands the list to the pager adapter,
 * finds the views and then calls setupPager. The order matters: the extras must be read before the
 * adapter gets the list, and the views must be found before setupPager uses them.
 */
package com.zalmefen.connect.offerstabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.HeroPhotosPagerAdaptor;
import com.zalmefen.connect.common.CirclePageIndicatorWhite;

import java.util.ArrayList;

public class HeroImagesFragmentActivity extends FragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener
{

    private HeroPhotosPagerAdaptor pagerAdapter;
    private ViewPager viewPager;
    private CirclePageIndicatorWhite pageIndicator;
    private ArrayList<String> heroUrls;
    private ImageView backButton;
    private TextView titleView;
    /**
     * Stays "" when there are no extras at all; when the extras exist but lack the name key,
     * getString sets it to null, which is why setupPager checks for null.
     */
    private String merchantName = "";
    /**
     * Bundle.getInt returns 0 when the key is missing, so a launch without an index opens on the
     * first image.
     */
    private int selectedIndex = 0;

    private void readIntentExtras()
    {
        if (getIntent().getExtras() != null)
        {
            try
            {
                // These keys must match the ones written by startActivity, misspellings included;
                // any exception here is printed and leaves the fields at their defaults.
                heroUrls = getIntent().getExtras().getStringArrayList("heros_urls");
                selectedIndex = getIntent().getExtras().getInt("selected_image_index");
                merchantName = getIntent().getExtras().getString("merchent_name");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void setupPager()
    {
        viewPager.setAdapter(pagerAdapter);
        // Starts on page 0, and scrollToSelectedImage then moves the indicator to selectedIndex.
        viewPager.setCurrentItem(0);
        // Keeps one page on each side of the current page alive, so neighbouring images are
        // already loaded when swiping.
        viewPager.setOffscreenPageLimit(1);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCurrentItem(0);
        if (merchantName != null){
            titleView.setText(merchantName);
        }
        scrollToSelectedImage();
    }

    private void scrollToSelectedImage()
    {
        if (pageIndicator != null)
        {
            pageIndicator.setCurrentItem(selectedIndex);
        }
    }

    /**
     * Launch helper for callers; any exception while building or starting the Intent is printed
     * and not rethrown, so the caller is not told of a failure.
     */
    static public void startActivity(Activity mActivity,
                                     ArrayList<String> heroImageUrls, String merchantName, int currentImageIndex)
    {
        try
        {
            Intent slideShowIntent = new Intent(mActivity, HeroImagesFragmentActivity.class);
            // The gallery opens without a transition animation.
            slideShowIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            slideShowIntent.putExtra("heros_urls", heroImageUrls);
            slideShowIntent.putExtra("selected_image_index", currentImageIndex);
            // When the name is null the extra is left out, so the title keeps its layout text.
            if(merchantName != null) {
                slideShowIntent.putExtra("merchent_name", merchantName);
            }
            mActivity.startActivity(slideShowIntent);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Compares by reference against the stored back button view.
        if (v == backButton)
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_hero_images);

        readIntentExtras();

        pagerAdapter = new HeroPhotosPagerAdaptor(getSupportFragmentManager());
        pagerAdapter.setHeroImagesArray(heroUrls);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicatorWhite) findViewById(R.id.indicator);
        // The activity registers as page listener, but its three page callbacks are empty.
        viewPager.addOnPageChangeListener(HeroImagesFragmentActivity.this);

        backButton = (ImageView) findViewById(R.id.imageView_back);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.textview_title_hero_image);
        setupPager();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
