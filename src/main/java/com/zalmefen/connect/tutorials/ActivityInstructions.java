/*
 * Shows a fixed five-page instruction walkthrough in a swipeable pager with a dot indicator, plus
 * a back button that closes the screen. onCreate inflates the layout, keeps the fragment manager
 * and builds the pager, whose adapter creates each page with
 * TutorialPhotoFragment.newInstance(position). While the user swipes, onPageScrolled finds the
 * current and next page fragments by the tag FragmentPagerAdapter gives them and passes each the
 * scroll offset.
 */
package com.zalmefen.connect.tutorials;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.CirclePageIndicator;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.FragmentAbstractOnPagerScroll;
import com.zalmefen.connect.hermes.HermesTriggerController;

public class ActivityInstructions extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private FragmentManager fragmentManager;

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new InstructionsPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // A limit of 5 with 5 pages keeps every page fragment attached, so onPageScrolled can find
        // each one by its tag.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(this);
        // Bind the page indicator to the view pager
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
        // Both the pager and the indicator report page changes to this activity.
        indicator.setOnPageChangeListener(this);


        findViewById(R.id.iv_back).setOnClickListener(this);

        // From Lollipop on, the window draws the system bar backgrounds with a translucent status
        // bar tinted light gray.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_lt_gray));
        }
        // Opening this screen is reported as an INSTRUCTION event to both event controllers.
        HermesTriggerController.triggerEvent("INSTRUCTION", null, null);
        AppBoyController.sendCustomEvent("INSTRUCTION");
    }

    public static void startThisActivity(Activity activity) {
        final Intent i = new Intent(activity, ActivityInstructions.class);
        // The screen opens without a transition animation.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 1 with RESULT_OK closes this screen as well.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        fragmentManager = getSupportFragmentManager();
        setupViewPager();
        EntertainerStaticMethods.showPushNotifications(this, getIntent());
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        try {
            String tag = getFragmentTag(position);
            // The current page gets the offset as is and the page to its right gets it negated.
            // Example: at position 2 with offset 0.25, page 2 receives 0.25 and page 3 receives
            // -0.25. A missing fragment, such as past the last page, throws and the catch swallows
            // it.
            FragmentAbstractOnPagerScroll f = (FragmentAbstractOnPagerScroll) fragmentManager.findFragmentByTag(tag);
            f.OnPagerScroll(position, positionOffset, positionOffsetPixels);

            tag = getFragmentTag(position + 1);
            f = (FragmentAbstractOnPagerScroll) fragmentManager.findFragmentByTag(tag);
            f.OnPagerScroll(position + 1, -positionOffset, -positionOffsetPixels);
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private String getFragmentTag(int position) {
        // Matches the tag FragmentPagerAdapter gives to the fragments it adds: the pager's view id
        // plus the item id, which by default is the position.
        return "android:switcher:" + viewPager.getId() + ":" + position;
    }

    private class InstructionsPagerAdapter extends FragmentPagerAdapter {
        InstructionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public float getPageWidth(int position) {
            // Each page fills the full pager width.
            return (1f);
        }

        @Override
        public Fragment getItem(int position) {
            return TutorialPhotoFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 5;
        }
    }
}
