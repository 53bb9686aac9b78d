package com.zalmefen.getaways.customviews.calandercontent;

import java.util.Calendar;

/**
 * One entry of the calendar list: a day (type 1), a month title (type 2) or an empty cell that
 * shifts a month's first day to its weekday column (type 0, no date).
 */
public class BaseNavDate {

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_MONTH_TITLE = 2;

    private Calendar date;
    private int type;

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
