/*
 * Shows a server-driven tutorial: a swipeable pager whose pages and background image come from the
 * tutorial API response. onCreate builds an empty pager and, when online, calls loadTutorial; when
 * offline it shows an error dialog and the pager stays empty. The request callbacks show and
 * cancel a progress dialog. handleTutorialResponse stores a successful response, loads the
 * background and notifies the adapter, which reads its count and pages from that stored response.
 * onPageScrolled passes swipe offsets to the current and next page fragments, found by tag.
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
import android.widget.ImageView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.CirclePageIndicator;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.FragmentAbstractOnPagerScroll;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.Connectivity;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.TutorialApiResponse;

public class ActivityTutorial extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ImageView backgroundImage;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private ProgressDialogCustom progressDialog;
    /**
     * Null until a response is handled; the adapter builds its pages from this.
     */
    private TutorialApiResponse tutorialResponse;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Set in onDestroy so callbacks that arrive later neither show the dialog nor handle the
     * response.
     */
    private boolean destroyed;

    public static void startThisActivity(Activity activity) {
        final Intent i = new Intent(activity, ActivityTutorial.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
        setContentView(R.layout.acitivity_tutorial_new);
        fragmentManager = getSupportFragmentManager();
        setupViews();

        if (!Connectivity.isConnected(this)) {
            new DialogCommonError(this, getResources().getString(R.string.internet_connection_issue)).show();
        } else {
            loadTutorial();
        }
    }


    @Override
    protected void onDestroy() {
        destroyed = true;
        // A progress dialog that is still showing is cancelled before the activity finishes being
        // destroyed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        try {
            String tag = getFragmentTag(position);
            // The current page gets the offset and the next page gets it negated. A missing
            // fragment, as when no page follows, throws and is swallowed.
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
        // plus the position.
        return "android:switcher:" + viewPager.getId() + ":" + position;
    }

    private void setupViews() {
        backgroundImage = (ImageView) findViewById(R.id.iv_tutorial_background);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Three pages on each side of the current one stay attached, so nearby pages can be found
        // by tag.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        // Bind the page indicator to the view pager
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
        indicator.setOnPageChangeListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_lt_gray));
        }
    }

    private void loadTutorial() {
        ApisRequestManager.hitTutorialApiCall(this, new
                 VolleyRequestListener() {
            @Override
            public void requestStarted() {
                if (destroyed) return;
                // The dialog is created once and reused if the request starts again.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialogCustom(ActivityTutorial.this);
                }
                progressDialog.show();
            }

            @Override
            public void requestCompleted(Object response) {
                // The dialog is cancelled in both outcomes. The response is ignored if it is null
                // or the activity is already destroyed.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
                if (response != null && !destroyed) {
                    handleTutorialResponse(response);
                }
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce error) {
                // On an error response only the dialog is closed; the pager stays empty and no
                // message is shown.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
            }
        });
    }

    private void handleTutorialResponse(final Object res) {
        try {
            tutorialResponse = (TutorialApiResponse) res;
            // Only an http_response of 200 with data present updates the screen. Any cast or null
            // failure is printed and ignored.
            if (tutorialResponse.getHttp_response() == 200) {
                TutorialApiResponse.TutorialData tutorialData = tutorialResponse.getData();
                if (tutorialData != null) {

                    EntertainerConstants.loadSingleImage(backgroundImage, tutorialData.getTutorial().getBackground_image());
                    tutorialData.getTutorial().getAppTutorial();
                    // Makes the pager read getCount again and build its pages from the stored
                    // response.
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public float getPageWidth(int position) {
            return (1f);
        }

        @Override
        public int getCount() {
            // Zero pages until a response with tutorial data is stored. Example: three entries in
            // getAppTutorial give three pages.
            if (tutorialResponse != null && tutorialResponse.getData() != null &&
                    tutorialResponse.getData().getTutorial() != null)
                return tutorialResponse.getData().getTutorial().getAppTutorial().size();
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page wraps the tutorial entry at its position. A position out of range, or a
            // null entry, gives null.
            if (tutorialResponse != null && tutorialResponse.getData() != null &&
                    tutorialResponse.getData().getTutorial() != null &&
                    tutorialResponse.getData().getTutorial().getAppTutorial().size() > position &&
                    tutorialResponse.getData().getTutorial().getAppTutorial().get(position) != null)
                return TutorialPhotoFragmentNew.newInstance(tutorialResponse.getData().getTutorial().getAppTutorial().get(position));
            else return null;
        }

    }
}
