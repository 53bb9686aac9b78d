// Stand-in for SafetyNet's entry point (play-services-safetynet, not served by Maven Central).
package com.google.android.gms.safetynet;

import android.app.Activity;

public class SafetyNet {

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }
}
