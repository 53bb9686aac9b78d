package com.zalmefen.getaways.models.filteruserconfiguration

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.zalmefen.getaways.BR

/**
 * The chosen check-in and check-out days. 0 millis means not chosen yet. The home header and the
 * edit-search dialog observe dateDifferenceFormattedForCalender.
 */
class FilterUserTraverllerTime : BaseObservable() {
    /**
     * UTC midnight of the check-in day.
     */
    var startDateMilli: Long? = 0L
    /**
     * UTC midnight of the check-out day.
     */
    var endDateMilli: Long? = 0L
    var startDateFormatted: String? = null
    var endDateFormatted: String? = null
    /**
     * The range with the month named once, e.g. "Mar 3 - 5, 2 nights".
     */
    var dateDifferenceFormatted: String? = null
    /**
     * The range with both months, as the calendar and the home header show it.
     */
    @get:Bindable
    var dateDifferenceFormattedForCalender: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.dateDifferenceFormattedForCalender)
        }
}
