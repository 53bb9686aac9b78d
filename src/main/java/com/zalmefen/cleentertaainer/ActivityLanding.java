/*
 * Decides at launch which screen the user sees next, then closes itself. onCreate starts a
 * configuration-check thread, then either shows a blocking dialog on a rooted device (when
 * blocking is on) or calls routeToNextScreen, which routes at once or, with the Branch VIP-key
 * feature on, after a 5-second delay. With that feature on, onStart also opens a Branch session
 * whose callback may save a VIP key or referral JSON, open a deep link directly, or route itself,
 * so two routing paths race and the isFinishing check keeps only the first. All routing funnels
 * through openNextScreen, which picks the home screen for a stored user ID or the credentials
 * screen with a tab, then finishes.
 */
package com.zalmefen.cleentertaainer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.common.BuildVariantsConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.credentials.CredentialsFragmentActivity;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.tutorials.InstructionsPagerFragment;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.utils.RootUtil;
import com.zalmefen.connect.utils.ThreadCheckConfiguration;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class ActivityLanding extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;

    /**
     * setFlags replaces any flags already on the intent, so the landing screen always opens with
     * only FLAG_ACTIVITY_NO_ANIMATION.
     */
    public static void startThisActivity(Activity context) {
        Intent myIntent = new Intent(context, ActivityLanding.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(myIntent);
    }

    /**
     * Returns false below API 17, where the layout direction is never read, and for any direction
     * other than an explicit LTR; only an LTR configuration yields true.
     */
    public boolean isLTR() {
        boolean isLeftToRight = false;


        Configuration config = getResources().getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int direction = config.getLayoutDirection();
            if (direction == View.LAYOUT_DIRECTION_RTL) {
                isLeftToRight = false;
            } else if (direction == View.LAYOUT_DIRECTION_LTR) {
                isLeftToRight = true;
            }
        }

        return isLeftToRight;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result for request code 0 or 1 closes the landing screen; a cancelled
        // result or another code leaves it open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                finish();
            } else if (requestCode == 1) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                finish();
                break;
            case R.id.tv_sign_in:
                // Sign in passes 0 and register passes 1; openNextScreen uses the same two numbers
                // when stored validation results choose the tab.
                CredentialsFragmentActivity.startThisActivity(ActivityLanding.this,0
                );
                break;
            case R.id.tv_register:
                CredentialsFragmentActivity.startThisActivity(ActivityLanding.this,1
                );
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back_img:
                if (viewPager.getCurrentItem() > 0) {

                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                break;
            case R.id.iv_next_img:
                if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ThreadCheckConfiguration is started before the rooted check, so it runs whether or not
        // the screen goes on to route.
        ThreadCheckConfiguration thread = new ThreadCheckConfiguration(AppClass.getContext(), null);
        thread.start();

        // With blocking on, a rooted device gets a dialog that back and outside touches cannot
        // dismiss; its done button finishes the activity and no routing happens.
        if (WLAppConfigurations.IS_ROOTED_DEVICE_BLOCKED) {
            if (RootUtil.isDeviceRooted()) {
                Dialog dialog = new DialogCommonError(ActivityLanding.this, getResources().getString(R.string.rooted_device_msg), new DialogCommonError.OnDoneClickListner() {
                    @Override
                    public void onDoneClicked() {
                        finish();
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                routeToNextScreen();
            }
        } else {
            routeToNextScreen();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent lets onStart hand the new intent's data to Branch and lets
        // openNextScreen read the new flags and extras.
        this.setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a rooted device neither GTMController nor Branch runs here; if blocking is off,
        // routing then comes only from routeToNextScreen.
        if (!RootUtil.isDeviceRooted()) {
            GTMController.checkCallUri(this);
            if (WLAppConfigurations.IS_BRANCH_IO_VIPKEY_ENABLED) {
                Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
                    @Override
                    public void onInitFinished(JSONObject referringParams, BranchError error) {
                        // A null referringParams throws inside this try and lands in the catch,
                        // which routes to tab 1 just like a link with no deeplink key.
                        try {
                            if (referringParams.has("deeplink") && referringParams.getString("deeplink") != null) {
                                // A deeplink containing the nine-digit-key marker stores vip_key
                                // and routes to tab 1; if vip_key is absent nothing routes here,
                                // and the delayed runnable from routeToNextScreen, if still
                                // pending, does it.
                                if (referringParams.getString("deeplink").contains(ActivityLanding.this.getResources().getString(R.string.ninedigitkey_deeplink))) {
                                    if (referringParams.has("vip_key") && referringParams.getString("vip_key") != null) {
                                        String vipKey = referringParams.getString("vip_key");
                                        ELog.logDebug("vip saved at preference : " + vipKey);
                                        if (BuildVariantsConstants.IS_LOGGING_ENABLED) {
                                            Toast.makeText(ActivityLanding.this, "Key:" + vipKey, Toast.LENGTH_SHORT).show();
                                        }
                                        LoginUserInfo.setValueForKey(AppClass.getContext(), "DEEPLINK_VIP_KEY", vipKey);
                                        openNextScreen(1);
                                    }
                                } else {
                                    // For any other deeplink, a logged-in user is sent straight to
                                    // the link as a browsable VIEW intent, with component and
                                    // selector cleared so the system resolves the target from the
                                    // URI alone; a logged-out user has the whole params JSON saved
                                    // under branch_info_json and goes to credentials tab 1.
                                    if (LoginUserInfo.getUserID(AppClass.getContext()) != null) {
                                        Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(referringParams.getString("deeplink")));
                                        deepLinkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        deepLinkIntent.setComponent(null);
                                        deepLinkIntent.setSelector(null);
                                        startActivity(deepLinkIntent);
                                        // Finishing here makes the pending 5-second runnable see
                                        // isFinishing and skip its own routing.
                                        finish();
                                    } else {
                                        AppPreferences.setValueForKey(AppClass.getContext(), "branch_info_json", referringParams.toString());
                                        openNextScreen(1);
                                    }
                                }
                            } else {
                                openNextScreen(1);
                            }
                        } catch (Exception e) {
                            openNextScreen(1);
                        }
                    }
                }, this.getIntent().getData(), this);
            }
        }

    }

    private void routeToNextScreen() {
        AppFlyerAnalyticHandler.initializeAppsFlyerSdk(this);
        if (WLAppConfigurations.IS_BRANCH_IO_VIPKEY_ENABLED) {
            // give the Branch session time to deliver a deep link before moving on
            Handler handlerTimer = new Handler();
            handlerTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops a second routing when the Branch callback has already routed, since
                    // every path through openNextScreen ends in finish.
                    if (!ActivityLanding.this.isFinishing()) {
                        openNextScreen(1);
                    }
                }
            }, 5000);
        } else {
            openNextScreen(1);
        }
    }

    /**
     * Chooses from login state and intent flags; tab is only the default credentials tab and
     * stored validation results override it. Example: no user ID, a validation email and result
     * "11" opens tab 0 even when called with 1.
     */
    private void openNextScreen(int tab)
    {
        // When the activity was brought to the front of an existing task, a logged-in user gets
        // the home screen in a fresh task, as NEW_TASK with CLEAR_TASK drops the activities
        // already in it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
           if (LoginUserInfo.getUserID(ActivityLanding.this) != null) {
                Intent homeActivityIntent = new Intent(ActivityLanding.this, HomeFragmentActivity.class);
                homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                if (getIntent() != null && getIntent().getExtras() != null) {
                    // The whole extras bundle travels under one key, so the home screen receives
                    // the launching intent's extras nested inside its own, not merged.
                    homeActivityIntent.putExtra("engagement_push_notification_data_payload_in_kill_state", getIntent().getExtras());
                }

                homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(homeActivityIntent);
            } else {
                CredentialsFragmentActivity.startThisActivity(ActivityLanding.this,tab);
            }
            finish();
        } else {
            if (LoginUserInfo.getUserID(ActivityLanding.this) != null) {
                Intent homeActivityIntent = new Intent(ActivityLanding.this, HomeFragmentActivity.class);
                homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                if (getIntent() != null && getIntent().getExtras() != null) {
                    homeActivityIntent.putExtra("engagement_push_notification_data_payload_in_kill_state", getIntent().getExtras());
                }

                startActivity(homeActivityIntent);
                finish();
            } else if (LoginUserInfo.getValidationEmail(this) != null && LoginUserInfo.getValidationResult(this).equals("10")) {
                CredentialsFragmentActivity.startThisActivity(ActivityLanding.this,1
                );
                    finish();
            } else if (LoginUserInfo.getValidationEmail(this) != null && LoginUserInfo.getValidationResult(this).equals("11")) {
                CredentialsFragmentActivity.startThisActivity(ActivityLanding.this,0
                );
                    finish();
            } else {
                CredentialsFragmentActivity.startThisActivity(ActivityLanding.this,tab);
                    finish();
            }
        }
    }

    /**
     * Pages are built on demand from their position by InstructionsPagerFragment.newInstance;
     * count decides how many exist, starts at 0, and no page has a title.
     */
    public class InstructionsViewPagerAdaptor extends FragmentStatePagerAdapter {
        int count;

        @Override
        public int getCount() {
            return count;
        }


        @Override
        public Fragment getItem(int position) {
            return InstructionsPagerFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }


        protected InstructionsViewPagerAdaptor() {
            super(null);
        }


    }

}
