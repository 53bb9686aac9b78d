// Stand-in for the Android data binding adapters library (com.android.databinding:adapters 3.x, not served by Maven Central): TextViewBindingAdapter.
package android.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/** android:text binding: sets the text only when its content differs, so the cursor and spans stay put. */
public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text instanceof Spanned ? text.equals(old) : TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
