/*
 * Drives the home screen through asynchronous API calls and view animations. doHomeScreenInfoFetch
 * loads home data, stores categories, the Kaligo string and validation params, reports the result
 * to the listener and may open the Kaligo dialog or getaways once. checkCheersConfig loads cheers
 * and delivery rules into the database and notifies the listener. The listener must be set before
 * a fetch completes, because the home data is stored and used only when it is present. The two
 * location selector methods swap a pair of layouts with 700 ms animations.
 */
package com.zalmefen.connect.homecontrolers;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.dialoges.DialogKaligoAdvertDisplay;
import com.zalmefen.connect.models.EnumHomeScreenConstants;
import com.zalmefen.connect.models.ModelCheersConfigApiResponce;
import com.zalmefen.connect.models.ModelCheersRule;
import com.zalmefen.connect.models.ModelDeliveryRule;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelHomeScreenInfo;
import com.zalmefen.connect.models.ModelHomeSectionItem;
import com.zalmefen.getaways.R;

import java.util.List;

public class ControllerFragmentHome {
    private Activity activity;
    private HomeControllerListener homeControllerListener;
    /**
     * One-shot flag: it is cleared just before the Kaligo or getaways screen opens, so later
     * fetches do not open it again.
     */
    private boolean showKaligoOnLoad = false;

    public ControllerFragmentHome(Activity activity){
        this.activity=activity;
    }

    public void checkCheersConfig(){
        ApisRequestManager.hitCheersConfiguration(new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object responce) {
                try {
                    // A response of another type fails the cast; that error is caught and only
                    // printed, so no rules are saved.
                    ModelCheersConfigApiResponce apiResponce= (ModelCheersConfigApiResponce) responce;
                    saveCheersAndDeliveryRules(apiResponce);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        });
    }

    public void doHomeScreenInfoFetch(){
        ApisRequestManager.getHomeInfo(new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object responce) {
                try {
                    ModelHomeScreenInfo apiResponce= (ModelHomeScreenInfo) responce;
                    // All storage happens only when a listener is set and data is present;
                    // otherwise the listener, if any, gets null.
                    if(homeControllerListener!=null && apiResponce!=null && apiResponce.getData()!=null){
                        storeCategories(apiResponce.getData());
                        homeControllerListener.onHomeInfoLoaded(apiResponce.getData());
                        if(apiResponce.getData()!=null)
                            LoginUserInfo.setKaligoEncriptedString(apiResponce.getData().getKaligoEncryptedString());
                        // Skipped while the activity is finishing, so no dialog is shown on a
                        // closing screen.
                        if(apiResponce.getData()!=null && showKaligoOnLoad && !activity.isFinishing()){
                            showKaligoOnLoad=false;
                            showKaligoOrGetaways(apiResponce.getData());
                        }
                        //set api params for validation
                        if(apiResponce.getData()!=null)
                            LoginUserInfo.setApisParams(apiResponce.getData().getValidationParams());
                    }else if(homeControllerListener!=null){
                        homeControllerListener.onHomeInfoLoaded(null);
                    }
                }catch (Exception e){
                    // Any exception while handling the data still reports null, so the listener
                    // always gets a callback.
                    if(homeControllerListener!=null){
                        homeControllerListener.onHomeInfoLoaded(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
                if(homeControllerListener!=null)
                    homeControllerListener.onHomeInfoLoaded(null);
                // A 403 in any of the three status fields logs the user out, after the listener
                // has been told of the failure.
                if(errorResponce!=null && (errorResponce.getHttp_response()==403 || errorResponce.getStatus_code()==403 || errorResponce.getCode()==403)){
                    EntertainerConstants.logOutUser(activity);
                }
            }
        });
        // Runs right after the request is queued and does not wait for its result.
        EntertainerStaticMethods.updateLocationToHermes();
    }

    public void hideLocationSelector(final RelativeLayout layoutHide, RelativeLayout layoutShow){
        Animation exit= android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.animate_out_top);
        exit.setDuration(700L);
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutHide.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        // The incoming layout appears at once, and the outgoing one slides out and is removed only
        // when its animation ends.
        layoutShow.setVisibility(View.VISIBLE);
        layoutHide.startAnimation(exit);
    }

    public void setHomeControllerListener(HomeControllerListener homeControllerListener) {
        this.homeControllerListener = homeControllerListener;
    }

