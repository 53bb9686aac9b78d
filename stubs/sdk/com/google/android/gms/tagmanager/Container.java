// Stand-in for a Google Tag Manager container (play-services-tagmanager, not served by Maven Central): no tags or macros
// ever run, so registered callbacks are not kept.
package com.google.android.gms.tagmanager;

import java.util.Map;

public class Container {

    public void registerFunctionCallMacroCallback(String customMacroName, FunctionCallMacroCallback callback) {
    }

    public void registerFunctionCallTagCallback(String customTagName, FunctionCallTagCallback callback) {
    }

    public interface FunctionCallMacroCallback {
        Object getValue(String functionName, Map<String, Object> parameters);
    }

    public interface FunctionCallTagCallback {
        void execute(String tagName, Map<String, Object> parameters);
    }
}
