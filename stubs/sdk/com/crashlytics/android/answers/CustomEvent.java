// Stand-in for Answers' CustomEvent (com.crashlytics.sdk.android:answers, not served by Maven Central).
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    private final String eventName;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * No limit is checked here, unlike Answers, which keeps at most 20 attributes per event.
     */
    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return eventName + " " + attributes;
    }
}
