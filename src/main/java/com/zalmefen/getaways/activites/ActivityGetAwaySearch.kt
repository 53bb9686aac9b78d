/*
 * Runs a destination search screen. On launch it searches with the "searchText" intent extra, or
 * with no query if that extra is absent. After that it searches again on each edit longer than
 * three characters, and on the keyboard search action when the text is three characters or fewer.
 * searchDestinations calls the search API, toggles the progress view and hands
 * AdapterDestinationSearch either the query's matches or the default sections. Picking an item
 * stores it in FilterUserConfiguration and closes the screen. clearRecentHistory asks for
 * confirmation, calls the clear-history API and reloads the sections on success. Being offline is
 * shown inline while typing, or in a dialog that closes the screen when a search is tried.
 */
package com.zalmefen.getaways.activites

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.AdapterDestinationSearch
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityGetAwaySearchGtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.interfaces.OnOkClickedListener
import com.zalmefen.getaways.interfaces.SearchResultItemClick
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.ModelClearRecentHistory
import com.zalmefen.getaways.models.ModelSearchResponse
import com.zalmefen.getaways.models.ModelSearchSections
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.utils.Connectivity
import com.zalmefen.getaways.utils.ConstantFunctions
import kotlinx.android.synthetic.main.activity_get_away_search_gta.*

class ActivityGetAwaySearch : AppCompatTransparentBaseActivity(), View.OnClickListener, SearchResultItemClick {
    // Created in setupViews and refilled by searchDestinations through setSearchData.
    private var adapter: AdapterDestinationSearch? = null
    // Holds the list given to the adapter; each non-null response replaces it with the response's
    // own list object rather than adding to it.
    private var searchResults: MutableList<Any> = ArrayList()

