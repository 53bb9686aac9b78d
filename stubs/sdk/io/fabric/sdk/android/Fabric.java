// Stand-in for Fabric (io.fabric.sdk.android:fabric, not served by Maven Central): starting kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
