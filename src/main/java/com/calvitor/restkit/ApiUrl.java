/*
 * Builds each endpoint link by joining the SDK's current base URL and a fixed command name. The
 * base is read on every call, so links built after a new sdkInitialize use the new base.
 */
package com.calvitor.restkit;

import com.calvitor.GamificationSdk;

/**
 * Endpoint links, each the base URL given to GamificationSdk.sdkInitialize followed by the
 * command name the endpoint answers with.
 */
public class ApiUrl {

    /**
     * No separator is added: base "x/" with cmd "add_smile" gives "x/add_smile". A base without
     * the trailing slash runs into the name, and before sdkInitialize the null base makes the link
     * start with "null".
     */
    private static String link(String cmd) {
        return GamificationSdk.getSingletonInstance().getBaseUrl() + cmd;
    }

    public static String getGetSmilesLink() {
        return link("get_smiles");
    }

    public static String getGetBadgesInfoLink() {
        return link("getbadgesinfo");
    }

    public static String getGetLevelsInfoLink() {
        return link("getlevelsinfo");
    }

    public static String getGetActionLink() {
        return link("get_action");
    }

    public static String getAddSmileLink() {
        return link("add_smile");
    }

    public static String getBurnSmileLink() {
        return link("burn_smile");
    }

    public static String getGetBadgesAndLevelsLink() {
        return link("get_badges_and_levels");
    }

    public static String getGetUserActionLink() {
        return link("get_user_action");
    }

    public static String getGetUserPointsLink() {
        return link("get_user_points");
    }

    public static String getGetUserSmilesLink() {
        return link("get_user_smiles");
    }

    public static String getUserLatestEarnBadgeLevelLink() {
        return link("userLatestEarnbadgeLevel");
    }
}
