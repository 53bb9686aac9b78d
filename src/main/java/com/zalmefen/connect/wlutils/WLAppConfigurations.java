/*
 * Fixed feature switches for this build. Most Boolean switches are defined as another switch,
 * forming two chains that start at IS_ROOTED_DEVICE_BLOCKED (true) and IS_HAS_AMAZON_REDIRECTION
 * (false). The primitive boolean flags at the end are independent literals.
 */
package com.zalmefen.connect.wlutils;

public class WLAppConfigurations {

    public static final boolean IS_WL_APP = true;

    public static final String COMPANY_NAME = "CLE";
    public static final String WL_COMPANY = "CLE";

    //KEY VALIDATION SECTION
    public static final boolean EXISTING_USER_WITHOUT_KEYVALIDATION = true;
    public static final boolean IS_KEY_VALIDATION_ENABLED = false;

    /**
     * Root of the true chain: changing it also flips IS_SSL_PINNING, IS_NOTIFICATION_TAB_ENABLED,
     * IS_APPBOY_ENABLED, IS_STATIC_HOME_BG_ENABLED, IS_HOME_WELCOME_TEXT_ENABLED,
     * IS_HAS_HOME_CATEGORY_WL_LOGO, IS_BRANCH_IO_VIPKEY_ENABLED, IS_NON_MUSLIM and
     * IS_CONFIRM_EMAIL_ENABLE.
     */
    public static final Boolean IS_ROOTED_DEVICE_BLOCKED = true;

    /**
     * Root of the false chain: the demographics, can-call and captcha defaults, GTM,
     * IS_APP_FLAYER_ENABLED, Firebase analytics, the buy tab, Hermes, IS_HAS_HOME_WL_LOGO, live
     * chat, getaways, cuckoo and the demographic wizard all take its value.
     */
    public static final Boolean IS_HAS_AMAZON_REDIRECTION = false;

    /**
     * Each alias refers to a field declared above it, because static fields initialise in textual
     * order and a forward reference by simple name does not compile.
     */
    public static final Boolean IS_SSL_PINNING = IS_ROOTED_DEVICE_BLOCKED;

    public static final Boolean DEFAULT_DEMOGRAPHICS_ENABLED = IS_HAS_AMAZON_REDIRECTION;

    public static final Boolean DEFAULT_DEMOGRAPHICS_CANCALL_ENABLED = DEFAULT_DEMOGRAPHICS_ENABLED;

    public static final Boolean DEFAULT_CAPTCHA_VERIFICATION_ENABLED = DEFAULT_DEMOGRAPHICS_CANCALL_ENABLED;
    public static final Boolean IS_GTM_ENABLED = DEFAULT_CAPTCHA_VERIFICATION_ENABLED;

    public static final Boolean IS_APP_FLAYER_ENABLED = IS_GTM_ENABLED;

    public static final Boolean IS_FIREBASE_ANAYLTICS_ENABLED = IS_APP_FLAYER_ENABLED;

    public static final Boolean IS_BUY_TAB_ENABLED = IS_FIREBASE_ANAYLTICS_ENABLED;
    /**
     * Switches back to the true chain, unlike the lines just above, which follow the false chain.
     */
    public static final Boolean IS_NOTIFICATION_TAB_ENABLED = IS_SSL_PINNING;
    public static final Boolean IS_HERMES_ENABLED = IS_BUY_TAB_ENABLED;
    public static final Boolean IS_APPBOY_ENABLED = IS_NOTIFICATION_TAB_ENABLED;
    public static final Boolean IS_STATIC_HOME_BG_ENABLED = IS_APPBOY_ENABLED;

    public static final Boolean IS_HOME_WELCOME_TEXT_ENABLED = IS_STATIC_HOME_BG_ENABLED;
    public static final Boolean IS_HAS_HOME_CATEGORY_WL_LOGO = IS_HOME_WELCOME_TEXT_ENABLED;
    /**
     * Follows Hermes and so is false, while the category logo just above is true.
     */
    public static final Boolean IS_HAS_HOME_WL_LOGO = IS_HERMES_ENABLED;

    public static final Boolean IS_BRANCH_IO_VIPKEY_ENABLED = IS_HAS_HOME_CATEGORY_WL_LOGO;

    //Boolean value to enable and disable non muslim section
    public static final Boolean IS_NON_MUSLIM = IS_BRANCH_IO_VIPKEY_ENABLED;

    public static final Boolean DEFAULT_LIVE_CHAT_ENABLED = IS_HAS_HOME_WL_LOGO;
    public static final Boolean IS_GETAWAYS_ENABLED = DEFAULT_LIVE_CHAT_ENABLED;

    // Boolean value to enable and disable cuckoo splash screen
    public static final Boolean DEFAULT_CUCKOO_ENABLED = IS_GETAWAYS_ENABLED;

    public static final Boolean IS_DEMOGRAPHIC_WIZARD_ENABLE = DEFAULT_CUCKOO_ENABLED;

    // Boolean value to enable and disable confirm email activity

    public static final Boolean IS_CONFIRM_EMAIL_ENABLE = IS_NON_MUSLIM;

    /**
     * Plain literals, so each of these can be changed without affecting any other switch.
     */
    public static final boolean IS_INVITE_ENABLED = false;
    public static final boolean IS_PING_OPTION_ENABLED = false;
    public static final boolean IS_GAMIFICATION_ON = false;
    public static final boolean IS_SMILE_ENABLED = false;
    public static final boolean IS_PURCHASE_HISTORY_ENABLED = false;
    public static final boolean IS_SOCIAL_LOGIN_ENABLED = false;
    public static final boolean IS_NEW_KEY_ENABLED = false;
    public static final boolean IS_SHUKRAN_CODE_ENABLED = false;
    public static final boolean IS_VIP_KEY_ENABLED = false;
    public static final boolean IS_FRIEND_SECTION_ENABLED = false;
    public static final boolean IS_SHARING_ENABLED = false;
    public static final boolean IS_TRIP_ADVISER_ENABLED = false;
}