    // Only the cancel icon is handled; clicks from any other view id are ignored.
    override fun onClick(clickedView: View?) {
        when (clickedView?.id) {
            R.id.ivCancal -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before setupViews reaches etSearch, rv_search and the other
        // synthetic view properties.
        val binding: ActivityGetAwaySearchGtaBinding = DataBindingUtil.setContentView(this, R.layout.activity_get_away_search_gta)

        // Must run before the first search so that the adapter and the listeners already exist
        // when a response arrives.
        setupViews()
        // If offline at launch, no request is made and the no-internet text is shown in the inline
        // panel instead of the dialog that searchDestinations would show.
        if (Connectivity.isConnected(this)) {
            if (intent.hasExtra("searchText")) {
                etSearch.setText(intent.getStringExtra("searchText"));
                searchDestinations(intent.getStringExtra("searchText"))
            } else {
                // A null query always makes onResponse show the sections list.
                searchDestinations(null)
            }
        } else {
            no_result.visibility = View.VISIBLE
            txtvw_no_search_result.text = resources.getString(R.string.no_internet_connection)
        }
    }

    override fun onSearchResultItemClicked(searchItem: Any) {
        // The chosen item is passed back only through this shared field, not through setResult.
        FilterUserConfiguration.searchResult = searchItem

        finish()
    }

    private fun setupViews() {
        val config = Configuration.getConfig()
        val ui: ModelConfigurationUiConfig? = config?.modelConfigurationUiConfig

        etSearch.hint = ui?.searchResultSearchBarPlaceholderTxt

        // Pixel size of the search icon drawn at the start of the text field.
        val sizeIc = resources.getDimensionPixelSize(R.dimen.d_17_getaway)

        ConstantFunctions.loadStartDrawableED(this, ui?.searchIcDark, sizeIc, etSearch)

        rv_search.layoutManager = LinearLayoutManager(this)

        ivCancal.setOnClickListener(this)
        adapter = AdapterDestinationSearch(this)
        rv_search?.adapter = adapter

        etSearch.setOnEditorActionListener { textView, actionId, keyEvent ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // Queries longer than three characters are already searched on each keystroke,
                    // so the search key searches only short ones: "Rom" (3) is searched here,
                    // while "Rome" (4) was already searched by onTextChanged. The action is
                    // reported as handled either way.
                    if (etSearch.text.toString().length <= 3)
                        searchDestinations(etSearch.text.toString())
                    true
                }
                else -> false
            }
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(query: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text counts as length 0, so it never triggers a search.
                val queryLength = query?.length ?: 0

                val isConnected = Connectivity.isConnected(this@ActivityGetAwaySearch)

                if (isConnected) {
                    if (queryLength > 3) {
                        searchDestinations(query?.toString())
                    }

                    // Any edit while online hides the panel, including a no-internet message that
                    // was set earlier.
                    no_result.visibility = View.GONE
                } else {
                    // The message is written only when the panel is hidden, so repeated offline
                    // keystrokes leave it as it is.
                    if (no_result.visibility == View.GONE) {
                        no_result.visibility = View.VISIBLE
                        txtvw_no_search_result.text = resources.getString(R.string.no_internet_connection)
                    }
                }
            }
        })
    }

    // A null or empty searchText asks for the default sections. When offline, the dialog's
    // dismissal finishes the activity instead of retrying.
    private fun searchDestinations(searchText: String?) {
        if (!Connectivity.isConnected(this)) {
            val message = resources.getString(R.string.no_internet_connection)
            val noInternetErrorDialog = DialogGetAwayAlert(this@ActivityGetAwaySearch, "", message, false)
            noInternetErrorDialog.setOnDismissListener { _ -> this.finish() }
            noInternetErrorDialog.show()
        } else {
            // Hidden again in onResponse only for a non-null response, and in onError.
            progressLoadingSearch.visibility = View.VISIBLE

            GetAwaysApisController.getSearchDestinationsDataFromApi(searchText, object : VolleyCallListener<ModelSearchResponse> {
                override fun onResponse(objectResponse: ModelSearchResponse?) {
                    // A response can arrive after the screen has started closing; views are not
                    // updated in that case.
                    if (isFinishing) {
                        return
                    }

                    if (objectResponse != null) {
                        // Starts with the sections list; the condition below swaps it for the
                        // matches only when there is a query and it found something.
                        var sectionsCustomList: MutableList<Any>? = objectResponse.data?.sections as ArrayList<Any>?


                        searchResults.clear()
                        no_result.visibility = View.GONE

                        // Sections are shown when there is no query or the query found nothing
                        if (!searchText.isNullOrEmpty() && objectResponse.data?.searchResult!!.isNotEmpty()) {
                            sectionsCustomList = objectResponse.data?.searchResult as ArrayList<Any>?
                        }

                        searchResults = sectionsCustomList!!

                        // The adapter receives the query along with the list, so it can tell
                        // results from sections.
                        adapter?.setSearchData(searchText, searchResults)
                        adapter?.notifyDataSetChanged()

                        progressLoadingSearch.visibility = View.INVISIBLE
                    }
                }

                override fun onError(errorModel: ModelSearchResponse?) {
                    if (isFinishing) {
                        return
                    }

                    // Falls back to a generic message when the error model or its message is null.
                    DialogGetAwayAlert(this@ActivityGetAwaySearch, getString(R.string.error), errorModel?.message
                            ?: getString(R.string.opps_wrong_gta), false)
                            .show()
                    progressLoadingSearch.visibility = View.INVISIBLE
                }
            })
        }
    }

    // Asks for confirmation using the section's own alert message and button labels, with empty
    // strings when they are absent. identifier is passed unchanged to the clear-history API.
    fun clearRecentHistory(identifier: String, modelSearchSeaction: ModelSearchSections) {
        if (!Connectivity.isConnected(this@ActivityGetAwaySearch)) {
            val message = resources.getString(R.string.no_internet_connection)
            val noInternetErrorDialog = DialogGetAwayAlert(this@ActivityGetAwaySearch, "", message, false)
            noInternetErrorDialog.setOnDismissListener { _ -> this.finish() }
            noInternetErrorDialog.show()
        } else {
            val clearHistoryListener = object : OnOkClickedListener {
                override fun onOkClicked() {
                    progressLoadingSearch.visibility = View.VISIBLE

                    GetAwaysApisController.getSearchDestinationsClearHistory(identifier, object : VolleyCallListener<ModelClearRecentHistory> {
                        override fun onResponse(objectResponse: ModelClearRecentHistory?) {
                            if (objectResponse != null) {
                                if (objectResponse.success) {
                                    // Searching again with no query reloads the sections, so the
                                    // cleared history disappears from the list.
                                    searchDestinations(null)
                                }

                                progressLoadingSearch.visibility = View.INVISIBLE
                            }
                        }

                        // On failure only the progress view is hidden; the list keeps its current
                        // content.
                        override fun onError(errorModel: ModelClearRecentHistory?) {
                            progressLoadingSearch.visibility = View.INVISIBLE
                        }
                    })
                }

                // Cancelling makes no request.
                override fun onCancelClicked() {
                }
            }

            val alertDialog = DialogGetAwayAlert(this@ActivityGetAwaySearch, "", modelSearchSeaction.clearHistoryAlertMessage
                    ?: "", true, clearHistoryListener)
            alertDialog.setOkBtnText(modelSearchSeaction.clearHistoryAlertOkButton ?: "")
            alertDialog.setCancelBtnText(modelSearchSeaction.clearHistoryAlertCancelButton ?: "")
            alertDialog.show()
        }
    }
}
