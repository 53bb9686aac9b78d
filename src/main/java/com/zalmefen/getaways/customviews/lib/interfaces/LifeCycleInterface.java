package com.zalmefen.getaways.customviews.lib.interfaces;

import android.app.Activity;

/**
 * Told when an activity extending PinActionBarActivity resumes or pauses.
 */
public interface LifeCycleInterface {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
