/*
 * Shows a paged hotel listing that is fetched through HotelSubListingViewModel, with a simulated
 * progress bar while the first or reloaded page loads. onCreate reads the request parameters from
 * the intent, sets up the adapter, calls fetchData, starts the progress timer and then registers
 * the observers. Each result from mData either fills the empty adapter or appends rows to its
 * "search_similar_results" section. It also updates itemCount, the stored offset and canLoadMore,
 * which together drive the next fetch when the list is scrolled to the bottom. Errors, null
 * results and having no connection each show a dialog whose OK closes the screen.
 */
package com.zalmefen.getaways.activites

import android.animation.ObjectAnimator
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zalmefen.getaways.R
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityHotelSublistingGtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.hotellisting.listing.AdapterHotelListing
import com.zalmefen.getaways.interfaces.OnOkClickedListener
import com.zalmefen.getaways.models.ModelSearchDetailResponse
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.utils.Connectivity
import com.zalmefen.getaways.utils.Constants
import com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView
import com.zalmefen.getaways.viewmodels.HotelSubListingViewModel

import java.util.HashMap

import kotlin.random.Random

class ActivityGetAwaysHotelSubListing : AppCompatTransparentBaseActivity(), View.OnClickListener {

    /**
     * getIntentData replaces this with the intent extra, so it becomes null when no "apiParams"
     * extra was sent. In that case every put below is skipped and hitSearchApi receives null.
     */
    private var apiParams: HashMap<String, String>? = hashMapOf()
    private var pageIndex = -1

    private lateinit var progressTimer: CountDownTimer
    private lateinit var viewModel: HotelSubListingViewModel
    /**
     * Set from the latest response, and checked together with isLoading before the scroll listener
     * starts another fetch.
     */
    private var canLoadMore: Boolean = false
    /**
     * Set true by fetchData and false by either observer, so only one request runs at a time.
     */
    private var isLoading: Boolean = false
    /**
     * Running total of "search_similar_results" rows received, passed to every hitSearchApi call;
     * reload sets it back to 0.
     */
    private var itemCount: Int = 0
    private var searchResponse: ModelSearchDetailResponse? = null
    private val tag = "ActivityGetAwaysHotelSubListing"
    private lateinit var adapterHotelListing: AdapterHotelListing
    private lateinit var binding: ActivityHotelSublistingGtaBinding

    /**
     * progressTimer is assigned only inside startProgressTimer, so it is checked before it is
     * cancelled.
     */
    override fun onDestroy() {
        if (::progressTimer.isInitialized) progressTimer.cancel()
        super.onDestroy()
    }

