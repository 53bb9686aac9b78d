/*
 * Shows a dialog where the user picks a check-in and check-out range on a calendar and applies it.
 * On creation it reads the UI configuration, fills placeholder texts and icons, and attaches an
 * adapter to the date picker. It then builds the selectable date list off the main thread, between
 * configured minimum and maximum dates, and marks past days disabled. Picker callbacks update the
 * check-in, check-out and booking-duration texts, and through daysBetween they also update the
 * stored start and end millis. Applying either hands the duration text to a listener, when the
 * host is ActivityBookingInquiry, or writes the range into the shared FilterUserConfiguration
 * traveller time, and then dismisses.
 */
package com.zalmefen.getaways.dialoges

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalmefen.getaways.GetAways
import com.zalmefen.getaways.R
import com.zalmefen.getaways.activites.ActivityBookingInquiry
import com.zalmefen.getaways.customviews.calandercontent.BaseSelectDataPickerAdapter
import com.zalmefen.getaways.customviews.calandercontent.BaseSelectDate
import com.zalmefen.getaways.customviews.calandercontent.NavDataPicker
import com.zalmefen.getaways.customviews.calandercontent.NavDateUtil
import com.zalmefen.getaways.customviews.calandercontent.OnNavDateSelectListener
import com.zalmefen.getaways.customviews.calandercontent.SampleDate
import com.zalmefen.getaways.customviews.calandercontent.SampleDatePickerAdapter
import com.zalmefen.getaways.customviews.calandercontent.SampleTitleAdapter
import com.zalmefen.getaways.interfaces.CalenderDateListener
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.utils.ConstantFunctions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.abs

/**
 * The dialog is its own click listener for the close icon, the apply icon and the apply text.
 */
