/*
 * Shows the hotel filter screen as a RecyclerView, one row per FilterSection. Each section's
 * identifier picks a view type, and each view type picks a holder for a hotel-name search box, a
 * price range slider or a nested list for amenities, hotel types or star ratings. The adapter
 * fills localSelectedFilters from the FilterSingelton selection list and hands it to every nested
 * list, so they share one selection list. Price slider moves go out through PriceChangeListener,
 * and reset() clears the options, both lists and the search text, then rebinds everything.
 */
package com.zalmefen.getaways.filter.hotelfilter

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.BaseViewHolder
import com.zalmefen.getaways.adaptors.hoteldetails.AmenitiesHotelTypeFilterAdapter
import com.zalmefen.getaways.adaptors.hoteldetails.StarRatingFilterAdapter
import com.zalmefen.getaways.customviews.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener
import com.zalmefen.getaways.databinding.ItemAmenitiesFilterGtaBinding
import com.zalmefen.getaways.databinding.ItemFilterPriceRangeGtaBinding
import com.zalmefen.getaways.databinding.ItemFilterSearchGtaBinding
import com.zalmefen.getaways.enums.EnumFiltersSectionIdentifiers
import com.zalmefen.getaways.models.filters.FilterSection
import com.zalmefen.getaways.models.filters.ModelPriceRangeSelected
import com.zalmefen.getaways.models.filters.Option
import com.zalmefen.getaways.utils.Constants
import com.zalmefen.getaways.utils.FilterSingelton

