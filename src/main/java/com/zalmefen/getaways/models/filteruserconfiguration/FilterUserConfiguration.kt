/*
 * A singleton that holds the search state for the whole process. It fills that state from a
 * destination row, a deep link's query parameters, or a preselected booking search. Destination
 * and dates are written into the existing modelSearchResult and filterUserTravellerTime objects.
 * Rooms are swapped in through FilterUserTraveller's setter, which notifies bindings.
 * setTravelDates and setRooms rebuild the same texts and room copies the dialogs produce, reading
 * formats and the room template from Configuration.config. The readers compute counts, nights and
 * seconds from this state on every call.
 */
package com.zalmefen.getaways.models.filteruserconfiguration

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zalmefen.getaways.GetAways
import com.zalmefen.getaways.R
import com.zalmefen.getaways.enums.EnumTravellerDetail
import com.zalmefen.getaways.models.ModelBokingDetailConfig
import com.zalmefen.getaways.models.ModelBookingDetailCollapsableList
import com.zalmefen.getaways.models.ModelSearchResult
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.home.ModelHomeMainBookingSearch
import com.zalmefen.getaways.utils.ConstantFunctions
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The user's current search: destination, dates, rooms, currency and device position. Every
 * request and screen of the module reads it from here. The three search parts are fields (the
 * generated bindings read them statically) with getX() forms beside them.
 */
object FilterUserConfiguration {
    /**
     * JvmField makes these plain static fields with no generated getters. That is why the explicit
     * getX functions below do not clash with them.
     */
    @JvmField
    var modelSearchResult: ModelSearchResult = ModelSearchResult()
    @JvmField
    var filterUserTravellerTime: FilterUserTraverllerTime = FilterUserTraverllerTime()
    @JvmField
    var modelTraveller: FilterUserTraveller = FilterUserTraveller()
    /**
     * This starts as an empty string and clear() resets it to one.
     */
    @JvmField
    var userCurrency: String? = ""
    var deviceLat: String? = null
    var deviceLng: String? = null

    /**
     * The destination picked on the search screen. A ModelSearchResult row is copied into
     * modelSearchResult (the instance the home header observes); anything else is ignored.
     */
    var searchResult: Any?
        get() = modelSearchResult
        set(value) {
            // A null or non-ModelSearchResult value is ignored. Fields are copied one by one so
            // every holder of modelSearchResult sees the new destination.
            if (value is ModelSearchResult) {
                modelSearchResult.subTitle = value.subTitle
                modelSearchResult.imageUrl = value.imageUrl
                modelSearchResult.searchTypeId = value.searchTypeId
                modelSearchResult.latitude = value.latitude
                modelSearchResult.longitude = value.longitude
                modelSearchResult.searchParams = value.searchParams
                modelSearchResult.extraParams = value.extraParams
                modelSearchResult.title = value.title
            }
        }

    fun getModelSearchResult(): ModelSearchResult = modelSearchResult

    fun getFilterUserTravellerTime(): FilterUserTraverllerTime = filterUserTravellerTime

    fun getModelTraveller(): FilterUserTraveller = modelTraveller

    fun getUserCurrency(): String? = userCurrency

    fun setUserCurrency(currency: String?) {
        userCurrency = currency
    }

    /**
     * A Kotlin property named bookingInformation would get a JVM getter getBookingInformation(),
     * which clashes with the function below. The JvmName gives it a separate name.
     */
    @get:JvmName("bookingInformationJson")
    val bookingInformation: JSONObject
        get() = getBookingInformation()

    /**
     * The current search as analytics event details.
     */
    fun getBookingInformation(): JSONObject {
        val json = JSONObject()
        json.put("destination", modelSearchResult.title)
        json.put("search_type_id", modelSearchResult.searchTypeId)
        // Millis are divided by 1000 into epoch seconds, the unit setDeeplinkInfo reads back. A
        // null counts as 0, so an unchosen date goes out as 0. For example, 86,400,000 ms gives
        // 86400.
        json.put("cin_date", (filterUserTravellerTime.startDateMilli ?: 0L) / 1000)
        json.put("cout_date", (filterUserTravellerTime.endDateMilli ?: 0L) / 1000)
        // guests is adults plus children over all rooms, while rooms is just the list size. For
        // example, two rooms of 2 adults and 1 child give guests 6 and rooms 2.
        json.put("guests", getTravellerGuestsCount())
        json.put("rooms", getTravellerRoomsCount())
        return json
    }

