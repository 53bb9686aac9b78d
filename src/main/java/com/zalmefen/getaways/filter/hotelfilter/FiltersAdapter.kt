/*
 * Shows a list of hotel filter sections as rows of different kinds: a hotel name search field, a
 * price range slider, wrapping chip grids for amenities and hotel types, and a horizontal star
 * rating list. The kind of row comes from each section's identifier. Selections made in the child
 * adapters share one list, localSelectedFilters, which is refilled from FilterSingelton's
 * selected_filters at construction and again on reset. A price range entry is kept at index 0 of
 * the singleton's list. Slider moves are reported through priceChangeListener, and search text is
 * written straight into the hotel name section's first option.
 */
package com.zalmefen.getaways.filter.hotelfilter

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.hoteldetails.AmenitiesHotelTypeFilterAdapter
import com.zalmefen.getaways.adaptors.hoteldetails.StarRatingFilterAdapter
import com.zalmefen.getaways.customviews.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener
import com.zalmefen.getaways.customviews.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.zalmefen.getaways.enums.EnumFiltersSectionIdentifiers
import com.zalmefen.getaways.models.filters.FilterSection
import com.zalmefen.getaways.models.filters.ModelPriceRangeSelected
import com.zalmefen.getaways.utils.Constants
import com.zalmefen.getaways.utils.FilterSingelton

/**
 * The caller's localSelectedFilters list is cleared and refilled here, so its old contents are
 * lost. A priceMinRange or priceMaxRange of 0 means "not given": the first bind of the price row
 * fills it from the section data.
 */