class FiltersAdapterNew(
    private var context: Context,
    private var filter_section_list: ArrayList<FilterSection>,
    private var localSelectedFilters: ArrayList<Any>?,
    var priceMinRange: Long,
    var priceMaxRange: Long
) :
    RecyclerView.Adapter<BaseViewHolder<FilterSection>>() {


    /**
     * In init and reset this is the same object held at index 0 of the singleton list, so
     * setApiParamName in RangViewHolder changes that shared entry. It stays null when the
     * singleton list is null.
     */
    var selectedPriceRangeModel: ModelPriceRangeSelected? = null
    /**
     * Holds the search box of the last SearchViewHolder created, so reset() can clear the typed
     * text.
     */
    private var etSearch: AppCompatEditText? = null
    var priceChangeListener: PriceChangeListener? = null

    init {
        // The caller's list is emptied, so whatever it held before is lost.
        this.localSelectedFilters?.clear()

        FilterSingelton.getInstance().selected_filters?.run {

            // This copy is taken before the insert below, so when the singleton list has no price
            // model, the new zero model goes into the singleton list but not into
            // localSelectedFilters.
            this@FiltersAdapterNew.localSelectedFilters?.addAll(this)

            // The price range selection is always kept at index 0 of the selected filters
            if (this.size > 0 && this[0] is ModelPriceRangeSelected) {
                this@FiltersAdapterNew.selectedPriceRangeModel = this[0] as ModelPriceRangeSelected
            } else {
                // A model with zero for both values counts as no chosen range, and RangViewHolder
                // then starts the thumbs at the full bounds.
                this@FiltersAdapterNew.selectedPriceRangeModel = ModelPriceRangeSelected("", 0, 0)
                this.add(0, selectedPriceRangeModel!!)
            }
        }


    }

    override fun getItemCount(): Int {
        return filter_section_list.size
    }

    /**
     * Turns a section identifier into a view type. An unknown identifier or an out-of-range
     * position gives 0, which onCreateViewHolder handles through its else branch unless 0 equals
     * one of the known view types.
     */
    override fun getItemViewType(position: Int): Int {
        filter_section_list.getOrNull(position)?.run {
            when (this.section_identifier) {
                EnumFiltersSectionIdentifiers.HOTEL_NAME.identifier -> {
                    return EnumFiltersSectionIdentifiers.HOTEL_NAME.viewType
                }
                EnumFiltersSectionIdentifiers.PRICE_RANGE.identifier -> {
                    return EnumFiltersSectionIdentifiers.PRICE_RANGE.viewType
                }
                EnumFiltersSectionIdentifiers.AMENITIES.identifier -> {
                    return EnumFiltersSectionIdentifiers.AMENITIES.viewType
                }
                EnumFiltersSectionIdentifiers.HOTEL_TYPES.identifier -> {
                    return EnumFiltersSectionIdentifiers.HOTEL_TYPES.viewType
                }
                EnumFiltersSectionIdentifiers.STAR_RATINGS.identifier -> {
                    return EnumFiltersSectionIdentifiers.STAR_RATINGS.viewType
                }
                else -> return 0
            }
        }

        return 0
    }

    inner class SearchViewHolder(val binding: ItemFilterSearchGtaBinding) :
        BaseViewHolder<FilterSection>(binding) {
        override fun bind(model: FilterSection?) {
            // Shows the first option's key, which is where the watcher below stores the typed
            // hotel name.
            binding.btnDestination.setText(model?.options?.get(0)?.key)
        }

        init {
            var drawable = AppCompatResources.getDrawable(context, R.drawable.ic_search_filtr_gta)
            binding.btnDestination.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
            // This is replaced every time a search holder is created, so reset() only clears the
            // latest one.
            etSearch = binding.btnDestination

            binding.btnDestination.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A holder that is detached or waiting for layout has no position, and
                    // indexing the list with -1 would throw.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    // Only a HOTEL_NAME section with non-empty text selects its first option and
                    // stores the text as key. Typing "Ri" gives key "Ri", selected. Deleting back
                    // to empty, or this holder showing some other section through the else
                    // fallback, gives key "" and unselected.
                    if (filter_section_list[adapterPosition].section_identifier == EnumFiltersSectionIdentifiers.HOTEL_NAME.identifier && s != null && s.length > 0) {

                        filter_section_list[adapterPosition].options[0].set_selected(true)
                        filter_section_list[adapterPosition].options[0].key = s.toString()
                    } else {
                        filter_section_list[adapterPosition].options[0].set_selected(false)
                        filter_section_list[adapterPosition].options[0].key = ""
                    }
                }
            })
        }
    }

    /**
     * Deselects the options of every section, then empties the search box, localSelectedFilters
     * and the singleton list.
     */
    fun reset() {
        val options = ArrayList<Option>()

        for (section in filter_section_list) {
            options.addAll(section.options)
        }

        for (option in options) {
            option.set_selected(false)
        }

        // Setting the text fires the search watcher, which also clears the first option of the
        // hotel-name section when the holder has a position.
        etSearch?.setText("")
        localSelectedFilters?.clear()
        FilterSingelton.getInstance().selected_filters?.clear()
        // The list was just cleared, so the else branch always runs here: a new zero price model
        // goes in at index 0 and localSelectedFilters stays empty.
        FilterSingelton.getInstance().selected_filters?.run {

            this@FiltersAdapterNew.localSelectedFilters?.addAll(this)

            if (this.size > 0 && this[0] is ModelPriceRangeSelected) {
                this@FiltersAdapterNew.selectedPriceRangeModel = this[0] as ModelPriceRangeSelected
            } else {
                this@FiltersAdapterNew.selectedPriceRangeModel = ModelPriceRangeSelected("", 0, 0)
                this.add(0, selectedPriceRangeModel!!)
            }
        }

        // Rebinds every row, so the slider is redrawn from the fresh zero model and shows the full
        // range.
        notifyDataSetChanged()


    }

    inner class RangViewHolder(val binding: ItemFilterPriceRangeGtaBinding) :
        BaseViewHolder<FilterSection>(binding) {
        /**
         * Sets up the price slider from the section's first option and the current
         * selectedPriceRangeModel.
         */
        override fun bind(filterSection: FilterSection?) {
            binding.tvPriceHeading.text = filterSection?.section_name
            binding.txtvwSeekbarName.text = filterSection?.options?.get(0)?.name

            // A bound of 0 means not yet known, so it is taken once from the option and then kept
            // on the adapter for later binds. Example: passed 0 and 0, option range 500 to 9000,
            // so the bounds become 500 and 9000.
            if (priceMinRange == 0L)
                priceMinRange = filterSection?.options?.get(0)?.min_range?:0
            if (priceMaxRange == 0L)
                priceMaxRange = filterSection?.options?.get(0)?.max_range?:0

            selectedPriceRangeModel?.apply {
                setApiParamName(filterSection?.options?.get(0)?.api_param_name ?: "")
            }

            // Both selected values at zero means nothing is chosen, so the thumbs sit at the
            // bounds. Otherwise they start at the saved values. A null model goes to the else
            // branch and starts both thumbs at 0.
            if(selectedPriceRangeModel != null && selectedPriceRangeModel!!.getMaxValueSelected() == 0L && selectedPriceRangeModel!!.getMinValueSelected() == 0L){
                binding.seekBar.setMinValue(priceMinRange.toFloat())
                binding.seekBar.setMaxValue(priceMaxRange.toFloat())
                binding.seekBar.setMinStartValue(priceMinRange.toFloat())
                binding.seekBar.setMaxStartValue(priceMaxRange.toFloat())
            }else{
                binding.seekBar.setMinValue(priceMinRange.toFloat())
                binding.seekBar.setMaxValue(priceMaxRange.toFloat())
                binding.seekBar.setMinStartValue((selectedPriceRangeModel?.getMinValueSelected()?:0L).toFloat())
                binding.seekBar.setMaxStartValue((selectedPriceRangeModel?.getMaxValueSelected()?:0L).toFloat())
            }

            binding.seekBar.apply()

            // Set again on each bind, so the handler always uses the section most recently bound.
            // Each change shows labels such as "USD 500". It reports min and then max as Long and
            // never writes them into selectedPriceRangeModel here.
            binding.seekBar.setOnRangeSeekbarChangeListener { minValue, maxValue ->
                binding.minValue.setText(
                    String.format(
                        Constants.localeDefault,
                        "%s %d",
                        filterSection?.options?.get(0)?.currency,
                        minValue
                    )
                )
                binding.maxValue.setText(
                    String.format(
                        Constants.localeDefault,
                        "%s %d",
                        filterSection?.options?.get(0)?.currency,
                        maxValue
                    )
                )

                priceChangeListener?.minValueSelected(minValue.toLong() )
                priceChangeListener?.maxValueSelected(maxValue.toLong() )


            }
        }

    }
    /**
     * Used for AMENITIES. The nested adapter and its wrapping flexbox row layout are made once per
     * holder, and each bind only resets the data.
     */
    inner class AmenitiesHotelViewHolder(val binding: ItemAmenitiesFilterGtaBinding) : BaseViewHolder<FilterSection>(binding) {
        val amenitiesHotelTypeFilterAdapter: AmenitiesHotelTypeFilterAdapter? = itemView.findViewById<RecyclerView>(R.id.rcv_amenities).run {
            val flexBoxLayoutManager = FlexboxLayoutManager(itemView.context, FlexDirection.ROW, FlexWrap.WRAP)
            flexBoxLayoutManager.justifyContent = JustifyContent.FLEX_START
            layoutManager = flexBoxLayoutManager
            AmenitiesHotelTypeFilterAdapter(itemView.context).run {
                itemView.findViewById<RecyclerView>(R.id.rcv_amenities).adapter = this
                this
            }
        }
        override fun bind(filterSection: FilterSection?) {
            binding.tvAmenitiesHeading.text = filterSection?.section_name
            // The shared localSelectedFilters is passed with the section's options and the count
            // of options to show. The !! throws if the adapter was built with a null list.
            amenitiesHotelTypeFilterAdapter?.setDataList(localSelectedFilters!!,filterSection?.options,filterSection?.number_of_filters_options_visible,filterSection)
        }
    }

    /**
     * Used for HOTEL_TYPES. It has the same layout and setup as the amenities holder, but passes
     * localSelectedFilters as it is, without !!.
     */
    inner class HotelViewHolder(val binding: ItemAmenitiesFilterGtaBinding) : BaseViewHolder<FilterSection>(binding) {
        val amenitiesHotelTypeFilterAdapter: AmenitiesHotelTypeFilterAdapter? = itemView.findViewById<RecyclerView>(R.id.rcv_amenities).run {
            val flexBoxLayoutManager = FlexboxLayoutManager(itemView.context, FlexDirection.ROW, FlexWrap.WRAP)
            flexBoxLayoutManager.justifyContent = JustifyContent.FLEX_START
            layoutManager = flexBoxLayoutManager
            AmenitiesHotelTypeFilterAdapter(itemView.context).run {
                itemView.findViewById<RecyclerView>(R.id.rcv_amenities).adapter = this
                this
            }
        }
        override fun bind(filterSection: FilterSection?) {
            binding.tvAmenitiesHeading.text = filterSection?.section_name
            amenitiesHotelTypeFilterAdapter?.setDataList(localSelectedFilters,filterSection?.options,filterSection?.number_of_filters_options_visible,filterSection)
        }
    }

    /**
     * Used for STAR_RATINGS. It reuses the amenities layout but lays the ratings out as one
     * horizontal row.
     */
    inner class StarRatingViewHolder(val binding: ItemAmenitiesFilterGtaBinding) : BaseViewHolder<FilterSection>(binding) {
        val starRatingAdapter: StarRatingFilterAdapter? = itemView.findViewById<RecyclerView>(R.id.rcv_amenities).run {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayout.HORIZONTAL, false)
            StarRatingFilterAdapter(itemView.context).run {
                itemView.findViewById<RecyclerView>(R.id.rcv_amenities).adapter = this
                this
            }
        }
        override fun bind(filterSection: FilterSection?) {
            binding.tvAmenitiesHeading.text = filterSection?.section_name
            // No visible-option count is passed, unlike the two flexbox holders, and the !! throws
            // on a null list.
            starRatingAdapter?.setDataList(localSelectedFilters!!,filterSection?.options)
        }
    }



    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: BaseViewHolder<FilterSection>, position: Int) {
        // The section at this position is handed to whichever holder onCreateViewHolder made for
        // its view type.
        holder.bind(filter_section_list[position])
    }

    /**
     * Inflates the layout for each view type. Amenities, hotel types and star ratings share one
     * layout and differ only in their holder class. Any other view type, including 0, gets a
     * search holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FilterSection> {
        when {
            viewType == EnumFiltersSectionIdentifiers.HOTEL_NAME.viewType -> {
                val binding: ItemFilterSearchGtaBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_filter_search_gta, parent, false)
                return SearchViewHolder(binding)
            }
            viewType == EnumFiltersSectionIdentifiers.PRICE_RANGE.viewType -> {
                val binding: ItemFilterPriceRangeGtaBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_filter_price_range_gta,
                    parent,
                    false
                )
                return RangViewHolder(binding)
            }
            viewType == EnumFiltersSectionIdentifiers.AMENITIES.viewType -> {
                val binding: ItemAmenitiesFilterGtaBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_amenities_filter_gta,
                    parent,
                    false
                )
                return AmenitiesHotelViewHolder(binding)
            }
            viewType == EnumFiltersSectionIdentifiers.HOTEL_TYPES.viewType -> {
                val binding: ItemAmenitiesFilterGtaBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_amenities_filter_gta,
                    parent,
                    false
                )
                return HotelViewHolder(binding)
            }
            viewType == EnumFiltersSectionIdentifiers.STAR_RATINGS.viewType -> {
                val binding: ItemAmenitiesFilterGtaBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_amenities_filter_gta,
                    parent,
                    false
                )
                return StarRatingViewHolder(binding)
            }
            else -> {
                val binding: ItemFilterSearchGtaBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_filter_search_gta, parent, false)
                return SearchViewHolder(binding)
            }
        }
    }

    /**
     * Given slider values as Long. Each thumb move calls minValueSelected first and then
     * maxValueSelected.
     */
    interface PriceChangeListener{
        fun minValueSelected(minValue: Long)
        fun maxValueSelected(maxValue: Long)
    }
}
