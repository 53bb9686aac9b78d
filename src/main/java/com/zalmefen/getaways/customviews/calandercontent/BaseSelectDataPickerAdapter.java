/*
 * Shows a list of BaseSelectDate entries as cells and, in mode 1, keeps a start/end range over
 * them. A click on a cell goes to DatePickerSelectTwoMode.onDateClicked. That method writes the
 * select states on the entries and calls notifyDataSetChanged so subclasses redraw from those
 * states. It then tells the listener. The mode object holds indexes into mDateList, so setDateList
 * clears the mode before swapping the list. Until setSelectMode(1) is called, clicks and
 * setDefaultDates do nothing. Subclasses supply the view holders and the same-date message.
 */
package com.zalmefen.getaways.customviews.calandercontent;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Calendar list adapter that lets the user pick dates by tapping enabled day cells. In select
 * mode 1 (DatePickerSelectTwoMode) the first tap picks the start, the second a later end; a tap on
 * the start again shows the same-date error and a tap after a complete range starts a new one.
 */
public abstract class BaseSelectDataPickerAdapter<VH extends BaseSelectDatePickerViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Read through BaseNavDate, but item() casts entries to BaseSelectDate, so every entry must be
     * one; setDateList accepts only such lists.
     */
    protected List<? extends BaseNavDate> mDateList = new ArrayList<>();
    private DatePickerSelectTwoMode<BaseSelectDate> selectMode;
    private OnNavDateSelectListener onDateSelectListener;

    protected abstract void showSameDateSelectionErrorMsg();

    protected abstract VH onCreateViewHolderCustomInSelectMode(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final VH holder = onCreateViewHolderCustomInSelectMode(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because a holder is reused for other rows; it is NO_POSITION
                // while the data is changing.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && selectMode != null) {
                    selectMode.onDateClicked(position);
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mDateList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDateList.get(position).getType();
    }

    public void setDateList(List<? extends BaseSelectDate> dateList) {
        // clear() resets select states on the old entries at the old indexes, so it has to run
        // before mDateList is replaced.
        if (selectMode != null) selectMode.clear();
        mDateList = dateList != null ? dateList : new ArrayList<BaseSelectDate>();
        notifyDataSetChanged();
    }

    /**
     * 1 picks a check-in/check-out range; any other mode leaves the cells unselectable.
     */
    public void setSelectMode(int mode) {
        selectMode = mode == 1 ? new DatePickerSelectTwoMode<>() : null;
    }

    public Object getSelectMode() {
        return selectMode;
    }

    public void setOnDateSelectListener(OnNavDateSelectListener listener) {
        onDateSelectListener = listener;
    }

    /**
     * Marks the range from start to end (matched by calendar day) without telling the listener.
     */
    public void setDefaultDates(Calendar start, Calendar end) {
        if (selectMode != null) {
            // indexOf gives -1 for a day not in the list. A start of -1 makes select return at
            // once; an end of -1 leaves only the start picked. Example: start at index 10 with no
            // end found marks only entry 10 with state 4.
            selectMode.select(indexOf(start), indexOf(end));
        }
    }

    private BaseSelectDate item(int position) {
        return (BaseSelectDate) mDateList.get(position);
    }

    private boolean isSelectable(int position) {
        BaseSelectDate date = item(position);
        // Month titles and empty cells fail the type check, and disabled days fail isEnable, so
        // taps on them are ignored.
        return date.getType() == BaseNavDate.TYPE_DATE && date.getDate() != null && date.isEnable();
    }

    /**
     * A linear scan that matches by year and day of year, so the time of day in either calendar is
     * ignored.
     */
    private int indexOf(Calendar day) {
        if (day == null) return -1;
        for (int i = 0; i < mDateList.size(); i++) {
            Calendar date = mDateList.get(i).getDate();
            if (mDateList.get(i).getType() == BaseNavDate.TYPE_DATE && date != null
                    && date.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && date.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Range selection: indexes of the start and end cell, -1 while not picked.
     */
    public class DatePickerSelectTwoMode<T extends BaseSelectDate> {
        private int startDateIndex = -1;
        private int endDateIndex = -1;

        public int getStartDateIndex() {
            return startDateIndex;
        }

        public int getEndDateIndex() {
            return endDateIndex;
        }

        /**
         * Example: with nothing picked, a tap on 12 makes it the start. A tap on 8 moves the start
         * to 8. A tap on 15 marks 8..15 and sends those days to onDataSelected. A tap on 20 then
         * clears the range, starts at 20 and sends the old days to onDataUnSelected.
         */
        void onDateClicked(int position) {
            if (!isSelectable(position)) return;
            if (startDateIndex != -1 && endDateIndex == -1) {
                if (position == startDateIndex) {
                    showSameDateSelectionErrorMsg();
                } else if (position < startDateIndex) {
                    pickStart(position);
                } else {
                    select(startDateIndex, position);
                    if (onDateSelectListener != null) onDateSelectListener.onDataSelected(selectedDates());
                }
                return;
            }
            // Has to be read before clear(), which sets both indexes back to -1.
            List<BaseSelectDate> previous = endDateIndex != -1 ? selectedDates() : null;
            clear();
            pickStart(position);
            if (previous != null && onDateSelectListener != null) onDateSelectListener.onDataUnSelected(previous);
        }

        private void pickStart(int position) {
            // While no end is picked, only the start cell carries a state, so only that cell is
            // reset.
            if (startDateIndex != -1) item(startDateIndex).setSelectState(0);
            startDateIndex = position;
            item(position).setSelectState(4);
            notifyDataSetChanged();
            // The listener hears the start day each time a start is picked, including when a tap
            // before the start moves it.
            if (onDateSelectListener != null) onDateSelectListener.UpdateMaximumDays(item(position).getDate());
        }

        void select(int start, int end) {
            if (start == -1) return;
            clear();
            startDateIndex = start;
            if (end <= start) {
                item(start).setSelectState(4);
                notifyDataSetChanged();
                return;
            }
            endDateIndex = end;
            // The span can include month titles and empty cells, which stay unmarked. Days get 2
            // at the start, 3 at the end and 1 in between.
            for (int i = start; i <= end; i++) {
                if (item(i).getType() == BaseNavDate.TYPE_DATE && item(i).getDate() != null) {
                    item(i).setSelectState(i == start ? 2 : i == end ? 3 : 1);
                }
            }
            notifyDataSetChanged();
        }

        private void clear() {
            if (startDateIndex != -1) {
                // With only a start picked, the span is that single cell, the same span select or
                // pickStart marked.
                int last = endDateIndex != -1 ? endDateIndex : startDateIndex;
                for (int i = startDateIndex; i <= last; i++) item(i).setSelectState(0);
            }
            startDateIndex = -1;
            endDateIndex = -1;
        }

        private List<BaseSelectDate> selectedDates() {
            List<BaseSelectDate> dates = new ArrayList<>();
            // Called only from onDateClicked once a range is complete, so both indexes are set
            // here.
            for (int i = startDateIndex; i <= endDateIndex; i++) {
                if (item(i).getType() == BaseNavDate.TYPE_DATE && item(i).getDate() != null) dates.add(item(i));
            }
            return dates;
        }
    }
}
