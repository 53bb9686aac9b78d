package com.zalmefen.connect.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text that shows its first lines only (3, or android:maxLines of the layout) until tapped; a tap
 * shows all of it, the next tap folds it again.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    private static final int DEFAULT_COLLAPSED_LINES = 3;

    private final int collapsedLines;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layoutMax = getMaxLines();
        collapsedLines = layoutMax > 0 && layoutMax < Integer.MAX_VALUE ? layoutMax : DEFAULT_COLLAPSED_LINES;
        setMaxLines(collapsedLines);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
    }
}
