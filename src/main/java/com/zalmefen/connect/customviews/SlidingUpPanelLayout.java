package com.zalmefen.connect.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout of two children: the main content (first) and a panel (second) that slides up over it.
 * The panel starts collapsed (out of sight); setPanelState opens or closes it and tells the
 * PanelSlideListener once the slide is over, SLIDE_MILLIS later.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private static final long SLIDE_MILLIS = 300;

    private PanelState panelState = PanelState.COLLAPSED;
    private PanelSlideListener panelSlideListener;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showPanel(panelState == PanelState.EXPANDED);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    /**
     * Opens or closes the panel; the listener hears of it only when the state changes.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == panelState) {
            return;
        }
        panelState = state;
        final boolean expanded = state == PanelState.EXPANDED;
        showPanel(expanded);
        final View panel = getPanel();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelSlide(panel, expanded ? 1f : 0f);
                    if (expanded) {
                        panelSlideListener.onPanelExpanded(panel);
                    } else {
                        panelSlideListener.onPanelCollapsed(panel);
                    }
                }
            }
        }, SLIDE_MILLIS);
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void showPanel(boolean expanded) {
        View panel = getPanel();
        if (panel != null) {
            panel.setVisibility(expanded ? View.VISIBLE : View.GONE);
            if (expanded) {
                panel.bringToFront();
            }
        }
    }
}