class FiltersAdapter(private var context: Context, private var filter_section_list: ArrayList<FilterSection>
                     , private var localSelectedFilters: ArrayList<Any>?, var priceMinRange: Long, var priceMaxRange: Long)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the most recently created SearchViewHolder's field is kept here, and reset clears only
     * that field's text.
     */
    private var etSearch: AppCompatEditText? = null

    /**
     * Stays null when the singleton has no selected_filters list. Otherwise it is the same object
     * as index 0 of that list. When both of its selected values are 0, binding treats the slider
     * as untouched.
     */
    private var priceRangeSelected: ModelPriceRangeSelected? = null

    init {
        // The singleton list is copied before any price entry is inserted below. So a newly
        // created price entry ends up only in the singleton's list, not in localSelectedFilters.
        localSelectedFilters?.clear()
        val selectedFilters = FilterSingelton.getInstance().selected_filters
        selectedFilters?.let {
            localSelectedFilters?.addAll(it)
            // An existing price entry is reused only if it sits at index 0. Otherwise a blank one
            // with both values at 0 is put at the front.
            if (it.size > 0 && it[0] is ModelPriceRangeSelected) {
                priceRangeSelected = it[0] as ModelPriceRangeSelected
            } else {
                priceRangeSelected = ModelPriceRangeSelected("", 0, 0)
                it.add(0, priceRangeSelected!!)
            }
        }
    }

    override fun getItemCount(): Int {
        return filter_section_list.size
    }

    override fun getItemViewType(position: Int): Int {
        // The !! throws when position is out of range or the section has no identifier. An unknown
        // identifier maps to 0, which onCreateViewHolder handles through its fallback layout.
        return when(filter_section_list.getOrNull(position)?.section_identifier!!) {
            EnumFiltersSectionIdentifiers.HOTEL_NAME.identifier -> EnumFiltersSectionIdentifiers.HOTEL_NAME.viewType
            EnumFiltersSectionIdentifiers.PRICE_RANGE.identifier-> EnumFiltersSectionIdentifiers.PRICE_RANGE.viewType
            EnumFiltersSectionIdentifiers.AMENITIES.identifier-> EnumFiltersSectionIdentifiers.AMENITIES.viewType
            EnumFiltersSectionIdentifiers.HOTEL_TYPES.identifier-> EnumFiltersSectionIdentifiers.HOTEL_TYPES.viewType
            EnumFiltersSectionIdentifiers.STAR_RATINGS.identifier-> EnumFiltersSectionIdentifiers.STAR_RATINGS.viewType
            else -> 0
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding dispatches on the holder's class rather than on the view type, so a holder from
        // the fallback layout binds as a search row.
        val filterSection = filter_section_list.get(position)
        if (holder is SearchViewHolder) {
            // Setting the text fires the holder's TextWatcher, which writes the same key back and
            // sets is_selected from whether it is empty.
            holder.btnDestination.setText(filterSection.options.get(0)!!.key)
        } else if (holder is RatingViewHolder) {
            // Despite its name, RatingViewHolder hosts the price range slider.
            val tvPriceHeading: AppCompatTextView = holder.itemView.findViewById(R.id.tv_price_heading)
            tvPriceHeading.setText(filterSection.section_name)
            holder.tvSeekBarName.text = filterSection.options[0].name
            // The bounds are filled only while they are 0, so later binds keep the first values.
            // Example: constructed with 0 and 0, with option min_range 50 and max_range 500, the
            // slider spans 50 to 500.
            if (priceMinRange == 0L) {
                priceMinRange = filterSection.options.get(0)!!.min_range
            }
            if (priceMaxRange == 0L) {
                priceMaxRange = filterSection.options.get(0)!!.max_range
            }
            priceRangeSelected?.apiParamName = filterSection.options.get(0).api_param_name
            // With no stored selection, the thumbs sit at the outer bounds. Otherwise they are
            // restored: a stored 100 to 300 puts the thumbs there inside 50 to 500.
            if (priceRangeSelected?.maxValueSelected == 0L && priceRangeSelected?.minValueSelected == 0L) {
                holder.itemView.findViewById<CrystalRangeSeekbar>(R.id.seekBar).setMinValue(priceMinRange)
                holder.itemView.findViewById<CrystalRangeSeekbar>(R.id.seekBar).setMaxValue(priceMaxRange)
                holder.itemView.findViewById<CrystalRangeSeekbar>(R.id.seekBar).setMinStartValue(priceMinRange)
                holder.itemView.findViewById<CrystalRangeSeekbar>(R.id.seekBar).setMaxStartValue(priceMaxRange)
            } else {
                holder.itemView.findViewById<CrystalRangeSeekbar>(R.id.seekBar).setMinValue(priceMinRange)
                holder.itemView.findViewById<CrystalRangeSeekbar>(R.id.seekBar).setMaxValue(priceMaxRange)
                holder.itemView.findViewById<CrystalRangeSeekbar>(R.id.seekBar).setMinStartValue(priceRangeSelected?.minValueSelected!!)
                holder.itemView.findViewById<CrystalRangeSeekbar>(R.id.seekBar).setMaxStartValue(priceRangeSelected?.maxValueSelected!!)
            }
            holder.itemView.findViewById<CrystalRangeSeekbar>(R.id.seekBar).apply()
            // A new listener replaces the old one on each bind. It does not update
            // priceRangeSelected itself. Only labels and priceChangeListener see the new values.
            holder.itemView.findViewById<CrystalRangeSeekbar>(R.id.seekBar).setOnRangeSeekbarChangeListener(object : OnRangeSeekbarChangeListener {
                override fun valueChanged(minValue: Number, maxValue: Number) {
                    val minval = holder.itemView.findViewById<AppCompatTextView>(R.id.minValue)
                    // Example: currency "EUR" with minValue 120 gives "EUR 120", formatted with
                    // Constants.localeDefault.
                    minval.text = String.format(Constants.localeDefault, "%s %d", filterSection.options.get(0).currency, minValue)
                    val maxval = holder.itemView.findViewById<AppCompatTextView>(R.id.maxValue)
                    maxval.text = String.format(Constants.localeDefault, "%s %d", filterSection.options.get(0).currency, maxValue)
                    // Minimum is reported before maximum on every change. Both are converted to
                    // Long.
                    priceChangeListener?.minValueSelected(minValue.toLong())
                    priceChangeListener?.maxValueSelected(maxValue.toLong())
                }
            })
        } else if (holder is AmenitiesHotelViewHolder) {
            val tvAmenitiesHeading :TextView = holder.itemView.findViewById(R.id.tv_amenities_heading)
            tvAmenitiesHeading.setText(filterSection.section_name)
            // The child adapter gets the shared selection list, so its choices land in the same
            // list the other sections use. A null localSelectedFilters throws here because of the
            // !!.
            holder.getAmenitiesHotelTypeFilterAdapter()?.setDataList(localSelectedFilters!!, filterSection.options, filterSection.number_of_filters_options_visible,filterSection)
        } else if (holder is HotelViewHolder) {
            val tvAmenitiesHeading :TextView = holder.itemView.findViewById(R.id.tv_amenities_heading)
            tvAmenitiesHeading.setText(filterSection.section_name)
            // Hotel type rows bind exactly like amenity rows, with their own holder class.
            holder.getAmenitiesHotelTypeFilterAdapter()?.setDataList(localSelectedFilters!!, filterSection.options, filterSection.number_of_filters_options_visible,filterSection)
        } else if (holder is StarRatingViewHolder) {
            val tvAmenitiesHeading :TextView = holder.itemView.findViewById(R.id.tv_amenities_heading)
            tvAmenitiesHeading.setText(filterSection.section_name)
            // Star ratings receive only the shared list and the options, with no visible count or
            // section.
            holder.getStarRatingAdapter()!!.setDataList(localSelectedFilters!!, filterSection.options)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This layout is used only when viewType matches none of the cases. It is then wrapped in
        // a SearchViewHolder, whose init looks up R.id.btnDestination in it.
        var view: View? = LayoutInflater.from(context).inflate(R.layout.item_booking_gta, parent, false)
        when(viewType) {

            EnumFiltersSectionIdentifiers.HOTEL_NAME.viewType ->{
                view = LayoutInflater.from(context).inflate(R.layout.item_filter_search_gta, parent, false)
                return SearchViewHolder(view)
            }
            EnumFiltersSectionIdentifiers.PRICE_RANGE.viewType -> {
                view = LayoutInflater.from(context).inflate(R.layout.item_filter_price_range_gta, parent, false)
                return RatingViewHolder(view)
            }
            EnumFiltersSectionIdentifiers.AMENITIES.viewType -> {
               view = LayoutInflater.from(context).inflate(R.layout.item_amenities_filter_gta, parent, false)
                return AmenitiesHotelViewHolder(view)
            }
            EnumFiltersSectionIdentifiers.HOTEL_TYPES.viewType -> {
                view = LayoutInflater.from(context).inflate(R.layout.item_amenities_filter_gta, parent, false)
                return HotelViewHolder(view)
            }
            EnumFiltersSectionIdentifiers.STAR_RATINGS.viewType -> {
                view = LayoutInflater.from(context).inflate(R.layout.item_amenities_filter_gta, parent, false)
                return StarRatingViewHolder(view)
            }
        }
        return SearchViewHolder(view!!)
    }

    /**
     * Declared inner so its watcher can reach context, etSearch and filter_section_list.
     */
    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btnDestination: AppCompatEditText = itemView.findViewById(R.id.btnDestination)
        init {
            btnDestination.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, R.drawable.ic_search_filtr_gta), null, null, null)

            // Storing the field here lets reset clear the search text without having a holder.
            etSearch = btnDestination
            btnDestination.addTextChangedListener(object: TextWatcher{
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // adapterPosition is NO_POSITION while the holder is not tied to a position.
                    // The guard keeps the list lookups from using -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    // Example: typing "Ma" into the hotel name row sets option 0's key to "Ma" and
                    // marks it selected. Clearing the field unselects it and sets the key to "".
                    if(filter_section_list.get(adapterPosition).section_identifier == EnumFiltersSectionIdentifiers.HOTEL_NAME.identifier) {
                        if (s!!.length > 0) {
                            filter_section_list.get(adapterPosition).options.get(0).is_selected = true
                            filter_section_list.get(adapterPosition).options.get(0).key = s.toString()
                        } else {
                            filter_section_list.get(adapterPosition).options.get(0).is_selected = false
                            filter_section_list.get(adapterPosition).options.get(0).key = ""
                        }
                    } else {
                        // A fallback holder bound to another section clears that section's first
                        // option on any edit.
                        filter_section_list.get(adapterPosition).options.get(0).is_selected = false
                        filter_section_list.get(adapterPosition).options.get(0).key = ""
                    }
                }
            })
        }
    }

    inner class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSeekBarName: AppCompatTextView = itemView.findViewById(R.id.txtvw_seekbar_name)
    }

    /**
     * The child adapter and the flexbox layout, which wraps rows and starts at the left, are built
     * once per holder. Rebinding only passes new data to the same adapter.
     */
    class AmenitiesHotelViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

        private var amenitiesHotelTypeFilterAdapterObj: AmenitiesHotelTypeFilterAdapter? = null

        init {

            val layoutManager = FlexboxLayoutManager(itemView.context, FlexDirection.ROW, FlexWrap.WRAP)
            layoutManager.justifyContent = JustifyContent.FLEX_START
            itemView.findViewById<RecyclerView>(R.id.rcv_amenities).layoutManager = layoutManager
            amenitiesHotelTypeFilterAdapterObj = AmenitiesHotelTypeFilterAdapter(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.rcv_amenities).adapter = amenitiesHotelTypeFilterAdapterObj
        }

        fun getAmenitiesHotelTypeFilterAdapter(): AmenitiesHotelTypeFilterAdapter? {
            return amenitiesHotelTypeFilterAdapterObj
        }
    }


    /**
     * Set up the same way as AmenitiesHotelViewHolder, but kept as a separate holder type for
     * hotel type rows.
     */
    class HotelViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView){

        private var amenitiesHotelTypeFilterAdapterObj: AmenitiesHotelTypeFilterAdapter? = null

        init {

            val layoutManager = FlexboxLayoutManager(itemView.context, FlexDirection.ROW, FlexWrap.WRAP)
            layoutManager.justifyContent = JustifyContent.FLEX_START
            itemView.findViewById<RecyclerView>(R.id.rcv_amenities).layoutManager = layoutManager
            amenitiesHotelTypeFilterAdapterObj = AmenitiesHotelTypeFilterAdapter(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.rcv_amenities).adapter = amenitiesHotelTypeFilterAdapterObj
        }

        fun getAmenitiesHotelTypeFilterAdapter(): AmenitiesHotelTypeFilterAdapter? {
            return amenitiesHotelTypeFilterAdapterObj
        }
    }

    /**
     * Receives every slider change as two calls, with the minimum first.
     */
    interface PriceChangeListener {
        fun maxValueSelected(maxValue: Long)
        fun minValueSelected(minValue: Long)
    }

    /**
     * Every option in every section is unselected and both selection lists are emptied. The init
     * logic then runs on the now empty singleton list, so a fresh price entry with 0 and 0 is
     * always inserted and the slider returns to its full span. priceMinRange and priceMaxRange
     * keep their values.
     */
    fun reset() {
        for (filter in filter_section_list) {
            for (option in filter.options) {
                option.is_selected = false
            }
        }
        // Emptying the text fires the watcher, which clears the hotel name key if this field's
        // holder is still attached.
        etSearch?.setText("")

        localSelectedFilters?.clear()
        FilterSingelton.getInstance().selected_filters?.clear()
        val selectedFilters = FilterSingelton.getInstance().selected_filters
        selectedFilters?.let {
            localSelectedFilters?.addAll(it)
            if (it.size > 0 && it[0] is ModelPriceRangeSelected) {
                priceRangeSelected = it[0] as ModelPriceRangeSelected
            } else {
                priceRangeSelected = ModelPriceRangeSelected("", 0, 0)
                it.add(0, priceRangeSelected!!)
            }
        }

        // Rebinds every row so the sliders, chips and search field show the cleared state.
        notifyDataSetChanged()
    }

    /**
     * Uses a horizontal linear list in the same rcv_amenities view that the chip rows use. The
     * star adapter is created once per holder.
     */
    class StarRatingViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView){
        private var starRatingAdapterObj: StarRatingFilterAdapter? = null
        init {

            itemView.findViewById<RecyclerView>(R.id.rcv_amenities).layoutManager = LinearLayoutManager(itemView.context,LinearLayoutManager.HORIZONTAL,false)
            starRatingAdapterObj = StarRatingFilterAdapter(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.rcv_amenities).adapter = starRatingAdapterObj
        }

        fun getStarRatingAdapter(): StarRatingFilterAdapter? {
            return starRatingAdapterObj
        }
    }

    /**
     * Assigned by the owner. While it is null, slider moves only update the on-screen labels.
     */
    var priceChangeListener: PriceChangeListener? = null
}
