/*
 * Shows the player's levels in a pull-to-refresh list and lets them share a level. Levels are
 * fetched through GetLevelsInfoController and kept in the levels field. showLevels hands them to
 * MyLevelAdapter, which styles each row from the level's earned and total points. Tapping a
 * completed level opens its detail dialog through PlayerController. A share click from that
 * controller reaches onShareClickListener, which builds a SocialShareDialog; activity results are
 * then forwarded to that dialog.
 */
package com.zalmefen.connect.gamification.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitor.controllers.GetLevelsInfoController;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.getaction.Action;
import com.calvitor.models.getlevelsinfo.GetLevelsInfo;
import com.calvitor.models.getlevelsinfo.Level;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.customviews.RoundedImageView;
import com.zalmefen.connect.dialoges.SocialShareDialog;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.gamification.controller.player.PlayerController;
import com.zalmefen.connect.gamification.utils.CircleProgressBar;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.ELog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Registers itself as the share-level listener of the PlayerController singleton in onCreateView,
 * so share clicks raised there arrive at onShareClickListener.
 */
public class FragmentMyLevel extends Fragment  implements PlayerController.ShareLevelListener {
    private View rootView;

    /**
     * Last list shown, read by the row click handler. If it is already set when initViews runs, as
     * when the fragment instance outlives its view, the cached levels are shown without a network
     * call.
     */
    List<Level> levels;

    private ListView listView;
    private ProgressBar loadingProgress;
    private SwipeRefreshLayout swipeContainer;

    /**
     * Created on the first showLevels call and reused for every later refresh.
     */
    private MyLevelAdapter adapter;
    /**
     * Built lazily on the first badge load and shared by all rows.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Most recent share dialog, kept so onActivityResult can forward results to it; null until the
     * first share.
     */
    private SocialShareDialog shareDialog;

    /**
     * The tag is stored under the class's fully qualified name as the argument key; nothing in
     * this class reads it back.
     */
    public static FragmentMyLevel newInstance(String tag){

        FragmentMyLevel fragment = new FragmentMyLevel();
        Bundle bundle = new Bundle();
        bundle.putString("com.zalmefen.connect.gamification.fragments.FragmentMyLevel", tag);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only once a share dialog exists; the superclass method is not
        // called.
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks the framework to keep this fragment instance across activity re-creation from now
        // on, so fields such as levels outlive a rebuilt view and initViews can reuse them.
        setRetainInstance(true);
        System.out.println("onConfigurationChanged FragmentMyLevel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("onCreateView");
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_my_level_view,container,false);
        initViews();
        // The listener is set again each time the view is created, and the singleton keeps a
        // reference to this fragment.
        PlayerController.getSingletonInstance().setShareLevelListener(this);
        return rootView;
    }

    @Override
    public void onShareClickListener(Level level) {
        shareLevel(level);
        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext())+ " - levels", "level_share");
        AnalyticsEventJsonHandler.logEvent(AppClass.getContext(), "Notifications", "click_share_level", false);
    }

    /**
     * Looks up the views, wires the row click and refresh handlers, then either shows cached
     * levels or loads them with the central progress bar.
     */
    private void initViews(){
        listView = (ListView) rootView.findViewById(R.id.listMyLevel);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // Opens the dialog only when earned points equal total points. For example,
                    // earned "50" and total "50" give 0 and open it, while earned "30" gives -20
                    // and does nothing. Non-numeric or null point strings throw, and the catch
                    // below swallows the error, so the tap is ignored.
                    if(levels != null && levels.size() > 0){
                        if(((Integer.parseInt(levels.get(position).getLevelEarnedPoints()) - (Integer.parseInt(levels.get(position).getLevelTotalPoints())))) == 0){
                            PlayerController.getSingletonInstance().showDetailLevelDialog(levels.get(position), getActivity(), true, true);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });

        loadingProgress = (ProgressBar)rootView.findViewById(R.id.progressbarLevelLoading);

/////////// swipe to refresh part
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeContainer.setSoundEffectsEnabled(true);
        swipeContainer.setColorSchemeResources(R.color.color_orange,R.color.color_red, com.quavalio.R.color.color_blue,R.color.color_green);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Passing false shows only the swipe spinner, not the central progress bar.
                loadLevels(false);
            }
        });
