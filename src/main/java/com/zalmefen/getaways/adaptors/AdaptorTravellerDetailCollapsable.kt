/*
 * Drives a traveller-count list in a RecyclerView. It shows adult and children sections with
 * plus/minus steppers, and one row per added child where an age is picked from a drop-down menu.
 * Data enters through setOptionsData for section rows or setChildsData for child rows, both kept
 * in one untyped list whose element class and identifier decide the view type and the bind path.
 * The children section's holder owns a nested instance of this same adapter, created without a
 * dialog, and feeds it the section's childList on every bind. Each stepper click updates the
 * model's selectedItemCount, refreshes rows so the steppers reflect the new count, then asks the
 * owning dialog, when one was passed in, to refresh through setTravellerDetailData.
 */
package com.zalmefen.getaways.adaptors

import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.EmptyViewHolder
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.dialoges.DialogGetAwayTravellerDetailsNew
import com.zalmefen.getaways.enums.EnumTravellerDetail
import com.zalmefen.getaways.filter.traveldetail.TravelDetailChildAgeMenu
import com.zalmefen.getaways.models.ModelBokingDetailConfig
import com.zalmefen.getaways.models.ModelBookingDataSource
import com.zalmefen.getaways.models.ModelBookingDetailCollapsableList
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.utils.Connectivity
import com.zalmefen.getaways.utils.ConstantFunctions
import kotlinx.android.synthetic.main.item_traveller_details_add_child_gta.view.*
import kotlinx.android.synthetic.main.item_traveller_details_adult_gta.view.*
import kotlinx.android.synthetic.main.item_traveller_details_children_gta.view.*

