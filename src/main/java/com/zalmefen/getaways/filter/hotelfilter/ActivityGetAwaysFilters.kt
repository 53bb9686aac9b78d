/*
 * Shows a list of filters loaded from the API and returns the user's choices to the calling
 * screen. onCreate reads the starting price bounds from the intent, setupViews wires the buttons
 * and styles them from Configuration, and fetchFilters builds a FiltersAdapterNew around the
 * returned sections and the shared localSelectedFilters list. The adapter reports slider moves
 * through priceChangeListener, which stores the changed bounds. submitFilters then compares those
 * bounds with the price entry held in FilterSingelton, sets the result and finishes. The show
 * button stays disabled until the adapter is built.
 */
package com.zalmefen.getaways.filter.hotelfilter

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zalmefen.getaways.R
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityFiltersGtaBinding
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.filters.FilterResponse
import com.zalmefen.getaways.models.filters.FilterSection
import com.zalmefen.getaways.models.filters.ModelPriceRangeSelected
import com.zalmefen.getaways.models.filters.Option
import com.zalmefen.getaways.utils.ConstantFunctions
import com.zalmefen.getaways.utils.FilterSingelton

import kotlinx.android.synthetic.main.activity_filters_gta.*

class ActivityGetAwaysFilters : AppCompatTransparentBaseActivity(), View.OnClickListener {

	private lateinit var binding: ActivityFiltersGtaBinding

	val TAG = "ActivityGetAwaysFilters"

	private var filtersAdapter: FiltersAdapterNew? = null
	// This list is passed to the adapter and returned under the "list" extra; when a price range
	// applies, index 0 holds the ModelPriceRangeSelected.
	var localSelectedFilters: ArrayList<Any>? = arrayListOf()

