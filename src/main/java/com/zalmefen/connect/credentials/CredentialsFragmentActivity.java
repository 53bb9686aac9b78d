/*
 * Sign-in and registration host screen. It builds a tab pager whose tabs depend on the stored
 * validation email and result, and it opens the register page for a register request code or the
 * register deep link. It hands off to home when a user id is already stored. Fragments in the
 * pager call back through OnCredentialActivityCallback to prefill each other's forms and to switch
 * pages. On each resume it may block rooted devices with an error dialog that finishes the screen.
 */
package com.zalmefen.connect.credentials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.CredentialsPagerAdaptor;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.common.BuildVariantsConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.dialoges.DialogChangePrefix;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.interfaces.OnCredentialActivityCallback;
import com.zalmefen.connect.utils.RootUtil;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

public class CredentialsFragmentActivity extends AppCompatActivity implements OnCredentialActivityCallback, View.OnClickListener {

    public static final int REQUEST_CODE_LOGIN = 0;
    public static final int REQUEST_CODE_REGISTER = 1;
    private ViewPager viewPager;
    private CredentialsPagerAdaptor pagerAdapter;
    private CharSequence[] tabTitles;
    private ImageView backImageView;
    private Dialog rootedDeviceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credentials);

        //AppsFlyer SDK
        AppFlyerAnalyticHandler.initializeAppsFlyerSdk(CredentialsFragmentActivity.this);

        backImageView = findViewById(R.id.backImageView);
        backImageView.setOnClickListener(this);
        AppClass.checkSystemLanguage();

        // Tab set: with a stored email, result "10" gives only Register and "11" gives only Sign
        // in; anything else, including no email, gives both, with Sign in at index 0 and Register
        // at index 1.
        if (!TextUtils.isEmpty(LoginUserInfo.getValidationEmail(AppClass.getContext())) && LoginUserInfo.getValidationResult(this).equals("10")) {

            tabTitles = new String[]{getResources().getString(R.string.register)};
        } else if (!TextUtils.isEmpty(LoginUserInfo.getValidationEmail(AppClass.getContext())) && LoginUserInfo.getValidationResult(this).equals("11")) {

            tabTitles = new String[]{getResources().getString(R.string.sign_in)};
        } else {

            tabTitles = new String[]{getResources().getString(R.string.sign_in), getResources().getString(R.string.register)};
        }
        // The adaptor gets the titles and their count together; the count is always the array
        // length.
        pagerAdapter = new CredentialsPagerAdaptor(getSupportFragmentManager(), tabTitles, tabTitles.length);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        // Give the TabLayout the ViewPager, this must be done AFTER the ViewPager has had
        // its PagerAdapter set.
        TabLayout mSlidingTabLayout = findViewById(R.id.tabs);
        mSlidingTabLayout.setupWithViewPager(viewPager);
        // The extra check and the deep link check both run, and either one selects page 1.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("REQUEST_CODE") && getIntent().getExtras().getInt("REQUEST_CODE") == REQUEST_CODE_REGISTER) {
                viewPager.setCurrentItem(1);
            }
            // The register deep link opens the register tab
            if (getIntent().getData() != null && getIntent().getData().getHost() != null && getIntent().getData().getHost().equals(getResources().getString(R.string.register_deeplink))) {
                viewPager.setCurrentItem(1);
            }
        }

        // Checked after the pager is built; a stored user id sends the user straight home and
        // finishes this screen, with no task-clearing flags.
        if (LoginUserInfo.getUserID(this) != null) {
            Intent intentHome = new Intent(this, HomeFragmentActivity.class);
            intentHome.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intentHome);
            finish();
        }


        // Runs even when finish() was called above, because finish() does not end onCreate early.
        setupPrefixChangeListener();
    }

    private void setupPrefixChangeListener() {
        // Only build variants with this flag get the long-press hook; returning false leaves the
        // press unconsumed by the listener.
        if (BuildVariantsConstants.IS_PREFIX_CHANGE_ENABLED) {
            View view = findViewById(R.id.imageView);
            // Long press on the logo opens the prefix change dialog
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogChangePrefix dialogChangePrefix = new DialogChangePrefix(CredentialsFragmentActivity.this);
                    dialogChangePrefix.show();
                    return false;
                }
            });
        }
    }

    /**
     * The request code is both stored as the REQUEST_CODE extra and used as the result code;
     * SINGLE_TOP lets an instance already on top receive the intent in onNewIntent instead of a
     * new copy being created.
     */
    public static void startThisActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CredentialsFragmentActivity.class);
        intent.putExtra("REQUEST_CODE", requestCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSetPageSelected(int position) {
        if (viewPager != null) viewPager.setCurrentItem(1);
    }

    @Override
    public void populateWithPrefilledUsername(String email) {
        try {
            // Cuts the pager down to the single sign-in tab, refreshes the adaptor, then fills in
            // the email and shows page 0; any exception, such as a failed cast, is only printed.
            FragmentLogin signInFragment = (FragmentLogin) pagerAdapter.getFragmentAt(0);
            if (signInFragment != null) {
                tabTitles = new String[]{getResources().getString(R.string.sign_in)};

                if (pagerAdapter!=null){
                    pagerAdapter.updateAdapter(tabTitles, tabTitles.length);
                    pagerAdapter.notifyDataSetChanged();
                }
                signInFragment.setPreFillInfoFromLoginForm(email);
                if (viewPager != null)
                    viewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFacebookLoginDone(String facebookUserName, String facebookEmail) {
        try {
            // Page 1 is cast to FragmentSignup; if it is another type, the exception is caught and
            // only printed, and the page does not change.
            FragmentSignup fragment = (FragmentSignup) pagerAdapter.getFragmentAt(1);
            if (fragment != null) {
                fragment.setFBInfoOnForm(facebookUserName, facebookEmail);
                viewPager.setCurrentItem(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginRegistrationRequired(String email, String password) {
        try {
            FragmentSignup fragment = (FragmentSignup) pagerAdapter.getFragmentAt(1);
            if (fragment != null) {

                // Carries the email and password typed on the sign-in form over to registration
                // and switches to that page.
                fragment.setPreFillInfoFromLoginForm(email, password);
                viewPager.setCurrentItem(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same two checks as onCreate, applied to an intent delivered to the existing instance.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("REQUEST_CODE") && intent.getExtras().getInt("REQUEST_CODE") == REQUEST_CODE_REGISTER) {
            if (viewPager != null && pagerAdapter != null) {
                viewPager.setCurrentItem(1);
            }
        }
        // The register deep link opens the register tab
        if (intent != null && intent.getData() != null && intent.getData().getHost() != null && intent.getData().getHost().equals(getResources().getString(R.string.register_deeplink))) {
            if (viewPager != null && pagerAdapter != null) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backImageView) {
            try {
                // Any exception from the transition finish falls back to a plain finish().
                supportFinishAfterTransition();
            } catch (Exception ex) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored reference prevents stacking a second dialog when onResume runs while one is
        // already showing, e.g. when the app returns from the background with the dialog still up.
        if (WLAppConfigurations.IS_ROOTED_DEVICE_BLOCKED && RootUtil.isDeviceRooted()
                && (rootedDeviceDialog == null || !rootedDeviceDialog.isShowing())) {
            Dialog dialog = new DialogCommonError(CredentialsFragmentActivity.this,
                    getResources().getString(R.string.rooted_device_msg), new DialogCommonError.OnDoneClickListner() {
                @Override
                public void onDoneClicked() {
                    CredentialsFragmentActivity.this.finish();
                }
            });
            // Not cancelable, so Done, which finishes the activity, is the only way to dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            rootedDeviceDialog = dialog;
            dialog.show();
        }
    }
}
