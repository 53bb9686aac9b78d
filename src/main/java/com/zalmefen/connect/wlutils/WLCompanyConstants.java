/*
 * Build-specific names and values shared across the app: log tag, database file names, intent and
 * broadcast action strings, key-validation settings, logo resources and home background asset
 * paths.
 */
package com.zalmefen.connect.wlutils;

import com.zalmefen.cleentertaainer.R;

import java.util.Arrays;
import java.util.List;

public class WLCompanyConstants {

    public final static String TAG = "CLE";
    public final static String PUSH_NOTIFICATION_DATA = "push_notification_data_cle";
    public final static String APP_DATABASE_NAME = "cle_App_Database.db";
    public final static String MONGO_ANLYTICS_DATABASE_NAME = "cle_Analytics.db";
    public final static String MESSAGING_DATABASE_NAME = "cle_messaging_db";

    /**
     * Fixed-size list from Arrays.asList, so elements can be replaced but add or remove throws
     * UnsupportedOperationException; the field is also not final and could be reassigned.
     */
    public static List<String> LANGUAGES_CODES = Arrays.asList("en", "ar");

    public static final String UPDATE_SAVING_INTENT = "cle_update_saving_intent";
    public static final String UPDATE_SMILES_INTENT = "cle_update_smiles_intent";
    public static final String IN_SYNC_COMPLETE = "in_app_sync_complete_cle";
    public static final String HOME_REFRESH_ACTION = "cle_refresh_home";

    public static final String GTM_PROPERTY_ID = "";

    //Values For key validation
    public final static String KEY_BOX_PATTERN_VALIDATION = "3,3,3";
    /**
     * Kept in step with KEY_BOX_PATTERN_VALIDATION, which lists three groups of 3.
     */
    public final static int KEY_BOX_COUNT_VALIDATION = 3;
    public final static int KEY_BOX_LENGTH_VALIDATION = 3;

    public static final int CUCKOO_SPLASH_INTERVAL = 1000;

    public static final int CUCKOO_HEADER_IMAGE_RES = R.drawable.template_entertainer_horizontal_logo;
    public static final int CUCKOO_SPLASH_IMAGE_RES = R.drawable.template_entertainer_logo_splash;

    public static final String VALIDATION_CONFIG_VERSION = "1";
    /**
     * The status codes are strings, so the leading zero in "00" and "01" is kept, and comparisons
     * against them must be string comparisons.
     */
    public static final String IS_KEY_INVALID = "00";
    public static final String IS_KEY_INVALID_AND_USER_EXIST = "01";
    public static final String IS_NEW_USER = "10";
    public static final String USER_ALREADY_EXISTS = "11";

    /**
     * Resolved by name through getIdentifier in LogoImageView, so it must match a drawable's
     * resource name.
     */
    public static final String HEADER_LOGO_IMAGE_NAME = "ic_horizontal";

    public static final String HOME_BG_WITH_TILES_SMALL = "assets://home_bg_small.jpg";
    public static final String HOME_BG_NO_TILES_TALL = "assets://home_bg_tall.jpg";

    /**
     * Broadcasts related constants
     */
    public static final String BROADCAST_ENTITY_OUTLETS_UPDATE = "com.zalmefen.cle.outlets";
    /**
     * Sent by ThreadSyncOfflineRedeemptions after a redemption sync reply reports success or fails
     * to parse.
     */
    public static final String BROADCAST_ENTITY_MERCHENT_UPDATE = "com.zalmefen.cle.merchent.update";
    public static final String BROADCAST_ENTITY_MESSAGE = "com.zalmefen.cle";
}