class AdaptorTravellerDetailCollapsable(private var activity: AppCompatActivity, private var dialog: DialogGetAwayTravellerDetailsNew? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Holds either ModelBokingDetailConfig section rows or ModelBookingDetailCollapsableList child
    // rows, depending on which setter filled it last; each setter replaces the whole content.
    private val travellerDataList: ArrayList<Any> = ArrayList()

    // Sends a section row to the adult or children binder by matching its sectionIdentifier; a
    // section with any other identifier is left unbound, matching the -1 empty view type that
    // getAdulChildViewType gives it.
    private fun bindSection(model: ModelBokingDetailConfig, holder: RecyclerView.ViewHolder) {

        if (model.sectionIdentifier.equals(EnumTravellerDetail.TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers)) {
            bindAdult(holder, model)
        } else if (model.sectionIdentifier.equals(EnumTravellerDetail.TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers)) {
            bindChildren(holder, model)
        }
    }

    // Rebinds a recycled children-section row. It clears old text and icons first, then shows the
    // nested child list only when childList has entries and passes that list, or null, to the
    // nested adapter, so removing the last child empties and hides it.
    private fun bindChildren(holder: RecyclerView.ViewHolder, model: ModelBokingDetailConfig) {

        val chidrenHolder = holder as ChildrenViewHolder
        val cv = chidrenHolder.itemView

        cv.tvChildCount.text = ""
        cv.tvChildren.text = ""
        cv.ivAddChild.setImageDrawable(null)
        cv.ivRemoveChild.setImageDrawable(null)

        // The elvis operator binds tighter than the comparison, so a null list counts as size 0
        // and takes the else branch.
        if (model.childList?.size ?: 0 > 0) {
            cv.rvTravellDetailCollapseable.visibility = View.VISIBLE
            chidrenHolder.getChildrenAdapter().setChildsData(model.childList)
        } else {
            chidrenHolder.getChildrenAdapter().setChildsData(null)
            cv.rvTravellDetailCollapseable.visibility = View.GONE
        }
        cv.tvChildren.text = model.sectionTitle

        cv.tvChildCount.text = model.selectedItemCount.toString()
        val maxValueMt = model.sectionMaxValue
        val minValueMt = model.sectionMinValue
        val countMt = model.selectedItemCount
        addRemoveListnerHandler(maxValueMt, minValueMt, countMt, cv.ivAddChild, cv.ivRemoveChild)
        val url = model.sectionImgUrl
        ConstantFunctions.loadARGBImage(activity, url, cv.ivChildren)

    }

    // Picks the stepper state from where the count sits: at minLim only plus is enabled, at maxLim
    // only minus, otherwise both. Example with min 0 and max 4: count 0 disables minus, 4 disables
    // plus, 2 enables both. The minLim branch is checked first, so when min equals max only plus
    // stays enabled; a count outside the range falls into the last branch.
    fun addRemoveListnerHandler(maxLim: Int, minLim: Int, clickedCount: Int, ivAdd: ImageView, ivMinus: ImageView) {
        when (clickedCount) {
            minLim -> {
                enableDisableViews(ivAdd, ivMinus, R.drawable.bg_counter_plus_dark_gta, R.drawable.bg_counter_minus_light_gta, true, false)
            }
            maxLim -> {
                enableDisableViews(ivAdd, ivMinus, R.drawable.bg_counter_plus_light_gta, R.drawable.bg_counter_minus_dark_gta, false, true)
            }
            else -> {
                enableDisableViews(ivAdd, ivMinus, R.drawable.bg_counter_plus_dark_gta, R.drawable.bg_counter_minus_dark_gta, true, true)
            }
        }
    }

    // Sets the enabled state and reloads both stepper icons each time, since the binders clear
    // them to null first. It then tints each icon by multiplying with white when enabled or light
    // gray when disabled, so a disabled button looks dimmed.
    fun enableDisableViews(ivPlus: ImageView, ivMinus: ImageView, plusColor: Int, minColor: Int, plusStatus: Boolean,
                           minusStatus: Boolean) {

        ivMinus.isEnabled = minusStatus
        ivPlus.isEnabled = plusStatus
        ivPlus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_stepper_plus))
        ivMinus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_stepper_minus))
        if (plusStatus) {
            ivPlus.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhiteGTA), android.graphics.PorterDuff.Mode.MULTIPLY)
        } else {
            ivPlus.setColorFilter(ContextCompat.getColor(activity, R.color.colorLightE6Gray), android.graphics.PorterDuff.Mode.MULTIPLY)
        }
        if (minusStatus) {
            ivMinus.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhiteGTA), android.graphics.PorterDuff.Mode.MULTIPLY)
        } else {
            ivMinus.setColorFilter(ContextCompat.getColor(activity, R.color.colorLightE6Gray), android.graphics.PorterDuff.Mode.MULTIPLY)
        }


    }

    override fun getItemCount(): Int {

        return travellerDataList.size
    }

    // Maps a row to its view type: section rows go through getAdulChildViewType, child rows get
    // the child-list type only when their indentifier matches it, and anything else, including an
    // out-of-range position, gets -1.
    override fun getItemViewType(position: Int): Int {

        return when {
            travellerDataList.getOrNull(position) is ModelBokingDetailConfig -> getAdulChildViewType(travellerDataList.getOrNull(position) as ModelBokingDetailConfig)
            travellerDataList.getOrNull(position) is ModelBookingDetailCollapsableList -> {
                if ((travellerDataList.getOrNull(position) as ModelBookingDetailCollapsableList).indentifier.equals(EnumTravellerDetail.TRAVELLER_DETAIL_CHILD_LIST_IDENTIFIER.identifiers)) {
                    return EnumTravellerDetail.TRAVELLER_DETAIL_CHILD_LIST_IDENTIFIER.intValue
                } else {
                    -1
                }
            }
            else -> -1
        }
    }

    // Compares sectionIdentifier with the adult and then the children identifier; an unknown
    // identifier yields -1, which onCreateViewHolder turns into an empty placeholder view.
    fun getAdulChildViewType(modelBokingDetailConfig: ModelBokingDetailConfig): Int {

        return when {
            modelBokingDetailConfig.sectionIdentifier.equals(EnumTravellerDetail.TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers) -> {
                EnumTravellerDetail.TRAVELLER_DETAIL_ADULTS_IDENTIFIER.intValue
            }
            modelBokingDetailConfig.sectionIdentifier.equals(EnumTravellerDetail.TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers) -> {
                EnumTravellerDetail.TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.intValue
            }
            else -> {
                -1
            }
        }
    }


    // Mirrors getItemViewType so each row is bound with the holder class created for its type;
    // child rows whose identifier does not match are left unbound, as their -1 type gives an empty
    // view with nothing to fill.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (travellerDataList.getOrNull(position) is ModelBokingDetailConfig) {
            true -> bindSection(travellerDataList.getOrNull(position) as ModelBokingDetailConfig, holder)
            else -> {

                if (travellerDataList[position] is ModelBookingDetailCollapsableList) {
                    if ((travellerDataList[position] as ModelBookingDetailCollapsableList).indentifier.equals(EnumTravellerDetail.TRAVELLER_DETAIL_CHILD_LIST_IDENTIFIER.identifiers)) {
                        bindChildList(holder, travellerDataList[position] as ModelBookingDetailCollapsableList)
                    }

                }
            }
        }
    }


    // Inflates one layout per known view type without attaching it to the parent, since
    // RecyclerView attaches the item itself; -1 or any other value gets a bare View in an
    // EmptyViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == EnumTravellerDetail.TRAVELLER_DETAIL_ADULTS_IDENTIFIER.intValue -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_traveller_details_adult_gta,
                        parent, false)

                AdultViewHolder(itemView)
            }
            viewType == EnumTravellerDetail.TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.intValue -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_traveller_details_children_gta,
                        parent, false)

                ChildrenViewHolder(itemView)
            }
            viewType == EnumTravellerDetail.TRAVELLER_DETAIL_CHILD_LIST_IDENTIFIER.intValue -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_traveller_details_add_child_gta,
                        parent, false)

                ChildListViewHolder(itemView)
            }
            else -> {

                EmptyViewHolder(View(activity))
            }

        }

    }

    // Replaces the content with child rows, which is how a children section feeds its nested
    // adapter. A null list still clears the rows but skips notifyDataSetChanged.
    fun setChildsData(childList: java.util.ArrayList<ModelBookingDetailCollapsableList>?) {

        travellerDataList.clear()
        childList?.let {
            travellerDataList.addAll(it)
            notifyDataSetChanged()
        }


    }

    // Same replacement as setChildsData but for section rows, used to load the adult and children
    // sections.
    fun setOptionsData(optionsList: java.util.ArrayList<ModelBokingDetailConfig>?) {
        travellerDataList.clear()
        optionsList?.let {
            travellerDataList.addAll(it)
            notifyDataSetChanged()
        }
    }

    // Fills a child row with its title and placeholder, then overwrites the placeholder when an
    // age was chosen; dropDownSelectedPosition -1 means none was picked yet. Reading the title
    // back from configuration keeps the choice visible after the row is recycled and rebound.
    private fun bindChildList(holder: RecyclerView.ViewHolder, childList: ModelBookingDetailCollapsableList) {
        val chidrenHolder = holder as ChildListViewHolder
        val cv = chidrenHolder.itemView

        cv.tvChildTitle.text = childList.sectionTitle
        cv.tvChildAge.text = childList.sectionPlaceholder

        // Show the age title picked earlier from the configured child age list
        if (childList.dropDownSelectedPosition != -1) {
            // The title is looked up in the first room's second option by the index stored in
            // onAgeClicked; a null at any safe-call step leaves the text null.
            cv.tvChildAge.text = Configuration.getConfig()?.rooms?.getOrNull(0)?.options?.get(1)?.childAgeList?.get(childList.dropDownSelectedPosition)?.title
        }
    }


    // Rebinds a recycled adult row: clears text and icons, then shows the count and title, sets
    // the stepper state from the section's min and max, and loads the section image.
    private fun bindAdult(holder: RecyclerView.ViewHolder, model: ModelBokingDetailConfig) {

        val adultHolder = holder as AdultViewHolder
        val cv = adultHolder.itemView
        cv.tvCount.text = ""
        cv.tvAdult.text = ""
        cv.ivMinus.setImageDrawable(null)
        cv.ivPlus.setImageDrawable(null)

        cv.tvCount.text = model.selectedItemCount.toString()
        val maxValueAdult = model.sectionMaxValue
        val minValueAdult = model.sectionMinValue
        val countAdult = model.selectedItemCount
        addRemoveListnerHandler(maxValueAdult, minValueAdult, countAdult, cv.ivPlus, cv.ivMinus)

        cv.tvAdult.text = model.sectionTitle
        val url = model.sectionImgUrl
        ConstantFunctions.loadARGBImage(activity, url, cv.ivAdult)

    }

    // Holder for the children section: owns the nested adapter for its child rows and handles its
    // own add and remove icons. Both clicks act only when the row at adapterPosition is a
    // collapsable children section.
    private inner class ChildrenViewHolder(childrenView: View) : RecyclerView.ViewHolder(childrenView), View.OnClickListener {
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.ivRemoveChild -> {
                    val model = travellerDataList.getOrNull(adapterPosition) as ModelBokingDetailConfig

                    if (model.sectionCollapsable && model.sectionIdentifier.equals(EnumTravellerDetail.TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers)) {

                        val cv = itemView

                        // The current count is parsed back from the shown label rather than read
                        // from the model, so the label must hold a plain integer, which
                        // bindChildren ensures by writing selectedItemCount there.
                        val selectedChildCount = cv.tvChildCount.text.toString().trim().toInt()
                        model.selectedItemCount = selectedChildCount - 1


                        // Removing lowers the count and drops the newest child row, so the rows
                        // stay numbered 1 to n. notifyDataSetChanged rebinds this row, which
                        // passes the shorter list to the nested adapter and refreshes the stepper.
                        if (model?.childList?.size ?: 0 > 0) {
                            model?.childList?.removeAt((model?.childList?.size
                                    ?: 0) - 1)

                            notifyDataSetChanged()
                        }
                        // The dialog is told only after the model has changed, so it reads the
                        // updated count and child list.
                        dialog?.setTravellerDetailData()
                    }
                }
                R.id.ivAddChild -> {

                    val model = travellerDataList.getOrNull(adapterPosition) as ModelBokingDetailConfig

                    if (model.sectionCollapsable && model.sectionIdentifier.equals(EnumTravellerDetail.TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers)) {

                        val cv = itemView
                        cv.rvTravellDetailCollapseable.visibility = View.VISIBLE

                        val selectedChildCount = cv.tvChildCount.text.toString().trim().toInt()
                        // Example: a shown count of 1 makes newChildCount 2, and the new row is
                        // titled with sectionPrefix, a space and 2, matching its place at the end
                        // of childList.
                        val newChildCount = selectedChildCount + 1
                        model.selectedItemCount = newChildCount

                        // Each new child row carries the section's childAgeList as its drop-down
                        // source, the section placeholder until an age is picked, and the section
                        // title as its parent.
                        val optionObj = ModelBookingDetailCollapsableList().apply {
                            indentifier = EnumTravellerDetail.TRAVELLER_DETAIL_CHILD_LIST_IDENTIFIER.identifiers
                            sectionListDataSource = model.childAgeList
                            sectionTitle = model.sectionPrefix + " " + newChildCount.toString()
                            sectionPlaceholder = model.sectionPlaceholder
                            parentSectionTitle = model.sectionTitle
                        }

                        // Creates childList on the first add so the new row has somewhere to go;
                        // notifyDataSetChanged then rebinds the section, which hands the list to
                        // the nested adapter.
                        if (model.childList == null)
                            model.childList = ArrayList()
                        model.childList?.add(optionObj)
                        notifyDataSetChanged()
                        dialog?.setTravellerDetailData()
                    }

                }
                else -> {
                }
            }
        }

        /**
         * Nested adapter for this section's child rows; it is built without a dialog, so changes
         * inside it do not call setTravellerDetailData.
         */
        private val childrenAdapter: AdaptorTravellerDetailCollapsable

        /**
         * Runs once per holder: the nested list gets a vertical layout and its adapter, and this
         * holder listens to both stepper icons, telling them apart by view id in onClick.
         */
        init {
            childrenView.rvTravellDetailCollapseable.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            childrenAdapter = AdaptorTravellerDetailCollapsable(activity)
            childrenView.rvTravellDetailCollapseable?.adapter = childrenAdapter

            childrenView.ivAddChild.setOnClickListener(this)
            childrenView.ivRemoveChild.setOnClickListener(this)
        }

        fun getChildrenAdapter(): AdaptorTravellerDetailCollapsable {
            return childrenAdapter
        }
    }

    // Holder for one child row; tapping either the age text or the arrow icon leads to the same
    // age menu.
    private inner class ChildListViewHolder(childList: View) : RecyclerView.ViewHolder(childList) {
        init {

            itemView.tvChildAge.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    open(this@ChildListViewHolder)
                }
            })
            itemView.ivChildAge.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    open(this@ChildListViewHolder)
                }
            })



        }

        private fun open(holder: ChildListViewHolder) {

            holder.showAgeMenu()
        }


        /**
         * Builds an age menu anchored at the arrow icon and attaches the selection listener that
         * writes the pick into this row's model.
         */
        private fun showAgeMenu() {
            val ageMenu = TravelDetailChildAgeMenu(activity, itemView.ivChildAge)

            ageMenu?.setCategorySelectedListener(object : TravelDetailChildAgeAdapter.TravelDropDownMenuListener {

                // Offline, an alert shows, nothing is stored and the menu stays open. Online, the
                // index is saved so bindChildList can restore the title on rebind, the age value
                // defaults to 0 when the entry is null, the label updates and the menu closes.
                override fun onAgeClicked(position: Int, child: ModelBookingDataSource?) {
                    val childRow = travellerDataList.getOrNull(adapterPosition) as ModelBookingDetailCollapsableList
                    if (!Connectivity.isConnected(activity)) {
                        DialogGetAwayAlert(activity, "", activity.getString(R.string.no_internet_connection), false).show()
                        return
                    }
                    childRow.dropDownSelectedPosition = position
                    childRow.childSelectedAge = child?.value ?: 0
                    itemView.tvChildAge.text = child?.title
                    ageMenu?.dismiss()
                }

            })
        }


    }

    // Holder for the adult section; its plus and minus act only when the row at adapterPosition is
    // a non-collapsable adults section.
    private inner class AdultViewHolder(adultView: View) : RecyclerView.ViewHolder(adultView), View.OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.ivMinus -> {

                    val model = travellerDataList.getOrNull(adapterPosition) as ModelBokingDetailConfig

                    if (!model.sectionCollapsable && model.sectionIdentifier.equals(EnumTravellerDetail.TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers)) {

                        val cv = itemView
                        // As with the children stepper, the count is read from the label;
                        // notifyItemChanged rebinds just this row, so the new count shows and the
                        // stepper is checked again against min and max.
                        val selectedAdult = cv.tvCount.text.toString().trim().toInt()
                        model.selectedItemCount = selectedAdult - 1
                        notifyItemChanged(adapterPosition)
                        dialog?.setTravellerDetailData()
                    }
                }
                R.id.ivPlus -> {
                    val model = travellerDataList.getOrNull(adapterPosition) as ModelBokingDetailConfig

                    if (!model.sectionCollapsable && model.sectionIdentifier.equals(EnumTravellerDetail.TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers)) {

                        val cv = itemView
                        val selectedAdult = cv.tvCount.text.toString().trim().toInt()

                        // The dialog is called after the model update so it sees the new adult
                        // count.
                        model.selectedItemCount = selectedAdult + 1
                        notifyItemChanged(adapterPosition)
                        dialog?.setTravellerDetailData()


                    }
                }
                else -> {
                }
            }

        }

        /**
         * Both icons share this holder as their listener, so onClick tells them apart by view id.
         */
        init {
            adultView.ivPlus.setOnClickListener(this)
            adultView.ivMinus.setOnClickListener(this)


        }
    }
}
