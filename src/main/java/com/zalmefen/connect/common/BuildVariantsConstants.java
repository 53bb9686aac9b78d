/*
 * Fixed build settings; the prefix-change flag shares the logging flag's value.
 */
package com.zalmefen.connect.common;

public class BuildVariantsConstants {


    public static final Boolean IS_LOGGING_ENABLED = false;
    public final static Boolean IS_PREFIX_CHANGE_ENABLED = IS_LOGGING_ENABLED;
    public static final String GAMIFICATION_BASE_URL = "https://api.deals-app.example/gamify/web";
    public final static String API_VERSION = "v593";
    public final static String BUILD_TYPE = "production";


}