    public void showLocationSelector(RelativeLayout layoutShow, final RelativeLayout layoutHide){
        Animation enter=AnimationUtils.loadAnimation(activity, R.anim.animate_in_top);
        enter.setDuration(700L);
        enter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutHide.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        // Here the incoming layout slides in, and the other one is hidden only after that
        // animation ends.
        layoutShow.setVisibility(View.VISIBLE);
        layoutShow.startAnimation(enter);
    }

    /**
     * Hands the tiles of the first categories section to CategoriesController
     * @param homeInfoData Home info data from the API
     */
    private void storeCategories(ModelHomeScreenInfo.ModelHomeInfoData homeInfoData) {
        if(homeInfoData!=null){
            // Only the first section whose identifier matches CATEGORIES (case ignored) is used;
            // the loop stops there.
            for(ModelHomeSectionItem item:homeInfoData.getHomeSections()){
                if(item.getIdentifier().equalsIgnoreCase(EnumHomeScreenConstants.CATEGORIES.toString())){
                    CategoriesController.setCategories(item.getTiles());
                    break;
                }
            }
        }
    }

    /**
     * Shows the kaligo offer dialog if it is enabled, otherwise opens getaways
     * @param homeInfoData Home info data from the API
     */
    void showKaligoOrGetaways(ModelHomeScreenInfo.ModelHomeInfoData homeInfoData){
        if(homeInfoData!=null &&activity!=null&&!activity.isFinishing()){
            String kaligoUrl=homeInfoData.getKaligoSignInApiEndpoint();
            String isOfferActive=homeInfoData.getIsKaligoTravelEnable();
            // The offer counts as on only for "1" or "true" in any case; a missing URL or any
            // other value opens getaways instead.
            if(kaligoUrl!=null && isOfferActive!=null && (isOfferActive.equalsIgnoreCase("1") || isOfferActive.equalsIgnoreCase("true"))){
                DialogKaligoAdvertDisplay dialogKaligo=new DialogKaligoAdvertDisplay(activity,null, kaligoUrl);
                dialogKaligo.show();
            }else{
                EntertainerStaticMethods.openGetaways(activity,null);
            }
        }
    }

    void setShowKaligoOnLoad(boolean showKaligoOnLoad) {
        this.showKaligoOnLoad = showKaligoOnLoad;
    }

    /**
     * Callbacks run from the API response handlers; onHomeInfoLoaded receives null on every
     * failure path.
     */
    interface HomeControllerListener{
        void onCheersRulesUpdated();
        void onHomeInfoLoaded(ModelHomeScreenInfo.ModelHomeInfoData homeInfoData);
    }

    /**
     * Saves the cheers and delivery rules received in API response object
     * @param responce Cheers configuration response from the API
     */
    private void saveCheersAndDeliveryRules(ModelCheersConfigApiResponce responce) {
        if(responce!=null && responce.getData()!=null && responce.getData().getCheers_rules()!=null){
            List<ModelCheersRule> rules=responce.getData().getCheers_rules();
            // An empty or missing list leaves the stored rules as they were; a non-empty one
            // replaces the whole table.
            if(rules.size()>0){
                EntertainerDatabaseHandler.intialiseDBObject(activity);
                EntertainerDatabaseHandler.removeAllItems(ModelCheersRule.class);
                // The double cast through List<?> lets the typed list be passed where a
                // List<Object> is expected.
                EntertainerDatabaseHandler.insertIfNotExist((List<Object>) (List<?>) rules, ModelCheersRule.class);
                // Only the cheers rules trigger this callback; saving the delivery rules below
                // notifies no one.
                if(homeControllerListener!=null)
                    homeControllerListener.onCheersRulesUpdated();
            }
        }
        if(responce!=null && responce.getData()!=null && responce.getData().getDelivery_rules()!=null){
            List<ModelDeliveryRule> rules=responce.getData().getDelivery_rules();
            if(rules.size()>0){
                EntertainerDatabaseHandler.intialiseDBObject(activity);
                EntertainerDatabaseHandler.removeAllItems(ModelDeliveryRule.class);
                EntertainerDatabaseHandler.insertIfNotExist((List<Object>) (List<?>) rules, ModelDeliveryRule.class);
            }
        }
    }
}
