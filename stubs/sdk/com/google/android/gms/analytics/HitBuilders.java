// Stand-in for Google Analytics' hit builders (play-services-analytics, not served by Maven Central): a screen-view hit
// that carries the campaign URL it was given.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            params.put("campaign_url", url);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
