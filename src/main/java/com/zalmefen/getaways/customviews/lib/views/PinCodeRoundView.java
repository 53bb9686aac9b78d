package com.zalmefen.getaways.customviews.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.getaways.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of round pin indicators. setPinLength sets how many there are, and refresh sets how many
 * show "*".
 */
public class PinCodeRoundView extends RelativeLayout {

    /************************** FIELDS **************************/

    private ViewGroup container;
    private List<TextView> pinViews;
    private Context context;
    private int currentLength;

    /************************** PUBLIC CONSTRUCTORS **************************/

    public PinCodeRoundView(Context context) {
        this(context, null);
    }

    public PinCodeRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinCodeRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs, defStyleAttr);
    }

    /************************** PRIVATE METHODS **************************/

    private void init(AttributeSet attrs, int defStyle) {
        // In edit mode, container and pinViews stay null, and refresh or setPinLength would then
        // throw.
        if (!isInEditMode()) {
            // Grab the views
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PinCodeRoundView view = (PinCodeRoundView) inflater.inflate(R.layout.view_round_pin_code_gta, this);
            container = (ViewGroup) view.findViewById(R.id.round_container);
            // Create a place to save them
            pinViews = new ArrayList<>();
        }
    }

    /************************** PUBLIC METHODS **************************/

    public int getCurrentLength() {
        return currentLength;
    }

    /**
     * currentLength stores pinLength as given, even past the view count. For example, pinLength 3
     * with 4 views stars indices 0 to 2.
     */
    public void refresh(int pinLength) {
        currentLength = pinLength;
        // Show "*" in the first pinLength views and clear the rest
        for (int i = 0; i < pinViews.size(); i++) {
            // Same as i < pinLength, so zero or a negative length clears every view.
            if (pinLength - 1 >= i) {
                pinViews.get(i).setText("*");
            } else {
                pinViews.get(i).setText("");
            }
        }
    }

    // Adds one round view per pin to the container
    public void setPinLength(int numberOfPins) {
        // Add as much views as numberOfPins
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views are appended, not replaced: calling this twice with 4 leaves 8 indicators.
        for (int i = 0; i < numberOfPins; i++) {
            // With attachToRoot false the TextView itself comes back, so it can be kept in
            // pinViews before addView attaches it.
            TextView round = (TextView) inflater.inflate(R.layout.view_round_gta, container, false);
            container.addView(round);
            pinViews.add(round);
        }
        // Make sure to empty the pins in the beginning
        refresh(0);
    }
}
