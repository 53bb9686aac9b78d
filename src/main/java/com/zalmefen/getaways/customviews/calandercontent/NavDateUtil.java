package com.zalmefen.getaways.customviews.calandercontent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the calendar list the picker shows.
 */
public class NavDateUtil {

    /**
     * Every day from start to end (inclusive, compared by calendar day) in order. Each month opens
     * with a title entry followed by empty entries up to the weekday of its first shown day,
     * Sunday being the first column. Without an end the list runs one year. The entries are new
     * instances of the given class, days holding copies of the start calendar moved day by day.
     */
    public static class NavDateBuilder<T extends BaseSelectDate> {
        private Calendar start;
        private Calendar end;
        private Class<T> dateClass;
        private boolean showChineseDate;

        public NavDateBuilder<T> start(Calendar start) {
            this.start = start;
            return this;
        }

        public NavDateBuilder<T> end(Calendar end) {
            this.end = end;
            return this;
        }

        public NavDateBuilder<T> setClass(Class<T> dateClass) {
            this.dateClass = dateClass;
            return this;
        }

        /**
         * Kept for callers; only Gregorian dates are shown.
         */
        public NavDateBuilder<T> showChineseDate(boolean showChineseDate) {
            this.showChineseDate = showChineseDate;
            return this;
        }

        public List<T> build() {
            List<T> list = new ArrayList<>();
            if (start == null || dateClass == null) return list;
            Calendar last = (Calendar) (end != null ? end : start).clone();
            if (end == null) last.add(Calendar.YEAR, 1);
            Calendar day = (Calendar) start.clone();
            int month = -1;
            while (dayKey(day) <= dayKey(last)) {
                if (day.get(Calendar.MONTH) != month) {
                    month = day.get(Calendar.MONTH);
                    list.add(newEntry(BaseNavDate.TYPE_MONTH_TITLE, (Calendar) day.clone()));
                    for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
                        list.add(newEntry(BaseNavDate.TYPE_EMPTY, null));
                    }
                }
                list.add(newEntry(BaseNavDate.TYPE_DATE, (Calendar) day.clone()));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return list;
        }

        private static int dayKey(Calendar calendar) {
            return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        }

        private T newEntry(int type, Calendar date) {
            try {
                T entry = dateClass.getDeclaredConstructor().newInstance();
                entry.setType(type);
                entry.setDate(date);
                return entry;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
