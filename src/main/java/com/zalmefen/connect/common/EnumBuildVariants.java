/*
 * Holds one build variant that pairs the string "production" with int 1; toString returns the
 * string, which launchGetaways sends as the flavor.
 */
package com.zalmefen.connect.common;

public enum EnumBuildVariants {

    GETAWAYS_BUILD_TYPE("production", 1);

    private String identifer;
    private int intIdentifier;

    EnumBuildVariants(String identifer, int intIdentifier) {
        this.identifer = identifer;
        this.intIdentifier = intIdentifier;
    }

    public String getIdentifer() {
        return identifer;
    }

    public int getIntIdentifier() {
        return intIdentifier;
    }

    @Override
    public String toString() {
        return identifer;
    }


}
