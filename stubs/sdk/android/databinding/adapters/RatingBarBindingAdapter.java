// Stand-in for the Android data binding adapters library (com.android.databinding:adapters 3.x, not served by Maven Central): RatingBarBindingAdapter.
package android.databinding.adapters;

import android.widget.RatingBar;

/** android:rating binding: sets the rating only when it differs. */
public class RatingBarBindingAdapter {
    public static void setRating(RatingBar view, float rating) {
        if (view.getRating() != rating) {
            view.setRating(rating);
        }
    }
}
