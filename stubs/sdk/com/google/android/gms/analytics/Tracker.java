// Stand-in for a Google Analytics tracker (play-services-analytics, not served by Maven Central): sending does nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
