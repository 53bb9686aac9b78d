// Stand-in for the Android data binding runtime library (com.android.databinding:library 3.x, not served by Maven Central): ObservableBoolean.
package android.databinding;

/** A boolean whose observers hear of each change of value. */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