    /**
     * Takes the search a deep link carries: destination (title, search_type_id, d_lat, d_long),
     * extra_params (sent once with the next search), dates (cin_date, cout_date in epoch seconds)
     * and rooms (the JSON of the "rooms" request parameter). Absent parts stay as they are.
     */
    fun setDeeplinkInfo(uri: Uri) {
        val title = uri.getQueryParameter("title")
        val searchTypeId = uri.getQueryParameter("search_type_id")
        // A destination is built only when title or search_type_id is present. d_lat and d_long
        // are taken as they are and may be null.
        if (title != null || searchTypeId != null) {
            val search = ModelSearchResult()
            search.title = title
            search.searchTypeId = searchTypeId
            search.latitude = uri.getQueryParameter("d_lat")
            search.longitude = uri.getQueryParameter("d_long")
            searchResult = search
        }
        // This runs after the destination is set because that copy also overwrites extraParams
        // with the fresh object's value. In the reverse order, the link's extra_params would be
        // lost.
        uri.getQueryParameter("extra_params")?.let { modelSearchResult.extraParams = it }
        // toLongOrNull turns missing or non-numeric values into null. Both dates must parse, or
        // the current dates stay unchanged.
        val checkIn = uri.getQueryParameter("cin_date")?.toLongOrNull()
        val checkOut = uri.getQueryParameter("cout_date")?.toLongOrNull()
        if (checkIn != null && checkOut != null) {
            setTravelDates(GetAways.context, checkIn, checkOut)
        }
        uri.getQueryParameter("rooms")?.let {
            // Malformed JSON throws JsonParseException and the rooms part is skipped. A literal
            // null parses to null and is skipped as well.
            val rooms = try {
                Gson().fromJson(it, Array<ModelHomeMainBookingSearch.Room>::class.java)
            } catch (e: JsonParseException) {
                null
            }
            // An empty array still goes through. It leaves no rooms, so the guest and room listing
            // titles become null.
            rooms?.let { r -> setRooms(r.toList()) }
        }
    }

    /**
     * Makes the given search (a deal's or a past booking's) the current one.
     */
    fun setPreSelectedContent(activity: Activity, content: ModelHomeMainBookingSearch?) {
        // A null content leaves the current search untouched.
        if (content == null) return
        content.searchResult?.let { searchResult = it }
        val checkIn = content.checkInDate
        val checkOut = content.checkOutDate
        // Both dates are read as epoch seconds, as in the deep link. If either is missing, the
        // dates already set are kept.
        if (checkIn != null && checkOut != null) {
            setTravelDates(activity, checkIn, checkOut)
        }
        content.rooms?.let { setRooms(it) }
    }

    /**
     * This swaps in new empty objects rather than resetting the existing ones. References taken
     * earlier through the getters still point at the old objects.
     */
    fun clear() {
        modelSearchResult = ModelSearchResult()
        filterUserTravellerTime = FilterUserTraverllerTime()
        modelTraveller = FilterUserTraveller()
        userCurrency = ""
    }

    /**
     * This returns null when no room is chosen. Otherwise it returns the guest count as text; for
     * example, two rooms of 2 adults give "4".
     */
    fun getGuestHotelListingTitle(): String? =
            if (modelTraveller.filterListBooking.isEmpty()) null else getTravellerGuestsCount().toString()

    fun getRoomHotelListingTitle(): String? =
            if (modelTraveller.filterListBooking.isEmpty()) null else getTravellerRoomsCount().toString()

    fun getCheckInOutDateHotelListingTitle(): String? = filterUserTravellerTime.dateDifferenceFormatted

    fun getTravellerCheckInDate(): String? = filterUserTravellerTime.startDateFormatted

    fun getTravellerCheckOutDate(): String? = filterUserTravellerTime.endDateFormatted

    /**
     * Nights between check-in and check-out.
     */
    fun getTravellingDays(): Long = TimeUnit.MILLISECONDS.toDays(
            (filterUserTravellerTime.endDateMilli ?: 0L) - (filterUserTravellerTime.startDateMilli ?: 0L))

    /**
     * The guest count is delegated to FilterUserTraveller, which sums the adult and child counts
     * of every room.
     */
    fun getTravellerGuestsCount(): Int = modelTraveller.guestsCount()

    fun getTravellerRoomsCount(): Int = modelTraveller.filterListBooking.size

