// Stand-in for Fabric's Kit base class (io.fabric.sdk.android:fabric, not served by Maven Central).
package io.fabric.sdk.android;

public abstract class Kit {
}
