package com.zalmefen.getaways.customviews.lib.views;

import android.support.v7.app.AppCompatActivity;

import com.zalmefen.getaways.customviews.lib.interfaces.LifeCycleInterface;

// Reports its pause and resume to a shared LifeCycleInterface.
@SuppressWarnings({"WeakerAccess", "unused", "EmptyMethod"})
public class PinActionBarActivity extends AppCompatActivity {

    /************************** STATIC FIELDS **************************/

    // Listener notified when an activity extending this one pauses or resumes
    private static LifeCycleInterface lifeCycleListener;

    /************************** PUBLIC STATIC METHODS **************************/

    /**
     * Clear the set listener.
     */
    public static void clearListeners() {
        // The field is static, so the listener is shared by every subclass instance until it is
        // cleared here.
        lifeCycleListener = null;
    }

    /**
     * Return if a LifeCycleListener has been set
     *
     * @return true when set else false
     */
    public static boolean hasListeners() {
        return lifeCycleListener != null;
    }

    /**
     * Set the listener for the activity that extends
     * this activity
     * <p/>
     * NOTE: this will override the old listener
     *
     * @param listener the listener to notify
     */
    public static void setListener(LifeCycleInterface listener) {
        if (lifeCycleListener != null) {
            lifeCycleListener = null;
        }
        // The last call wins. Passing null has the same effect as clearListeners.
        lifeCycleListener = listener;
    }

    /************************** PROTECTED ANDROID LIFE CYCLE METHODS **************************/

    // Notify the LifeCycleInterface about that onPause
    @Override
    protected void onPause() {
        if (lifeCycleListener != null) {
            // The listener is told before super.onPause runs, with the pausing activity as
            // argument.
            lifeCycleListener.onActivityPaused(this);
        }
        super.onPause();
    }

    // Notify the LifeCycleInterface about that onResume
    @Override
    protected void onResume() {
        if (lifeCycleListener != null) {
            // The listener is told before super.onResume runs, with the resuming activity as
            // argument.
            lifeCycleListener.onActivityResumed(this);
        }
        super.onResume();
    }

}