    // Shows simulated progress in steps of ten percent until the search result arrives
    private fun startProgressTimer(millisInFuture: Long, countDownInterval: Long) {
        binding.showHorizontalProgress = true
        val progressText = findViewById<TextView>(R.id.mTvProgress)
        progressText.text = ""
        findViewById<ProgressBar>(R.id.mPb).progress = 0
        progressTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
            // These counters belong to each new timer object, so every restart begins again from
            // the first ten-percent step.
            var progressCeiling = 0
            var tickCount = 0
            // 99 stays on screen until a result or error arrives and animates the bar to 100.
            override fun onFinish() {
                animateProgress(99, 300)
                findViewById<TextView>(R.id.mTvProgress).text = "99 %"
            }

            override fun onTick(millisUntilFinished: Long) {
                tickCount++
                progressCeiling = tickCount * 10
                // On tick n the bar moves to a random value in [n*10 - 10, n*10). For example, the
                // third tick gives 20 to 29. A 9000 ms timer with 1000 ms steps keeps the value
                // below 90, until onFinish jumps to 99.
                val randomNum = Random.nextInt(progressCeiling - 10, progressCeiling)
                animateProgress(randomNum, 300)
            }
        }
        progressTimer.start()


    }

    companion object {
        /**
         * Title and parameters are added only when non-null. With the default requestCode of -1
         * the screen is started plainly; any other code uses startActivityForResult.
         */
        fun launchActivity(activityContext: Activity, title: String?, apiParams: HashMap<String, String>?, requestCode: Int = -1) {
            val intent = Intent(activityContext, ActivityGetAwaysHotelSubListing::class.java)
            title?.let { intent.putExtra("title", it) }
            apiParams?.let { intent.putExtra("apiParams", it) }
            if (requestCode != -1) {
                activityContext.startActivityForResult(intent, requestCode)
            } else {
                activityContext.startActivity(intent)
            }
        }
    }

    private fun observeViewModel() {
        // observeViewModel runs after startProgressTimer in onCreate, so progressTimer is
        // initialized whenever this observer runs.
        viewModel.mData.observe(this, Observer { objectResponse ->
            if (isFinishing) return@Observer
            progressTimer.cancel()
            animateProgress(100, 1000)
            binding.showHorizontalProgress = false
            isLoading = false
            if (objectResponse != null) {
                findViewById<ProgressBar>(R.id.bottomProgressBar).visibility = View.GONE
                searchResponse = objectResponse
                searchResponse?.let {
                    // The title comes from the response's screenTitle, then the intent's "title"
                    // extra, then the string resource.
                    binding.tvTitle.text = if (it.data?.screenTitle.isNullOrEmpty()) intent.getStringExtra("title") ?: getString(R.string.exclusive_offer_title) else searchResponse?.data?.screenTitle
                    // The offset from this page is stored for the next request; an empty string is
                    // stored when the response has none.
                    apiParams?.put("exclusive_offers_offset", it.data?.exclusive_offers_offset ?: "")
                }
                searchResponse?.let { response ->
                    response.data?.hotelsOutletListing?.let { list ->
                        adapterHotelListing.dataList?.let {
                            // An empty adapter takes the whole section list. On later pages, each
                            // new "search_similar_results" section adds its rows to the existing
                            // section with that identifier, and other new sections are dropped. If
                            // dataList is null, nothing is added.
                            if (it.isEmpty()) {
                                adapterHotelListing.setData(list, searchResponse?.data?.screenTitle)
                            } else {
                                for (sectionListItem in list) {
                                    for (presentSectionListItem in it) {
                                        if (sectionListItem.sectionIdentifier == "search_similar_results" &&
                                                presentSectionListItem.sectionIdentifier == "search_similar_results") {
                                            presentSectionListItem.sectionList!!.addAll(sectionListItem.sectionList!!.toList())
                                        }
                                    }
                                }
                            }
                        }
                        // Each section overwrites canLoadMore, so the last section decides. For
                        // example, [similar with 5 rows, other] gives false, while [other, similar
                        // with 5 rows] gives true.
                        for (sectionListItem in list) {
                            if (sectionListItem.sectionIdentifier == "search_similar_results") {
                                sectionListItem.sectionList!!.let { modelHotelListingInfo ->
                                    itemCount += modelHotelListingInfo.size
                                    canLoadMore = modelHotelListingInfo.isNotEmpty()
                                }

                            } else {
                                canLoadMore = false
                            }
                        }

                        if (list.isEmpty()) {
                            canLoadMore = false
                        }
                    }
                }
                // Needed because rows are appended straight into the adapter's existing lists.
                adapterHotelListing.notifyDataSetChanged()

                updateNoResultView()
            } else {
                // A null result shows the default error text.
                showErrorDialog(null)
            }

        })

        // Resets the progress and loading state the same way a success does, then shows the server
        // message or the default text.
        viewModel.modelSearchErrorResponse.observe(this, Observer { response ->
            progressTimer.cancel()
            animateProgress(100, 1000)
            binding.showHorizontalProgress = false
            isLoading = false
            findViewById<ProgressBar>(R.id.bottomProgressBar).visibility = View.GONE
            showErrorDialog(response)
        })
    }


    /**
     * Clearing the adapter sends the next result through the setData branch, and offset 0 with
     * itemCount 0 requests the first page again.
     */
    private fun reload() {
        itemCount = 0
        apiParams?.put("exclusive_offers_offset", "0")
        adapterHotelListing.clearData()
        isLoading = false
        canLoadMore = false
        startProgressTimer(9000, 1000)
        fetchData()
    }

    private fun setupScrollListener() {
        findViewById<NestedScrollAwareRecyclerView>(R.id.verticalMainRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs on every scroll-state change once the list can no longer scroll down;
                // isLoading stops repeated calls while a request is pending.
                if (!recyclerView.canScrollVertically(1)
                        && !isLoading && canLoadMore) {

                    findViewById<ProgressBar>(R.id.bottomProgressBar).visibility = View.VISIBLE
                    fetchData()
                }
            }
        })


    }

    private fun updateNoResultView() {
        // This follows the section count of the latest response and the rows already counted.
        binding.noResultFound.visibility =
                 if ((searchResponse?.data?.hotelsOutletListing?.size
                                ?: 0) > 0 || itemCount > 0) View.GONE else View.VISIBLE
        // Gets null text when no configuration or UI config is loaded.
        findViewById<TextView>(R.id.txtvw_no_search_result)
                .text = Configuration.getConfig()?.modelConfigurationUiConfig?.hotelOutletListingEmptyViewText
    }

    @Suppress("UNCHECKED_CAST")
    private fun getIntentData() {
        // Unchecked cast of the serializable extra; the result is null when the extra is absent.
        apiParams = intent?.getSerializableExtra("apiParams") as HashMap<String, String>?
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.HOTEL_DETAIL_UPDATED_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Reloads the list, then passes RESULT_OK on so the calling screen also learns of the
            // update.
            reload()
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.ivBack -> finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is attached before fetchData, and observers are added last. LiveData still
        // delivers a value set before observe once the activity is active.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_sublisting_gta)
        setSupportActionBar(binding.toolbar)
        viewModel = ViewModelProviders.of(this).get(HotelSubListingViewModel::class.java)
        getIntentData()
        binding.ivBack.setOnClickListener(this)
        Configuration.getConfig()?.modelConfigurationUiConfig?.let {
            findViewById<AppCompatTextView>(R.id.tvProgressTitle).text = it.hotelLoadingProgressLabel
                    ?: getString(R.string.hold_on_search)
        }

        Glide.with(this).asGif().load(R.raw.ic_loading_hotel_listing).into(binding.ivLoader)
        findViewById<NestedScrollAwareRecyclerView>(R.id.verticalMainRecyclerView).layoutManager = LinearLayoutManager(this)
        adapterHotelListing = AdapterHotelListing(this,false)
        findViewById<NestedScrollAwareRecyclerView>(R.id.verticalMainRecyclerView).adapter = adapterHotelListing
        fetchData()
        setupScrollListener()
        startProgressTimer(9000, 1000)
        observeViewModel()
    }

    private fun animateProgress(to: Int, animationDuration: Long) {
        // The text shows the target value at once, while the bar animates from its current value
        // to it.
        findViewById<TextView>(R.id.mTvProgress).text = "$to %"
        with(ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.mPb), "progress", to)) {
            duration = animationDuration
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun fetchData() {

        // When offline, isLoading stays unchanged and the progress timer keeps running behind the
        // dialog; pressing OK closes the screen.
        if (Connectivity.isConnected(this)) {
            isLoading = true
            viewModel.hitSearchApi(apiParams, pageIndex, itemCount, tag)
        } else {
            val message = resources.getString(R.string.no_internet_connection)
            DialogGetAwayAlert(this, "", message, false, object : OnOkClickedListener {
                override fun onOkClicked() {
                    this@ActivityGetAwaysHotelSubListing.finish()
                }

                override fun onCancelClicked() {

                }
            }).show()
        }
    }

    private fun showErrorDialog(errorResponse: ModelSearchDetailResponse?) {
        // A null response or message falls back to the generic error string; pressing OK closes
        // the screen.
        val message: String = errorResponse?.message ?: getString(R.string.opps_wrong_gta)
        DialogGetAwayAlert(this, "", message, false, object : OnOkClickedListener {
            override fun onOkClicked() {
                this@ActivityGetAwaysHotelSubListing.finish()
            }

            override fun onCancelClicked() {

            }
        }).show()
    }
}