    /**
     * Fills filterUserTravellerTime the way the date dialog does on apply (in place, as the home
     * header observes that instance). Days are taken in UTC.
     */
    private fun setTravelDates(context: Context?, checkInSeconds: Long, checkOutSeconds: Long) {
        // Seconds become millis by multiplying by 1000. The UTC calendars make MONTH and
        // DAY_OF_MONTH read the UTC day, so the texts do not shift with the device zone.
        val start = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        start.timeInMillis = checkInSeconds * 1000
        val end = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        end.timeInMillis = checkOutSeconds * 1000
        val time = filterUserTravellerTime
        time.startDateMilli = start.timeInMillis
        time.endDateMilli = end.timeInMillis

        // With a null context, the literal format is used. Its arguments are month name, day and
        // year, in that order.
        val dateFormat = context?.getString(R.string.date_format) ?: "%s, %s %d"
        time.startDateFormatted = String.format(Locale.ENGLISH, dateFormat,
                ConstantFunctions.monthName(start[Calendar.MONTH]), start[Calendar.DAY_OF_MONTH], start[Calendar.YEAR])
        time.endDateFormatted = String.format(Locale.ENGLISH, dateFormat,
                ConstantFunctions.monthName(end[Calendar.MONTH]), end[Calendar.DAY_OF_MONTH], end[Calendar.YEAR])

        // SimpleDateFormat "MMM" in English with UTC gives the three-letter month abbreviation
        // that the day format puts before the day number.
        val dayFormat = context?.getString(R.string.booking_date_format) ?: "%s %d"
        val monthFormat = SimpleDateFormat("MMM", Locale.ENGLISH)
        monthFormat.timeZone = TimeZone.getTimeZone("UTC")
        val startMonth = monthFormat.format(start.time)
        val endMonth = monthFormat.format(end.time)
        val startText = String.format(Locale.ENGLISH, dayFormat, startMonth, start[Calendar.DAY_OF_MONTH])
        val endText = String.format(Locale.ENGLISH, dayFormat, endMonth, end[Calendar.DAY_OF_MONTH])
        // Math.abs keeps the count non-negative whichever date is later. toDays truncates, so
        // 172,800,000 ms gives 2 nights and a day and a half gives 1.
        val nights = TimeUnit.MILLISECONDS.toDays(Math.abs(end.timeInMillis - start.timeInMillis))
        // The configured title uses %@ and %ld placeholders, which are rewritten to %s and %d for
        // String.format. With no configuration, both range texts become null.
        val title = Configuration.config?.modelConfigurationUiConfig?.homeSelectedCheckInOutDateTitle
                ?.replace("%@", "%s")?.replace("%ld", "%d")
        // Assigning this property notifies its binding, so the header refreshes once the dates are
        // set.
        time.dateDifferenceFormattedForCalender = title?.let {
            String.format(Locale.ENGLISH, it, startText, endText, nights)
        }
        // When both month abbreviations match, the end becomes just its day number. For example,
        // startText with "5" replaces the full end text, while the calendar text above always
        // repeats the month.
        time.dateDifferenceFormatted = title?.let {
            String.format(Locale.ENGLISH, it, startText,
                    if (startMonth == endMonth) end[Calendar.DAY_OF_MONTH].toString() else endText, nights)
        }
    }

    /**
     * One copy of the configured room template per room, with its adult count and child ages set
     * as the guests dialog sets them. Nothing changes without a template.
     */
    private fun setRooms(rooms: List<ModelHomeMainBookingSearch.Room>) {
        // Only the first configured room serves as the template. With no configuration or an empty
        // room list, the current rooms stay unchanged.
        val template = Configuration.config?.rooms?.getOrNull(0) ?: return
        val list = ArrayList<ModelBokingDetailConfig>()
        for (room in rooms) {
            val copy = ModelBokingDetailConfig.clone(template)
            // A copy whose options are null is still added, keeping the template's counts.
            for (option in copy.options ?: ArrayList()) {
                if (option.sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers) {
                    option.selectedItemCount = room.a
                } else if (option.sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers) {
                    // The child count comes from the ages list, so null c_ages means zero
                    // children. childList is rebuilt from scratch rather than appended to.
                    val ages = room.c_ages ?: ArrayList()
                    option.selectedItemCount = ages.size
                    option.childList = ArrayList()
                    for ((index, age) in ages.withIndex()) {
                        option.childList?.add(ModelBookingDetailCollapsableList().apply {
                            indentifier = EnumTravellerDetail.TRAVELLER_DETAIL_CHILD_LIST_IDENTIFIER.identifiers
                            sectionListDataSource = option.childAgeList
                            // Children are numbered from 1, so index 0 gives the prefix followed
                            // by " 1".
                            sectionTitle = option.sectionPrefix + " " + (index + 1)
                            sectionPlaceholder = option.sectionPlaceholder
                            parentSectionTitle = option.sectionTitle
                            childSelectedAge = age
                            // This is -1 when the age is not among childAgeList's values or that
                            // list is null.
                            dropDownSelectedPosition = option.childAgeList?.indexOfFirst { it.value == age } ?: -1
                        })
                    }
                }
            }
            list.add(copy)
        }
        // The list is assigned once, after every room is built, so FilterUserTraveller's setter
        // notifies travelerHomeText a single time.
        modelTraveller.filterListBooking = list
    }
}