class DialogGetAwayDateSelection(
    private var activity: Activity,
    private var calenderDateListener: CalenderDateListener? = null
) : Dialog(activity, R.style.dialog_style_simple_gta),
    View.OnClickListener {
    /**
     * Start and end of the current range as UTC-midnight millis. daysBetween writes them,
     * onDataSelected restores them when it rejects a selection, and onClick reads them when
     * applying outside ActivityBookingInquiry.
     */
    private var startDateMillis: Long = 0
    private var endDateMillis: Long = 0
    /**
     * Upper bound handed to the date builder. loadCalendarDates replaces it with the parsed
     * configured maximum, which is null when the config has none.
     */
    private var maxCheckOutCalendar: Calendar? = Calendar.getInstance()
    private var uiConfig: ModelConfigurationUiConfig? = null
    private var datePickerAdapter: SampleDatePickerAdapter
    /**
     * Compact range text in which the end date drops its month when the month matches the start's
     * month. onClick copies it into dateDifferenceFormatted, and onDataUnSelected clears it to
     * empty.
     */
    private var formatedDateDifference: String? = null

    /**
     * The order here matters. uiConfig must be read before setupViews uses it, and the adapter
     * must exist before setupDatePicker attaches it and loadCalendarDates fills it.
     */
    init {
        setContentView(R.layout.dialog_getaway_dateselection_gta_v2)
        uiConfig = Configuration.getConfig()?.modelConfigurationUiConfig
        setupViews()
        datePickerAdapter = SampleDatePickerAdapter(activity)
        setupDatePicker()
        loadCalendarDates()
    }

    /**
     * Fills the texts from uiConfig, so a missing configuration leaves them null. It also wires
     * the click handlers and restores the duration texts last stored in FilterUserConfiguration.
     */
    private fun setupViews() {
        (findViewById<View>(R.id.tvCheckinDate) as TextView).text =
            uiConfig?.datePickerCheckInDatePlaceholderTxt
        (findViewById<View>(R.id.tvCheckoutDate) as TextView).text =
            uiConfig?.datePickerCheckOutDatePlaceholderTxt

        ConstantFunctions.loadARGBImage(activity, uiConfig?.appCorporateImageUrl, findViewById<ImageView>(R.id.ivApplyDate))
        findViewById<View>(R.id.ivApplyDate).setOnClickListener(this)
        findViewById<View>(R.id.tvApply).setOnClickListener(this)
        // The apply icon stays disabled until onDataSelected sees a range of at least one night.
        // tvApply stays enabled, and onClick guards its click with the empty-duration check
        // instead.
        findViewById<View>(R.id.ivApplyDate).isEnabled = false
        (findViewById<View>(R.id.tvApplyDate) as TextView).text =
            uiConfig?.datePickerApplyDateBtnTitle

        ConstantFunctions.loadARGBImage(activity, uiConfig?.closeIconDark, findViewById<AppCompatImageView>(R.id.ivClose))
        findViewById<View>(R.id.ivClose).setOnClickListener(this)
        (findViewById<View>(R.id.tvBookingDuration) as TextView).text =
            FilterUserConfiguration.filterUserTravellerTime.dateDifferenceFormattedForCalender
        // Seeding from the stored values lets a reopened dialog show the previously applied range
        // text.
        formatedDateDifference = FilterUserConfiguration.filterUserTravellerTime.dateDifferenceFormatted
    }

    /**
     * Mutates both arguments: it moves them to UTC and zeroes their time fields, then records
     * their millis as the current range before measuring the gap.
     */
    fun daysBetween(startDate: Calendar, endDate: Calendar): Long {
        startDate.timeZone = TimeZone.getTimeZone("UTC")
        endDate.timeZone = TimeZone.getTimeZone("UTC")
        startDate[Calendar.HOUR_OF_DAY] = 0
        startDate[Calendar.MINUTE] = 0
        startDate[Calendar.SECOND] = 0
        startDate[Calendar.MILLISECOND] = 0

        endDate[Calendar.HOUR_OF_DAY] = 0
        endDate[Calendar.MINUTE] = 0
        endDate[Calendar.SECOND] = 0
        endDate[Calendar.MILLISECOND] = 0

        // This side effect is the only way a picker selection reaches startDateMillis and
        // endDateMillis, which onClick later reads.
        endDateMillis = endDate.timeInMillis
        startDateMillis = startDate.timeInMillis

        // The absolute value makes argument order irrelevant, and toDays truncates. For example, 3
        // June to 5 June at UTC midnight is 172,800,000 ms, which gives 2.
        val diff = abs(endDate.timeInMillis - startDate.timeInMillis)
        return TimeUnit.MILLISECONDS.toDays(diff)
    }

    /**
     * Parses a day-month-year string such as "05-07-2030" into a Calendar at local midnight of
     * that day. Null input returns null, and text SimpleDateFormat cannot parse throws
     * ParseException.
     */
    fun getFormatedDate(date: String?): Calendar? {
        if (date != null) {
            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            val convertedDate: Date?
            convertedDate = sdf.parse(date)
            val cal = Calendar.getInstance()
            cal.time = convertedDate
            return cal
        }
        return null
    }

    /**
     * Close just dismisses. Both apply views share one path.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                dismiss()
            }
            R.id.ivApplyDate, R.id.tvApply -> {
                // An empty duration text means no valid range is set, for example after
                // onDataUnSelected cleared it, so applying does nothing.
                if ((findViewById<View>(R.id.tvBookingDuration) as TextView).text.isNullOrEmpty()) return
                // Inside ActivityBookingInquiry only the duration text is passed on, and the
                // shared FilterUserConfiguration values stay untouched.
                if (activity is ActivityBookingInquiry) {
                    if (calenderDateListener != null)
                        calenderDateListener!!.setCalenderDate((findViewById<View>(R.id.tvBookingDuration) as TextView).text.toString())
                    dismiss()
                } else {
                    val instanceStart = Calendar.getInstance()
                    instanceStart.timeZone = TimeZone.getTimeZone("UTC")
                    instanceStart.time = Date(startDateMillis)
                    // When the app context is unavailable, the fallback pattern takes month name,
                    // day and year. For example, July 5, 2030 yields the month name followed by ",
                    // 5 2030".
                    FilterUserConfiguration.filterUserTravellerTime.startDateFormatted = String.format(
                        Locale.ENGLISH,
                        GetAways.context?.resources?.getString(R.string.date_format) ?: "%s, %s %d",
                        ConstantFunctions.monthName(instanceStart[Calendar.MONTH]),
                        instanceStart[Calendar.DAY_OF_MONTH],
                        instanceStart[Calendar.YEAR]
                    )

                    val instanceEnd = Calendar.getInstance()
                    instanceEnd.timeZone = TimeZone.getTimeZone("UTC")
                    instanceEnd.time = Date(endDateMillis)
                    FilterUserConfiguration.filterUserTravellerTime.endDateFormatted = String.format(
                        Locale.ENGLISH,
                        GetAways.context?.resources?.getString(R.string.date_format) ?: "%s, %s %d",
                        ConstantFunctions.monthName(instanceEnd[Calendar.MONTH]),
                        instanceEnd[Calendar.DAY_OF_MONTH],
                        instanceEnd[Calendar.YEAR]
                    )

                    // The millis written here are the UTC-midnight values recorded by the last
                    // daysBetween call.
                    FilterUserConfiguration.filterUserTravellerTime.startDateMilli = startDateMillis
                    FilterUserConfiguration.filterUserTravellerTime.endDateMilli = endDateMillis
                    FilterUserConfiguration.filterUserTravellerTime.dateDifferenceFormatted = formatedDateDifference
                    FilterUserConfiguration.filterUserTravellerTime.dateDifferenceFormattedForCalender =
                        (findViewById<View>(R.id.tvBookingDuration) as TextView).text.toString()
                    dismiss()
                }
            }
        }
    }

    /**
     * Writes the check-in and check-out texts from the weekday short name, the month name and the
     * day of month. It then builds both duration strings, calling daysBetween twice more, which
     * leaves the stored millis at these dates' UTC midnights.
     */
    fun setCheckInOutDate(startDate: Calendar, endDate: Calendar) {
        (findViewById<View>(R.id.tvCheckoutDate) as TextView).text = String.format(
            Locale.ENGLISH,
            activity.resources.getString(R.string.date_format),
            endDate.getDisplayName(
                Calendar.DAY_OF_WEEK,
                Calendar.SHORT,
                Locale.getDefault()
            ),
            ConstantFunctions.monthName(endDate[Calendar.MONTH]),
            endDate[Calendar.DAY_OF_MONTH]
        )

        (findViewById<View>(R.id.tvCheckinDate) as TextView).text = String.format(
            Locale.ENGLISH,
            activity.resources.getString(R.string.date_format),
            startDate.getDisplayName(
                Calendar.DAY_OF_WEEK,
                Calendar.SHORT,
                Locale.getDefault()
            ),
            ConstantFunctions.monthName(startDate[Calendar.MONTH]),
            startDate[Calendar.DAY_OF_MONTH]
        )

        // The configured title uses "%@" and "%ld" tokens, which are rewritten to "%s" and "%d" so
        // that java.util.Formatter accepts them. A null title leaves both duration strings null.
        val bookingTitle = uiConfig?.homeSelectedCheckInOutDateTitle?.replace("%@", "%s")

        (findViewById<View>(R.id.tvBookingDuration) as TextView).text = bookingTitle?.replace("%ld", "%d")?.let {
            // Arguments are evaluated left to right, so both dates are formatted before
            // daysBetween mutates their time zone and time fields.
            String.format(
                Locale.ENGLISH, it, formatMonthDay(startDate, startDate[Calendar.DATE]),
                formatMonthDay(endDate, endDate[Calendar.DATE]),
                daysBetween(startDate, endDate)
            )
        }
        // Passing the start's month abbreviation as currentMonth drops the month from the end date
        // when both dates share it. The start is formatted with a blank month, so it always keeps
        // its month.
        formatedDateDifference = bookingTitle?.replace("%ld", "%d")?.let {
            String.format(
                Locale.ENGLISH,
                it, formatDayWithMonth(startDate, startDate[Calendar.DATE], ""),
                formatDayWithMonth(
                    endDate,
                    endDate[Calendar.DATE],
                    SimpleDateFormat("MMM", Locale.ENGLISH).format(startDate.time)
                ),
                daysBetween(startDate, endDate)
            )
        }
    }

    /**
     * Attaches a title adapter and the shared date adapter. The adapter is filled later by
     * loadCalendarDates once the date list is built.
     */
    private fun setupDatePicker() {
        val titleAdapter = SampleTitleAdapter()
        val picker = findViewById<NavDataPicker>(R.id.date_picker)
        picker.setTitleAdapter(titleAdapter)
        findViewById<NavDataPicker>(R.id.date_picker).setDataPickerAdapter<SampleDate>(datePickerAdapter)
    }

    /**
     * Formats the month abbreviation in UTC and inserts it with the given day into the
     * booking_date_format pattern.
     */
    private fun formatMonthDay(cal: Calendar, day: Int): String {
        val df = SimpleDateFormat("MMM", Locale.ENGLISH)
        df.timeZone = TimeZone.getTimeZone("UTC")
        return String.format(
            Locale.ENGLISH,
            activity.resources.getString(R.string.booking_date_format),
            df.format(cal.time),
            day
        )
    }

    // Leaves out the month name when it equals currentMonth
    private fun formatDayWithMonth(cal: Calendar, day: Int, currentMonth: String): String {
        // Unlike formatMonthDay, the month abbreviation here is taken in the Calendar's own zone
        // rather than forced to UTC.
        if (currentMonth.isBlank())
            return String.format(
                Locale.ENGLISH,
                activity.resources.getString(R.string.booking_date_format),
                SimpleDateFormat("MMM", Locale.ENGLISH).format(cal.time),
                day
            )
        else {
            // contentEquals compares the text exactly, so case must match the English "MMM"
            // output.
            return if (currentMonth.contentEquals(SimpleDateFormat("MMM", Locale.ENGLISH).format(cal.time))) {
                day.toString()
            } else
                String.format(
                    Locale.ENGLISH,
                    activity.resources.getString(R.string.booking_date_format),
                    SimpleDateFormat("MMM", Locale.ENGLISH).format(cal.time),
                    day
                )
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, and the lint warning about its unused
     * result is suppressed.
     */
    @SuppressLint("CheckResult")
    private fun loadCalendarDates() {
        // When the configured minimum is missing, this calendar stays null, the block below is
        // skipped, and the picker gets no dates.
        var minCheckinCalendar = getFormatedDate(uiConfig?.calenderMinCheckInDate)
        minCheckinCalendar?.timeZone = TimeZone.getTimeZone("UTC")

        if (minCheckinCalendar != null) {
            // A configured minimum already in the past is replaced by the current moment.
            if (minCheckinCalendar.before(Calendar.getInstance()))
                minCheckinCalendar = Calendar.getInstance()!!
            // Calendar is lenient by default, so day 0 rolls back to the last day of the previous
            // month. For example, a minimum in July 2030 becomes 30 June 2030, keeping the time of
            // day.
            minCheckinCalendar.set(
                minCheckinCalendar[Calendar.YEAR], minCheckinCalendar[Calendar.MONTH], 0
            )
            minCheckinCalendar.timeZone = TimeZone.getTimeZone("UTC")

            maxCheckOutCalendar = Calendar.getInstance()
            maxCheckOutCalendar?.timeZone = TimeZone.getTimeZone("UTC")
            // This overwrites the instance created just above, so the bound becomes the parsed
            // configured maximum.
            maxCheckOutCalendar = getFormatedDate(uiConfig?.calenderMaxCheckOutDate)

            // The emitted NavDateUtil is ignored. The first map builds the date list between the
            // two bounds, and DateEnableFilter then marks each date enabled or not.
            val datesObservable = Observable.just(NavDateUtil())
                .map {
                    NavDateUtil.NavDateBuilder<SampleDate>()
                        .start(minCheckinCalendar)
                        .end(maxCheckOutCalendar)
                        .setClass(SampleDate::class.java)
                        .showChineseDate(false)
                        .build()
                }
                .map(DateEnableFilter)
            // Building runs on the io scheduler. Results arrive on the main thread, so the adapter
            // and view updates below touch the UI safely.
            datesObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { sampleDates ->
                    datePickerAdapter.setDateList(sampleDates)
                    datePickerAdapter.setSelectMode(1)
                    datePickerAdapter.setOnDateSelectListener(object : OnNavDateSelectListener {
                        // Shows the check-in text for a start date picked on its own, before any
                        // end date.
                        override fun UpdateMaximumDays(startDate: Calendar?) {
                            (findViewById<View>(R.id.tvCheckinDate) as TextView).text =
                                String.format(
                                    Locale.ENGLISH,
                                    activity.resources.getString(R.string.date_format),
                                    startDate?.getDisplayName(
                                        Calendar.DAY_OF_WEEK,
                                        Calendar.SHORT,
                                        Locale.getDefault()
                                    ),
                                    ConstantFunctions.monthName(startDate!![Calendar.MONTH]),
                                    startDate[Calendar.DAY_OF_MONTH]
                                )
                        }

                        // The first and last entries of the selection are taken as check-in and
                        // check-out. A null date on either end ignores the callback.
                        override fun onDataSelected(dates: List<BaseSelectDate>) {
                            val dateStart = dates[0].date ?: return
                            val dateEnd = dates[dates.size - 1].date ?: return

                            // Copies only year, month and day into fresh Calendars, so the
                            // picker's own instances are never mutated by daysBetween.
                            val instanceStart = Calendar.getInstance()
                            instanceStart.set(Calendar.DATE, dateStart[Calendar.DATE])
                            instanceStart.set(Calendar.MONTH, dateStart[Calendar.MONTH])
                            instanceStart.set(Calendar.YEAR, dateStart[Calendar.YEAR])

                            val instanceEnd = Calendar.getInstance()
                            instanceEnd.set(Calendar.DATE, dateEnd[Calendar.DATE])
                            instanceEnd.set(Calendar.MONTH, dateEnd[Calendar.MONTH])
                            instanceEnd.set(Calendar.YEAR, dateEnd[Calendar.YEAR])

                            // These are saved because daysBetween overwrites both fields even when
                            // the selection is rejected below.
                            val previousStartMillis = startDateMillis
                            val previousEndMillis = endDateMillis
                            val days = daysBetween(instanceStart, instanceEnd)

                            // A single-day selection gives 0 nights. The apply icon, the date
                            // texts and the stored millis then stay as they were.
                            if (days > 0) {
                                findViewById<View>(R.id.ivApplyDate).isEnabled = true
                                setCheckInOutDate(instanceStart, instanceEnd)
                            } else {
                                // Restores the range that was in place before daysBetween recorded
                                // the zero-night selection.
                                startDateMillis = previousStartMillis
                                endDateMillis = previousEndMillis
                            }
                        }

                        // Clearing the duration text makes onClick's empty check block applying
                        // until a new range is selected.
                        override fun onDataUnSelected(dates: List<BaseSelectDate>) {
                            (findViewById<View>(R.id.tvBookingDuration) as TextView).text = ""
                            formatedDateDifference = ""
                            (findViewById<View>(R.id.tvCheckinDate) as TextView).text =
                                uiConfig?.datePickerCheckInDatePlaceholderTxt
                            (findViewById<View>(R.id.tvCheckoutDate) as TextView).text =
                                uiConfig?.datePickerCheckOutDatePlaceholderTxt
                        }
                    })

                    // A missing stored start becomes 0 millis, which is before now and so falls
                    // into the default branch below.
                    val selectedInstance = Calendar.getInstance()
                    selectedInstance?.timeZone = TimeZone.getTimeZone("UTC")
                    selectedInstance?.timeInMillis = FilterUserConfiguration.filterUserTravellerTime.startDateMilli ?: 0L

                    val selectedInstanceEnd = Calendar.getInstance()
                    selectedInstanceEnd?.timeZone = TimeZone.getTimeZone("UTC")
                    selectedInstanceEnd?.timeInMillis = FilterUserConfiguration.filterUserTravellerTime.endDateMilli ?: 0L

                    // A stored range is reused only when its start is not in the past. Otherwise
                    // the default range runs from now to two days later.
                    if (selectedInstance.before(Calendar.getInstance())) {
                        val defaultEndDate = Calendar.getInstance()
                        defaultEndDate.add(Calendar.DAY_OF_MONTH, 2)
                        datePickerAdapter.setDefaultDates(Calendar.getInstance(), defaultEndDate)
                    } else {
                        datePickerAdapter.setDefaultDates(
                            selectedInstance,
                            selectedInstanceEnd
                        )
                    }

                    try {
                        // The cast is checked first, and any exception from reaching the recycler
                        // is caught and printed, so a failed scroll leaves the dialog usable.
                        if (datePickerAdapter.selectMode is BaseSelectDataPickerAdapter<*>.DatePickerSelectTwoMode<*>) {
                            val selectTwoMode =
                                (datePickerAdapter.selectMode as BaseSelectDataPickerAdapter<*>.DatePickerSelectTwoMode<*>)
                            val index = selectTwoMode.startDateIndex
                            // Only deep start positions scroll, and they land 25 rows earlier. For
                            // example, index 40 scrolls to position 15.
                            if (index > 30) {
                                findViewById<NavDataPicker>(R.id.date_picker).contentRecyclerView?.scrollToPosition(
                                    index - 25
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        }
    }

    // Enables today and every later date, disables past dates
    private object DateEnableFilter :
        Function<List<SampleDate>, List<SampleDate>> {
        /**
         * Mutates the enable flags in place and returns the same list instance to the observable
         * chain.
         */
        override fun apply(list: List<SampleDate>): List<SampleDate> {
            filterEnabledDates(list)
            return list
        }

        /**
         * Dates with a null date are skipped and keep whatever flag they had.
         */
        private fun filterEnabledDates(list: List<SampleDate>) {
            val now = Calendar.getInstance()
            for (date in list) {
                if (date.date == null) {
                    continue
                }
                // compareTo includes the time of day, so a date on today's day of year earlier
                // than now would compare as before now. This check keeps such a date enabled.
                if (date.date[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR]) {
                    date.isEnable = true
                    continue
                }
                // A later instant, or one exactly equal to now, enables the date. Any earlier
                // instant disables it.
                val isAfter = date.date.compareTo(now) >= 0
                date.isEnable = isAfter
            }
        }
    }
}
