/*
 * Shows a full-screen dialog of hotel filters fetched from the API, lets the user pick options and
 * a price range, and hands the chosen filters back to the host activity. newInstance stores the
 * price bounds in the arguments and onCreate reads them. onViewCreated wires the buttons and
 * starts loadFilters, which marks options already held in FilterSingelton and builds a
 * FiltersAdapter. The adapter reports slider moves into minPriceValue and maxPriceValue.
 * applyFilters later merges those values and the hotel-name option into localSelectedFilters and
 * passes that list to FilterResultItemClick. Show applies at once, while closing any other way
 * applies only after Reset.
 */
package com.zalmefen.getaways.fragments.search

import android.content.Context
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Message
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.zalmefen.getaways.R
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.databinding.FragmentFiltersDialogGtaBinding
import com.zalmefen.getaways.enums.EnumFiltersSectionIdentifiers
import com.zalmefen.getaways.filter.hotelfilter.FiltersAdapter
import com.zalmefen.getaways.hotellisting.listing.ActivityGetAwaysHotelListing
import com.zalmefen.getaways.interfaces.DialogVisibleListener
import com.zalmefen.getaways.interfaces.FilterResultItemClick
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig
import com.zalmefen.getaways.models.filters.FilterResponse
import com.zalmefen.getaways.models.filters.FilterSection
import com.zalmefen.getaways.models.filters.ModelPriceRangeSelected
import com.zalmefen.getaways.models.filters.Option
import com.zalmefen.getaways.utils.CommonHandlerListener
import com.zalmefen.getaways.utils.CommonHandlerThread
import com.zalmefen.getaways.utils.Connectivity
import com.zalmefen.getaways.utils.FilterSingelton
import com.zalmefen.getaways.utils.Utils

/**
 * The host must be an ActivityGetAwaysHotelListing, because onCreate casts the context to it.
 * Implementing FilterResultItemClick and DialogVisibleListener is optional, since failed casts to
 * them are caught.
 */
class FiltersDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Price bounds passed to newInstance. They stay 0 when the arguments lack the keys, and they
     * are handed to the adapter as its range.
     */
    private var minSelectedValue: Long = 0
    private var maxSelectedValue: Long = 0
    private lateinit var context_: Context
    private lateinit var binding: FragmentFiltersDialogGtaBinding
    var filterResultItemClick: FilterResultItemClick? = null
    /**
     * Last values reported by the adapter's price listener. Both stay 0 until the slider sends a
     * value, which applyFilters reads as an untouched slider.
     */
    private var minPriceValue: Long = 0
    private var maxPriceValue: Long = 0
    /**
     * Set by applyFilters when the hotel-name entry in localSelectedFilters was updated in place
     * rather than added.
     */
    private var optionMatched = false
    /**
     * True after Reset and cleared by Show, so onClosed knows whether a close without Show must
     * still publish the selection.
     */
    private var filtersChanged = false
    private var filterSections = ArrayList<FilterSection>()
    private var filterSectionsOriginal = ArrayList<FilterSection>()
    private var uiConfig: ModelConfigurationUiConfig? = null
    /**
     * Selection built in this dialog and passed both to the adapter and to OnFilterResultClick. It
     * holds Option and ModelPriceRangeSelected items, with the price entry kept at index 0 by
     * applyFilters.
     */
    private var localSelectedFilters = ArrayList<Any>()
    private var adapter: FiltersAdapter? = null


    var dialogVisibleListener: DialogVisibleListener? = null


    /**
     * Reads the UI config once, when the fragment is constructed. setViews takes the button and
     * dialog titles from it.
     */
    init {
        uiConfig = Configuration.getConfig()?.modelConfigurationUiConfig

    }


    private fun applyFilters() {

        // Price handling runs only when the shared selection already starts with a price range;
        // otherwise the price part of localSelectedFilters is left as it is.
        if ((FilterSingelton.instance.selected_filters?.size ?: 0) > 0 && FilterSingelton.instance.selected_filters?.get(0) is ModelPriceRangeSelected) {

            val selected = FilterSingelton.instance.selected_filters?.get(0) as ModelPriceRangeSelected

            // A range equal to the full bounds, or a stored range equal to the values passed in
            // newInstance while the slider was never moved, counts as no price filter, so it is
            // dropped.
            if (minSelectedValue == minPriceValue && maxSelectedValue == maxPriceValue ||
                selected.minValueSelected == minSelectedValue && selected.maxValueSelected == maxSelectedValue &&
                minPriceValue == 0L && maxPriceValue == 0L
            ) {
                localSelectedFilters.remove(selected)
            } else {

                // The shared ModelPriceRangeSelected object is changed in place to the slider
                // values. For example, with bounds 1000..5000 and the slider moved to 2000..4500,
                // it stores 2000 and 4500.
                selected.minValueSelected=minPriceValue
                selected.maxValueSelected=maxPriceValue

                // Keeps a single price entry at the front: an existing one is replaced, otherwise
                // the new one is inserted at index 0.
                if (localSelectedFilters.size > 0 && localSelectedFilters[0] is ModelPriceRangeSelected) {

                    localSelectedFilters[0] = selected
                } else {
                    localSelectedFilters.add(0, selected)
                }

            }
        }
        // Only the HOTEL_NAME section is merged here, using the selection flag and key of its
        // first option.
        for (section in filterSections){
            if (section.section_identifier==EnumFiltersSectionIdentifiers.HOTEL_NAME.identifier){
                if(section.options[0].is_selected&&section.options[0].key.isNotEmpty()) {
                    // An existing entry with the same api_param_name gets the new key, instead of
                    // a second entry being added.
                    for ((i, any) in localSelectedFilters.withIndex()) {
                        if (any is Option) {
                            if (any.api_param_name == section.options[0].api_param_name) {
                                optionMatched = true
                                any.key = section.options[0].key
                                break
                            }
                        }
                    }
                    if (!optionMatched) {
                        localSelectedFilters.add(section.options[0])
                    }
                }else{
                    // When the hotel-name option is not selected or its key is empty, the matching
                    // entry is removed. Breaking right after removeAt stops the iteration over a
                    // list that has just changed.
                    for ((i, any) in localSelectedFilters.withIndex()) {
                        if (any is Option) {
                            if (any.api_param_name == EnumFiltersSectionIdentifiers.HOTEL_NAME.identifier) {
                                localSelectedFilters.removeAt(i)
                                break
                            }
                        }
                    }
                }
            }
        }

        // Does nothing when the host activity does not implement FilterResultItemClick, since
        // onAttach then leaves the listener null.
        filterResultItemClick?.OnFilterResultClick(localSelectedFilters)
    }

    private fun loadFilters() {
        // Assumes the view exists, so this must run after onCreateView, as it does when called
        // from setViews.
        val progressBar = view!!.findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        GetAwaysApisController.getFiltersDataFromApi(object : VolleyCallListener<FilterResponse> {
            override fun onError(errorModel: FilterResponse?) {
                // The callback can arrive after the fragment is detached; returning early avoids
                // touching a missing view.
                if (activity == null) {
                    return
                }
                val progressBar = view!!.findViewById<ProgressBar>(R.id.progressBar)
                progressBar.visibility = View.GONE
            }

            override fun onResponse(response: FilterResponse?) {
                if (activity == null) {
                    return
                }
                val progressBar = view!!.findViewById<ProgressBar>(R.id.progressBar)
                progressBar.visibility = View.GONE
                // A null response only hides the progress bar and leaves Show disabled.
                if (response != null)

                    CommonHandlerThread(context_, object : CommonHandlerListener {
                        override fun onProcessStarted(context: Context) {

                        }

                        override fun onDoProcess(context: Context) {
                            filterSectionsOriginal = response.data.filter_sections as ArrayList<FilterSection>
                            filterSections.clear()
                            filterSections.addAll(response.data.filter_sections)
                            // Mark the options that are already part of the current selection
                            if(FilterSingelton.instance.selected_filters!=null){
                                // Walks the shared selection. Only Option items are matched; a
                                // price entry changes nothing here, because the adapter gets the
                                // range from minSelectedValue and maxSelectedValue.
                                for (any in FilterSingelton.instance.selected_filters!!) {
                                    if(any is Option){
                                     for(section in this@FiltersDialogFragment.filterSections) {
                                         // Any selected Option whose api_param_name is the
                                         // hotel-name identifier marks every option in the
                                         // HOTEL_NAME section and copies its key. Other sections
                                         // match options by uid.
                                         if (section.section_identifier==EnumFiltersSectionIdentifiers.HOTEL_NAME.identifier) {
                                             for (option in section.options) {
                                                 if (any.api_param_name == EnumFiltersSectionIdentifiers.HOTEL_NAME.identifier) {
                                                     option?.is_selected = true
                                                     option?.key = any.key
                                                 }
                                             }
                                         } else {


                                          for (option in section.options) {
                                           if (option.uid == any.uid) {
                                            option?.is_selected = true
                                            option?.key = any.key

                                            }
                                        }
                                      }
                                     }
                                    }else if(any is ModelPriceRangeSelected)
                                    {

                                    }
                                }
                            }

                        }

                        override fun onProcessDone(context: Context) {

                            try {


                                // The list is built in onProcessDone from the sections that
                                // onDoProcess prepared. Any exception here, such as a null view
                                // after the fragment closed, is swallowed and Show stays disabled.
                                val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

                                view!!.findViewById<RecyclerView>(R.id.rcvFilters).layoutManager = linearLayoutManager

                                // The adapter shares localSelectedFilters and gets the newInstance
                                // bounds as its range.
                                adapter = FiltersAdapter(context_, filterSections!!,localSelectedFilters!!,minSelectedValue,maxSelectedValue)

                                // Slider moves are only stored here; they reach the selection when
                                // applyFilters runs.
                                adapter?.priceChangeListener = (object : FiltersAdapter.PriceChangeListener{
                                    override fun maxValueSelected(maxValue: Long) {

                                        maxPriceValue=maxValue
                                    }

                                    override fun minValueSelected(minValue: Long) {
                                        minPriceValue=minValue
                                    }

                                })


                                view!!.findViewById<RecyclerView>(R.id.rcvFilters).adapter = adapter
                                adapter?.notifyDataSetChanged()

                                // Show is enabled only once the list is in place.
                                view!!.findViewById<AppCompatTextView>(R.id.tvShow).isEnabled = true
                            } catch (e: Exception) {
                            }

                        }

                        override fun onProcessUpdate(context: Context, msg: Message) {

                        }
                    }).start()
            }
        })
    }

    private fun setViews(view: View) {
        var filterShowResultsBtnTitle: String? = null
        // If the config has no button title, the layout's own text stays on the button.
        if (uiConfig?.filterShowResultsBtnTitle != null) {
            filterShowResultsBtnTitle = uiConfig?.filterShowResultsBtnTitle
            view.findViewById<AppCompatTextView>(R.id.tvShow).text = filterShowResultsBtnTitle
        } else {
            context_.resources?.getString(R.string.show_results)
        }

        view.findViewById<AppCompatTextView>(R.id.tvShow).setOnClickListener(this)

        binding.ivCross.visibility = View.VISIBLE
        binding.ivCross.setOnClickListener(this)

        view.findViewById<AppCompatTextView>(R.id.tv_Reset).setOnClickListener(this)

        var title: String? = null
        if (uiConfig?.filterTitle != null) {
            title = uiConfig?.filterTitle
        } else {
            title = this.getString(R.string.filters)
        }

        binding.title = title

        // Show starts disabled and only loadFilters enables it, so without a connection the dialog
        // cannot apply filters through Show.
        view.findViewById<AppCompatTextView>(R.id.tvShow).isEnabled = false
        if (Connectivity.isConnected(activity))
            loadFilters()
    }

    /**
     * Both dismiss and onCancel route to onClosed, covering the cross, Show, the back button and
     * taps outside.
     */
    override fun dismiss() {
        super.dismiss()
        onClosed()
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        onClosed()
    }

    private fun onClosed() {
        notifyDialogVisible(false)
        // Set by Reset, so closing with the cross, back or a tap outside after a reset still
        // publishes the cleared selection.
        if (filtersChanged) {
            applyFilters()
        }
    }

    @Override
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // A host that does not implement FilterResultItemClick leaves the listener null
            // instead of failing.
            filterResultItemClick = activity as FilterResultItemClick
        } catch (e: ClassCastException) {
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvShow -> {
                applyFilters()
                // Cleared before dismiss so that onClosed does not run applyFilters a second time.
                filtersChanged = false
                dismiss()
            }

            R.id.iv_cross -> {
                // Closes without applying, unless Reset was pressed earlier.
                dismiss()
            }

            R.id.tv_Reset -> {
                // Reset clears the selection through the adapter. The result is published on Show
                // or on close.
                adapter?.reset()
                filtersChanged = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle_gta)
        // Throws ClassCastException if the host is any other activity.
        context_ = getContext() as ActivityGetAwaysHotelListing
        if (arguments != null) {
            // getLong returns 0 for a missing key.
            this.minSelectedValue = arguments?.getLong("minValueSelected")!!
        }
        if (arguments != null) {
            this.maxSelectedValue = arguments?.getLong("maxValueSelected")!!
        }
        // Tells the host the dialog is showing; onClosed sends false.
        notifyDialogVisible(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment adds the view itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_filters_dialog_gta, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarTopPaddingToView(context, binding.root)
        binding.modelUiConfig = Configuration.getConfig()?.modelConfigurationUiConfig
        setViews(view)
    }

    private fun notifyDialogVisible(visible: Boolean) {
        try {
            // The listener is looked up from the activity on each call, so a value set from
            // outside is replaced. A host without DialogVisibleListener is ignored.
            dialogVisibleListener = activity as DialogVisibleListener
            dialogVisibleListener?.isDialogVisible(visible)
        } catch (e: ClassCastException) {
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The bounds go into the arguments so they survive the fragment being recreated; onCreate
         * reads them back.
         */
        fun newInstance(minValueSelected: Long, maxValueSelected: Long): FiltersDialogFragment {
            val fragment = FiltersDialogFragment()
            val bundle = Bundle()
            bundle.putLong("minValueSelected", minValueSelected)
            bundle.putLong("maxValueSelected", maxValueSelected)
            fragment.arguments = bundle
            return fragment
        }
    }
}
