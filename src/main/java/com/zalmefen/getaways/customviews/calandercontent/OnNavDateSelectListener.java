package com.zalmefen.getaways.customviews.calandercontent;

import java.util.Calendar;
import java.util.List;

/**
 * Told when a range start is picked, when a range is complete (its days in order) and when a
 * complete range is dropped for a new pick.
 */
public interface OnNavDateSelectListener {
    void UpdateMaximumDays(Calendar startDate);

    void onDataSelected(List<BaseSelectDate> dates);

    void onDataUnSelected(List<BaseSelectDate> dates);
}