	private var initialMinValue: Long = 0
	private var initialMaxValue: Long = 0
	// These are set only through priceChangeListener, and submitFilters compares them with the
	// starting bounds to decide whether the range moved.
	private var changedMinValue: Long = 0
	private var changedMaxValue: Long = 0

	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_filters_gta)


		// getLong returns 0 for a missing key, so if the extras are absent both starting bounds
		// stay 0.
		intent?.extras?.let { bundle ->
			initialMinValue = bundle.getLong("minValueSelected")
			initialMaxValue = bundle.getLong("maxValueSelected")
		}

		setupViews()

	}

	override fun onBackPressed() {
		super.onBackPressed()
		// Pairs the back navigation with a slide-down exit animation.
		overridePendingTransition(R.anim.still, R.anim.slide_down)
	}

	private fun submitFilters() {

		val initialSelectedFilters = FilterSingelton.getInstance().selected_filters
		// The price logic runs only when the singleton list is non-empty and its first element is
		// a price selection; otherwise localSelectedFilters is returned as it is.
		if ((initialSelectedFilters?.size ?: 0) > 0) {
			if (initialSelectedFilters?.get(0) is ModelPriceRangeSelected) {
				val priceRangeSelected = initialSelectedFilters?.get(0) as ModelPriceRangeSelected
				// The price entry is removed when the changed bounds equal the starting ones, or
				// when the stored entry still holds the starting bounds. For example, starting
				// bounds of 100–500 with a stored entry of 100–500 remove it even if the sliders
				// reported 200–400.
				if (initialMinValue == changedMinValue && initialMaxValue == changedMaxValue || priceRangeSelected.minValueSelected == initialMinValue && priceRangeSelected.maxValueSelected == initialMaxValue) {
					//user might have selected and deselected some filter
					localSelectedFilters?.remove(priceRangeSelected)
				} else {
					// This is the object taken from the singleton list, so the new bounds are
					// written into it in place.
					priceRangeSelected.apply {
						this.minValueSelected = changedMinValue
						this.maxValueSelected = changedMaxValue
					}
					// An existing price entry at index 0 is replaced; otherwise the entry is
					// inserted at the front so that index 0 still holds the price range.
					if (localSelectedFilters != null && localSelectedFilters!!.size > 0 && localSelectedFilters!![0] is ModelPriceRangeSelected) { //which means that [0]th index holds price range selection
						localSelectedFilters!![0] = priceRangeSelected
					} else { //which means that price range has not been selected but has been moved
						localSelectedFilters?.add(0, priceRangeSelected)
					}

				}

			}


		}

		//set filters to be submitted
		val resultIntent = Intent()
		// The caller reads the selections from the "list" extra of this RESULT_OK intent.
		resultIntent.putExtra("list", localSelectedFilters)

		setResult(Activity.RESULT_OK, resultIntent)
		finish()
	}


	private fun fetchFilters() {

		// The spinner stays visible until one of the two callbacks hides it.
		binding.progressBar.visibility = View.VISIBLE

		GetAwaysApisController.getFiltersDataFromApi(object : VolleyCallListener<FilterResponse> {
			override fun onResponse(objectResponse: FilterResponse?) {
				progressBar.visibility = View.GONE
				objectResponse?.let {
					try {
						// The adapter receives the same list instance that submitFilters later
						// sends back, along with the starting price bounds.
						filtersAdapter = FiltersAdapterNew(
								this@ActivityGetAwaysFilters,
								it.data.filter_sections as ArrayList<FilterSection>,
								localSelectedFilters,
								initialMinValue,
								initialMaxValue
						)
						// The listener is attached before the adapter is placed on the
						// RecyclerView.
						filtersAdapter?.priceChangeListener = priceChangeListener
						binding.rvFilters.let { rvFilters ->
							rvFilters.layoutManager = LinearLayoutManager(rvFilters.context)
							rvFilters.adapter = filtersAdapter
						}


						// The show button is enabled only after the adapter is built; if
						// construction throws, the button stays disabled.
						tvShow.isEnabled = true
					} catch (e: Exception) {
						TAG
						e.localizedMessage
					}

					//existing selected filters
					FilterSingelton.getInstance().selected_filters?.let { selectedFilter ->
						selectedFilter.forEach {
							when (it) {
								is Option -> {
								}
								is ModelPriceRangeSelected -> {
								}
							}

						}

					}

				}

			}

			// On error no adapter is set, and tvShow stays disabled.
			override fun onError(errorModel: FilterResponse?) {
				progressBar.visibility = View.GONE
			}
		})


	}

	private fun setupViews() {



		binding.ivCross.setOnClickListener(this)
		binding.tvReset.setOnClickListener(this)
		binding.tvShow.setOnClickListener(this)
		// Disabled so that submitFilters cannot run before the filters have loaded.
		tvShow.isEnabled = false


		ConstantFunctions.loadImg(this, Configuration.getConfig()?.modelConfigurationUiConfig?.closeIconDark, binding.ivCross)
		// Each configured value falls back to a string resource when it is absent.
		binding.tvShow.setText(Configuration.getConfig()?.modelConfigurationUiConfig?.filterShowResultsBtnTitle ?: resources?.getString(R.string.show_results))
		binding.title = Configuration.getConfig()?.modelConfigurationUiConfig?.filterTitle ?: getString(R.string.filters)


		fetchFilters()

	}

	private val priceChangeListener = object : FiltersAdapterNew.PriceChangeListener {
			override fun minValueSelected(minValue: Long) {

				changedMinValue = minValue
			}

			override fun maxValueSelected(maxValue: Long) {
				changedMaxValue = maxValue
			}

		}

	override fun onClick(v: View?) {
		when (v?.id) {
			// This calls super.onBackPressed directly, so the slide-down transition in
			// onBackPressed is skipped and no result is set.
			R.id.iv_cross -> super.onBackPressed()

			R.id.tvShow -> submitFilters()

			// Resetting is handled entirely by the adapter.
			R.id.tv_Reset -> filtersAdapter?.reset()

		}
	}


}
