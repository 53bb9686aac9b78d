/*
 * Draws a sticky header over a RecyclerView. On each frame onDrawOver finds the nearest header row
 * at or above the first child in view, and getHeaderView supplies a view for that row. The view is
 * drawn at the top and shifted up while the next header scrolls in beneath it. One ViewHolder is
 * kept and rebound only when the header position changes; the data observer clears that cached
 * position on any adapter change, so the next frame rebinds.
 */
package com.zalmefen.connect.customlibs.stickyrecyclerdecorator;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the section header of the rows at the top of a list drawn over them while they scroll
 * (a sticky header). Which rows are headers the adapter tells through PinnedHeaderAdapter; the next
 * header pushes the pinned one up as it arrives.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    public interface PinnedHeaderAdapter {
        boolean isPinnedViewType(int viewType);
    }

    /**
     * The one holder drawn as header; it is replaced only when the header row has another view
     * type.
     */
    private RecyclerView.ViewHolder pinnedHolder;
    /**
     * Position last bound into pinnedHolder; NO_POSITION forces a bind on the next draw.
     */
    private int pinnedPosition = RecyclerView.NO_POSITION;
    /**
     * Adapter the observer is registered on, so that switching adapters moves the registration.
     */
    private RecyclerView.Adapter observedAdapter;
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            pinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            pinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            pinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            pinnedPosition = RecyclerView.NO_POSITION;
        }
    };

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter headerAdapter = (PinnedHeaderAdapter) adapter;
        // Child 0 is the topmost child; NO_POSITION here, for example a row being removed, skips
        // the frame.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        // Walks back from the first visible row to row 0; when no such row is a header, nothing is
        // pinned.
        for (int i = firstPosition; i >= 0; i--) {
            if (headerAdapter.isPinnedViewType(adapter.getItemViewType(i))) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View header = getHeaderView(parent, adapter, headerPosition);
        int offset = 0;
        // Starts at 1 and stops at the first header child below; only that one can push the pinned
        // header.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && headerAdapter.isPinnedViewType(adapter.getItemViewType(position))) {
                // Example: with a header height of 100 and the next header's top at 60, offset is
                // -40, so the pinned header slides up by 40; at a top of 100 or more it stays put.
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        canvas.save();
        // The left padding lines the header up with the rows; getHeaderView measures it to the
        // padded width.
        canvas.translate(parent.getPaddingLeft(), offset);
        header.draw(canvas);
        canvas.restore();
    }

    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
            pinnedPosition = RecyclerView.NO_POSITION;
        }
        int viewType = adapter.getItemViewType(position);
        if (pinnedHolder == null || pinnedHolder.getItemViewType() != viewType) {
            pinnedHolder = adapter.createViewHolder(parent, viewType);
            pinnedPosition = RecyclerView.NO_POSITION;
        }
        if (pinnedPosition != position) {
            adapter.bindViewHolder(pinnedHolder, position);
            pinnedPosition = position;
            View header = pinnedHolder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams params = header.getLayoutParams();
            // A fixed positive height from the layout is kept exactly; wrap or match heights are
            // measured unbounded, so the content decides.
            int heightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            // Laid out at the origin; onDrawOver places it by translating the canvas instead.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return pinnedHolder.itemView;
    }
}