//////////// swipe to refresh part


        if(levels != null){
            showLevels(levels);
        }else {
            loadLevels(true);
        }
    }

    /**
     * Requests levels in the system language. Only the GetLevelsInfo completion callback updates
     * the list; the JSON variant does nothing. If the request call throws at once, both loading
     * indicators are reset here.
     */
    private void loadLevels(final boolean showProgress){
        try{
            GetLevelsInfoController.getSingletonInstance().getLevelsInfo(AppPreferences.getSystemLanguage(getActivity()), new UserActionsListener() {
                @Override
                public void onCompleted(JSONObject response) {

                }

                @Override
                public void onCompleted(GetLevelsInfo getLevelsInfo) {
                    super.onCompleted(getLevelsInfo);
                    // showLevels stores the list and hides both indicators.
                    showLevels(getLevelsInfo.getData().getLevels());
                }

                @Override
                public void onError(String errorMsg) {
                    // Both indicators are cleared so a failed refresh does not leave a spinner
                    // running; the shown levels stay unchanged.
                    loadingProgress.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                }

                @Override
                public void onStart() {
                    // showProgress is true only for the first load from initViews.
                    if(showProgress)
                        loadingProgress.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e1){
            loadingProgress.setVisibility(View.GONE);
            swipeContainer.setRefreshing(false);
            e1.printStackTrace();
        }
    }

    /**
     * Stores the list, creates or updates the adapter, sets it on the list view and stops both
     * indicators. An exception partway through is printed and swallowed, so the remaining steps,
     * such as hiding the progress bar, are skipped.
     */
    private void showLevels(List<Level> loadedLevels){
        try{
            // After the first refresh this field and the adapter's list are different objects,
            // because setLevels copies its input.
            levels = loadedLevels;
            if(adapter == null){

                swipeContainer.setRefreshing(false);

                adapter = new MyLevelAdapter(getActivity(), loadedLevels);
                listView.setAdapter(adapter);

            }else{
                swipeContainer.setRefreshing(false);
                // Setting the adapter again makes the ListView re-read the count and rebuild its
                // rows from the new copy.
                adapter.setLevels(loadedLevels);
                listView.setAdapter(adapter);
            }
            loadingProgress.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Null or empty URLs are skipped, so the row keeps whatever image it had. The options show a
     * fallback drawable on failure and cache on disk and in memory.
     */
    private void loadBadgeImage(ImageView iv, String levelImgURL){
        if(levelImgURL != null && !levelImgURL.equalsIgnoreCase("")){
            if(imageOptions == null) {
                imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.entertainer_smile)
                        .delayBeforeLoading(0).cacheOnDisc(true).cacheInMemory(true)
                        .imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true).displayer(new FadeInBitmapDisplayer(50)).build();
            }

            ImageLoader.getInstance().displayImage(levelImgURL, iv, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // When loading starts, the view is made visible and shows a placeholder badge.
                    // An OutOfMemoryError while setting it is caught, so the row still renders.
                    view.setVisibility(View.VISIBLE);
                    try{
                        ((ImageView)view).setImageResource(R.drawable.lg_badge_img);
                    }catch (OutOfMemoryError e){
                        e.getStackTrace();
                    }
                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) { }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) { }
            });
        }
    }

    /**
     * Builds one row per Level. It keeps its own list and overrides getCount and getItem, so the
     * rows come from that field, not from the list given to the superclass constructor.
     */
    public class MyLevelAdapter extends ArrayAdapter<Level> {
        private List<Level> levels;
        private LayoutInflater inflater;

        /**
         * Keeps the caller's list reference until the first setLevels, and takes the inflater from
         * the activity.
         */
        MyLevelAdapter(Activity context, List<Level> levels) {
            super(context, R.layout.my_level_list_view_holder, R.id.tvBadgeName, levels);
            try{
                this.levels = levels;
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }catch (Exception e1){
                ELog.logDebug("AppLog","error"+e1.getMessage());
            }
        }

        /**
         * Copies the input, so later changes to the caller's list do not reach the adapter. A null
         * list makes addAll throw, which showLevels catches.
         */
        void setLevels(List<Level> levels){
            this.levels = new ArrayList<Level>();
            this.levels.addAll(levels);
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of an exception.
            if(levels != null)
                return levels.size();
            return 0;
        }

        @Override
        public Level getItem(int position) {
            return levels.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * Reuses the row's holder when possible, clears any recycled state, then picks the row
         * style from the level's points and flags.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Level currentLevel = levels.get(position);
            final LevelViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_level_list_view_holder, parent, false);
                holder = new LevelViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tvBadgeName);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.tvBadgeDescription);
                holder.progressBar = (CircleProgressBar) convertView.findViewById(R.id.progressBarLevel);
                holder.badgeImage = (RoundedImageView) convertView.findViewById(R.id.ivBadge);
                holder.containerLayout = (RelativeLayout)convertView.findViewById(R.id.rl_main_container_levels);
                holder.unearnedSmilesView = (TextView) convertView.findViewById(R.id.tv_smiles_unearned_level);
                holder.dollarIcon = (ImageView) convertView.findViewById(R.id.iv_doller_icon_level);
                holder.smileContainer = (RelativeLayout) convertView.findViewById(R.id.rl_level_smile);
                convertView.setTag(holder);
            } else {
                // A recycled row is cleared so no image, progress, text or smile state from its
                // previous level carries over.
                holder = (LevelViewHolder) convertView.getTag();
                holder.badgeImage.setImageDrawable(null);
                holder.dollarIcon.setImageDrawable(null);

                holder.progressBar.setProgress(0);

                holder.unearnedSmilesView.setText("");
                holder.nameView.setText("");
                holder.descriptionView.setText("");
                holder.smileContainer.setVisibility(View.GONE);

                holder.containerLayout.setBackgroundColor(getResources().getColor(com.quavalio.R.color.transparent));
            }


            // A positive count shows the dollar icon and a signed amount, for example 5 gives
            // "+5"; otherwise both are blanked.
            if(currentLevel.getCurrentSmiles()>0){
                holder.dollarIcon.setImageResource(R.drawable.icon_dollar);
                holder.unearnedSmilesView.setText("+"+currentLevel.getCurrentSmiles());
            }else {
                holder.dollarIcon.setImageDrawable(null);
                holder.unearnedSmilesView.setText("");
            }



            // Grey is the default background; only the latest earned level switches to white
            // below.
            holder.containerLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_grey));
            holder.nameView.setText(currentLevel.getLevelName());
            holder.descriptionView.setText(currentLevel.getLevelDesc());

            // Null earned points mean a greyscale badge with no progress. Otherwise the latest
            // earned level is white and full colour, and earned equal to total is full colour. A
            // partial score shows a greyscale badge with a percentage ring, and zero or negative
            // points show a greyscale badge only.
            if(currentLevel.getLevelEarnedPoints() != null){

                if(currentLevel.getIsLatestLevelEarn()==1){

                    holder.progressBar.setVisibility(View.GONE);
                    holder.containerLayout.setBackgroundColor(getResources().getColor(com.quavalio.R.color.color_white));
                    holder.badgeImage.setColorFilter(null);
                    holder.smileContainer.setVisibility(View.INVISIBLE);

                }else {

                    holder.containerLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_grey));
                    if(Integer.parseInt(currentLevel.getLevelEarnedPoints()) > 0){
                        if(((Integer.parseInt(currentLevel.getLevelEarnedPoints()) - (Integer.parseInt(currentLevel.getLevelTotalPoints())))) == 0){
                            // level completed
                            holder.progressBar.setVisibility(View.GONE);

                            holder.badgeImage.setColorFilter(null);
                            holder.smileContainer.setVisibility(View.INVISIBLE);

                        }else {
                            // level is in progress
                            ColorMatrix matrix = new ColorMatrix();
                            // Saturation 0 renders the badge in greyscale to mark a level not yet
                            // completed.
                            matrix.setSaturation(0);
                            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                            holder.badgeImage.setColorFilter(filter);

                            holder.progressBar.setVisibility(View.VISIBLE);
                            // Float division keeps the fraction. For example, earned "30" and
                            // total "120" give 30 / 120 × 100 = 25.
                            holder.progressBar.setProgress(((Float.valueOf(currentLevel.getLevelEarnedPoints()) / Float.valueOf(currentLevel.getLevelTotalPoints()))*100));

                            // Member type "2" shows the smile container; for any other type it is
                            // hidden but still takes up its space.
                            if(!LoginUserInfo.getMemberType(getActivity()).equalsIgnoreCase("2")){
                                holder.smileContainer.setVisibility(View.INVISIBLE);
                            }else {
                                holder.smileContainer.setVisibility(View.VISIBLE);
                            }


                        }
                    }else {

                        // level not started yet
                        holder.progressBar.setVisibility(View.GONE);
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        holder.badgeImage.setColorFilter(filter);

                        // Same member-type rule as for levels in progress.
                        if(!LoginUserInfo.getMemberType(getActivity()).equalsIgnoreCase("2")){
                            holder.smileContainer.setVisibility(View.INVISIBLE);
                        }else {
                            holder.smileContainer.setVisibility(View.VISIBLE);
                        }

                    }

                }

            }else {

                holder.progressBar.setVisibility(View.GONE);
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                holder.badgeImage.setColorFilter(filter);

            }


            // The colour filter set above stays on the image view, so the loaded bitmap appears in
            // greyscale or full colour to match the level state.
            if(currentLevel.getLevelImg() != null){
                loadBadgeImage(holder.badgeImage, currentLevel.getLevelImg());
            }
            return convertView;
        }
    }

    /**
     * Cached in each row's tag so getView does not repeat the findViewById lookups for recycled
     * rows.
     */
    private class LevelViewHolder {
        private RoundedImageView badgeImage;
        private TextView descriptionView;
        private TextView nameView;
        private CircleProgressBar progressBar;
        private RelativeLayout containerLayout;
        private TextView unearnedSmilesView;
        private ImageView dollarIcon;

        private RelativeLayout smileContainer;
    }

    /**
     * Builds the message, URL and points for the dialog, then shows it; a null level does nothing.
     */
    private void shareLevel(Level currentLevel){

        if(currentLevel != null){

            // Inserts the localized level name into the share text template.
            String shareMsg = String.format(getActivity().getResources().getString(R.string.shareLevelText), currentLevel.getLevelName());

            // Formats with the English locale and the English name, then replaces every space in
            // the whole resulting URL with a hyphen.
            String shareUrl = String.format(Locale.ENGLISH, WebservicesLinks.getLevelShareUrl(), currentLevel.getNameEn()).replace(" ", "-");

            Action action = PlayerController.getSingletonInstance().isActionContainInServerActionList(getActivity(), "social_share");

            // Stays "-1" when no "social_share" action is found, and is passed to the dialog as
            // the points value.
            String points = "-1";
            if(action != null){
                points = action.getPoints();

            }

            // Replaces any earlier dialog, so later activity results go only to this one.
            shareDialog = new SocialShareDialog(getActivity(),FragmentMyLevel.this , shareMsg, points, currentLevel.getLevelImg(),shareUrl,SocialShareDialog.SHARE_FROM_LEVEL);
            shareDialog.setOnShareCompletedListener(new SocialShareDialog.OnShareCompleted() {
                @Override
                public void onSharedFacebook() {

                    try {
                        // Facebook only pushes an analytics event, while Twitter and WhatsApp also
                        // report a "share" action to PlayerController.
                        GTMController.pushOpenScreenEvent("level_share_options", "facebook_level_share");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onSharedTwitter() {

                    try {
                        // Any failure in the player action or analytics call is printed and
                        // swallowed, so the dialog flow continues.
                        PlayerController.getSingletonInstance().actionPlayerWithReedeemOffers("share", getActivity(), null, null, null, null ,null);
                        GTMController.pushOpenScreenEvent("level_share_options", "twitter_level_share");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onSharedWhatsApp() {

                    try {
                        // Same handling as Twitter, with its own analytics label.
                        PlayerController.getSingletonInstance().actionPlayerWithReedeemOffers("share", getActivity(), null, null, null, null ,null);
                        GTMController.pushOpenScreenEvent("level_share_options", "whatsapp_level_share");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The dialog is shown only after its completion listener is set, so no share result is
            // missed.
            shareDialog.show();
        }
    }
}
