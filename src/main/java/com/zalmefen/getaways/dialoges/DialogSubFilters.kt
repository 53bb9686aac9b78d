/*
 * A full-screen dialog that cannot be cancelled and lets the user pick options for one filter
 * section. It shows a searchable list of all options above a strip of the options already
 * selected. The constructor inflates the layout, wires both adapters and shows itself at once.
 * Both adapters get the dialog itself as their callback: setDataList pushes a new selection into
 * the strip, and RefreshAdapter deselects an option and redraws the list. Apply and close both
 * notify the RefreshFilterListener and dismiss the dialog, while reset is left to the list
 * adapter.
 */
package com.zalmefen.getaways.dialoges

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.AdapterSubFilters
import com.zalmefen.getaways.adaptors.FiltersSelectedViewAdapter
import com.zalmefen.getaways.interfaces.RefreshAdapterSubFilter
import com.zalmefen.getaways.interfaces.SetData
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig
import com.zalmefen.getaways.models.filters.FilterSection
import com.zalmefen.getaways.models.filters.Option
import com.zalmefen.getaways.utils.ConstantFunctions
import kotlinx.android.synthetic.main.dialog_sub_filters_gta.*

class DialogSubFilters(
    context: Context,
    var filteredList: ArrayList<Option>,
    var refreshFilterListener: RefreshFilterListener,
    var enum: Int,
    private val localSelectedFilters: ArrayList<Any>?,
    var filterSection: FilterSection?
) : Dialog(context, R.style.FullScreenDialogStyleTransparent_gta), View.OnClickListener, SetData,
    RefreshAdapterSubFilter {

    // Holds the same Context as Dialog.getContext(); this field is passed to the adapters, while
    // getContext() is used for resources and layout managers.
    private var context: Context = context
    var filtersSelectedViewAdapter: FiltersSelectedViewAdapter? = null
    private var subFiltersAdapter: AdapterSubFilters? = null
    var flexboxLayoutManager: FlexboxLayoutManager? = null
    var horizontalLayoutManager: LinearLayoutManager? = null
    // A strip that opens with more than this many selected options starts as one horizontal row,
    // for example 10 selected gives a row and 9 gives wrapping flexbox.
    val FLEX_ITEM_LIMIT: Int = 9

    // Runs after the property initializers above, so context, FLEX_ITEM_LIMIT and the adapter
    // fields are set before setupViews reads them.
    init {
        setContentView(R.layout.dialog_sub_filters_gta)
        setupViews()
        show()
    }

    // Switches to a single horizontal row once the selected filters wrap past two lines
    private fun refreshSelectedLayout() {

        // flexLines comes from the last flexbox layout pass, so it is only meaningful after the
        // strip has been laid out.
        val flexLines = flexboxLayoutManager?.flexLines
        if (flexLines != null) {
            if (flexLines.size > 2) {
                // The switch goes one way only: once the strip uses the horizontal manager,
                // nothing here returns it to flexbox.
                if (recycler_filters_selected.layoutManager is FlexboxLayoutManager) {
                    recycler_filters_selected.layoutManager = horizontalLayoutManager
                    filtersSelectedViewAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun setupViews() {

        setCancelable(false)

        // A null or blank section name leaves the layout's default title.
        if (!TextUtils.isEmpty(filterSection?.section_name)) {
            tv_title.text = filterSection?.section_name
        }


        // The search icon and hint are only applied when a UI configuration has been loaded.
        val uiConfig: ModelConfigurationUiConfig? =
            Configuration.config?.modelConfigurationUiConfig
        if (uiConfig != null) {
            val urlSearch: String? = uiConfig.searchIcDark
            val searchImgSize: Int = getContext().resources.getDimensionPixelSize(R.dimen.d_17_getaway)
            ConstantFunctions.loadStartDrawableED(
                getContext(),
                urlSearch, searchImgSize, et_search_filters
            )

            //set Search Hint
            et_search_filters.hint = uiConfig.searchResultSearchBarPlaceholderTxt
        }

        val urlIcon: String? =
            Configuration.config?.modelConfigurationUiConfig?.closeIconDark

        ConstantFunctions.loadImg(
            getContext(),
            urlIcon, iv_cross
        )
        // The list adapter keeps the full option list, because filteredList is replaced below.
        subFiltersAdapter = AdapterSubFilters(
            context,
            filteredList,
            this,
            enum,
            localSelectedFilters
        )
        lv_subFilters.adapter = subFiltersAdapter
        subFiltersAdapter!!.notifyDataSetChanged()

        // Collects the already-selected options, for example 5 options with 2 selected gives a
        // list of 2.
        val filterSelected: ArrayList<Option> = ArrayList()

        for (option in filteredList) {
            if (option.is_selected)
                filterSelected.add(option)
        }

        // From here on filteredList holds only selected options; it contains the same Option
        // objects as the full list, so changes to them show in both adapters.
        filteredList = filterSelected

        flexboxLayoutManager = FlexboxLayoutManager(
            getContext(),
            FlexDirection.ROW,
            FlexWrap.WRAP
        )
        flexboxLayoutManager?.justifyContent = JustifyContent.FLEX_START

        horizontalLayoutManager =
            LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL,
                false
            )

        if (filteredList.size > FLEX_ITEM_LIMIT)
            recycler_filters_selected.layoutManager = horizontalLayoutManager
        else
            recycler_filters_selected.layoutManager = flexboxLayoutManager

        filtersSelectedViewAdapter = FiltersSelectedViewAdapter(
            context,
            filteredList,
            this,
            enum, localSelectedFilters
        )
        recycler_filters_selected.adapter = filtersSelectedViewAdapter

        iv_cross.setOnClickListener(this)
        tvApply.setOnClickListener(this)
        tv_reset_subfilter.setOnClickListener(this)

        et_search_filters.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke reruns the list adapter's Filter with the current text.
                    subFiltersAdapter!!.filter.filter(s)
                }
            })


    }

    // Clears is_selected on every selected option whose uid matches the given one, without
    // removing it from filteredList, then redraws the full list.
    override fun RefreshAdapter(option: Option) {
        for (op: Option in filteredList) {
            if (option.uid == op.uid) {
                op.is_selected = false
            }
        }
        subFiltersAdapter!!.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        // Apply and close behave the same; neither one undoes selections made in the dialog.
        if (v?.id == R.id.tvApply) {
            refreshFilterListener.refreshFilterListeners()
            dismiss()
        } else if (v?.id == R.id.iv_cross) {
            refreshFilterListener.refreshFilterListeners()
            dismiss()
        } else if (v?.id == R.id.tv_reset_subfilter) {
            subFiltersAdapter?.reset()
        }
    }

    interface RefreshFilterListener {
        fun refreshFilterListeners()
    }

    // Forwards the new selection to the strip, then checks whether it has grown past two wrapped
    // lines.
    override fun setDataList(dataList: ArrayList<Option>?, visible_filters: Int?) {
        filtersSelectedViewAdapter?.setDataList(dataList)
        refreshSelectedLayout()
    }
}
