/*
 * Shows savings and redemption breakdowns as pages in a swipeable pager, with a tab strip above it
 * when both are shown. Launch extras decide which pages exist and pick the header title. initViews
 * reads those flags, which setupViewPager then uses to build the adapter and hook up the tabs.
 * handleDeepLink runs at creation and again on each new intent, and switches page after a delay
 * when the link host or an extra asks for a given tab.
 */
package com.zalmefen.connect.userprofile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdaptorBreakdownPager;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerStaticMethods;

import java.util.ArrayList;

public class ActivityBreakDownContainer extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * Tag values passed to the pager adapter, one per page shown, savings first.
     */
    public static final String SAVING_TAB_TAG = "Savings";
    public static final String REDEMPTION_TAB_TAG = "Redemption";
    /**
     * Both default to true, so a launch without the showSaving or showRedemption extras shows both
     * pages; initViews may overwrite them before setupViewPager reads them.
     */
    private boolean showSavings = true, showRedemptions = true;
    private ViewPager pager;
    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_breakdown);
        // Order matters: initViews sets the flags, pager and tabLayout that setupViewPager uses,
        // and the deep link runs last so the pager exists when its delayed selection fires.
        initViews();
        setupViewPager();
        handleDeepLink(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the launching intent here, so the new intent is passed in
        // explicitly for an activity that is already running.
        handleDeepLink(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void handleDeepLink(Intent intent) {
        try {
            // A null argument, as from onCreate, means use the launching intent.
            if (null == intent) intent = getIntent();
            Uri data = intent.getData();

            EntertainerStaticMethods.showPushNotifications(this, intent);

            if (data != null) {
                // The host is compared without case against two redemption hosts and one savings
                // host; any other host leaves the pager on its first page.
                if (data.getHost().equalsIgnoreCase(getResources().getString(R.string.redeemption_history_deeplink)) || data.getHost()
                        .equalsIgnoreCase(getResources().getString(R.string.redeptions_breakdown_deeplink))) {
                    selectRedemptionTab();
                } else if (data.getHost().equalsIgnoreCase(getResources().getString(R.string.savings_breakdown_deeplink))) {
                    // Savings is page 0; the switch is posted 3000 ms later, like
                    // selectRedemptionTab, and is skipped if the pager is gone.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pager != null) {
                                pager.setCurrentItem(0);
                            }
                        }
                    }, 3000);
                }
            }

            // This extra is checked apart from the URI; a missing extra reads as 0, so only the
            // value 1 selects redemptions, and it can add a second delayed selection after a
            // redemption link.
            if (intent.getIntExtra("is_redemption_history", 0) == 1) {
                selectRedemptionTab();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectRedemptionTab() {
        // The selection is posted on a handler for the calling thread 3000 ms later instead of set
        // at once; page 1 is redemptions when both pages exist.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pager != null) {
                    pager.setCurrentItem(1);
                }
            }
        }, 3000);
    }

    private void initViews() {
        // Each flag changes only if its key is present, so an absent key keeps the true default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("showSaving"))
                showSavings = getIntent().getExtras().getBoolean("showSaving");
            if (getIntent().hasExtra("showRedemption"))
                showRedemptions = getIntent().getExtras().getBoolean("showRedemption");
        }
        pager = findViewById(R.id.pager_breakdown);
        tabLayout = findViewById(R.id.tablayout_breakdown);
        Toolbar toolbar = findViewById(R.id.toolbar_breakdown_detail);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        TextView title = findViewById(R.id.textview_header_title);
        // Both flags give the combined title, one flag gives that history's title, and with both
        // false no branch runs, so the layout's own text stays.
        if (showSavings && showRedemptions)
            title.setText(getResources().getString(R.string .redemptions_and_saving_breakdown));
        else if (showSavings && !showRedemptions)
            title.setText(getResources().getString(R.string.saving_history));
        else if (showRedemptions && !showSavings)
            title.setText(getResources().getString(R.string.redemption_history));
        final ImageView imageViewBack = findViewById(R.id.iv_back);
        imageViewBack.setOnClickListener(this);

    }

    private void setupViewPager() {
        // Both titles are always passed, even when only one page is shown.
        CharSequence[] titles =
                {getResources().getString(R.string.savings), getResources().getString(R.string.redemptions)};
        ArrayList<String> tags = new ArrayList<>();
        // For example, showSaving=false gives tags [Redemption] and hides the tab strip, since a
        // single page needs no tabs.
        if (showSavings && showRedemptions) {
            tags.add(SAVING_TAB_TAG);
            tags.add(REDEMPTION_TAB_TAG);
            tabLayout.setVisibility(View.VISIBLE);
        } else if (showSavings && !showRedemptions) {
            tags.add(SAVING_TAB_TAG);
            tabLayout.setVisibility(View.GONE);
        } else if (showRedemptions && !showSavings) {
            tags.add(REDEMPTION_TAB_TAG);
            tabLayout.setVisibility(View.GONE);
        }
        AdaptorBreakdownPager adapter = new AdaptorBreakdownPager(getSupportFragmentManager(), titles, tags);
        // Uses the title count, 2, so pages to either side of the current one stay loaded instead
        // of being torn down on swipe.
        pager.setOffscreenPageLimit(titles.length);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is logged as the savings selection and any other position as
                // redemptions.
                if (position == 0)
                    AnalyticsEventJsonHandler.logEvent(ActivityBreakDownContainer.this, "Savings Breakdown", "select_savings", true);
                else
                    AnalyticsEventJsonHandler.logEvent(ActivityBreakDownContainer.this, "Savings Breakdown", "select_redemptions", true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after setAdapter, so the tab strip builds its tabs from the adapter's pages and
        // follows swipes.
        tabLayout.setupWithViewPager(pager);
    }


    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener, in initViews.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
