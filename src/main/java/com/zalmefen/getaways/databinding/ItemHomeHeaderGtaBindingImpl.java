/*
 * Binds the home header row: four text views for destination, dates, guests and search inside a
 * RelativeLayout root. The text comes from three objects held in static fields of
 * FilterUserConfiguration. Hints, start icons and the search label come from the UI config inside
 * the config variable. Setters and change callbacks set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits and refreshes only the views whose mask they
 * hit. Clicks on each text view reach _internalCallbackOnClick with a source id, which picks one
 * method of the click handler variable.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;

public class ItemHomeHeaderGtaBindingImpl extends ItemHomeHeaderGtaBinding implements com.zalmefen.getaways.generated.callback.OnClickListener.Listener {

    /**
     * Both lookup tables are null because there are no included layouts and no id-only views, so
     * mapBindings finds every bound view through its binding tag.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // pending binding bits, see the flag mapping at the end of the class
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * There is one click listener per text view, and each carries a fixed source id from 1 to 4
     * that _internalCallbackOnClick maps to a handler method.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks root and returns an array of the five bound views, with index 0 being the
     * root RelativeLayout; the private constructor then casts each entry into place.
     */
    public ItemHomeHeaderGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHomeHeaderGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 5 is the number of observable slots (ids 0 to 4 in onFieldChange), not the view
        // count given to mapBindings, although both happen to be 5.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate each view.
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.tvDestination.setTag(null);
        this.tvPersons.setTag(null);
        this.tvSearch.setTag(null);
        // Tags the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 2);
        // Sets only the full-rebind bit 0x400, so the first executeBindings runs every block and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x400 is part of every mask in
                // executeBindings, so other bits add nothing once it is set. The field starts at
                // -1 (all bits), but the constructor overwrites it here.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after any setter or change notification until executeBindings clears the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id and returns false for an id this layout does not declare, so the
        // caller can tell the variable was not taken.
        if (BR.activityHomeClickHandler == variableId) {
            setActivityHomeClickHandler((com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler) variable);
        }
        else if (BR.modelHomeMainBookingSearch == variableId) {
            setModelHomeMainBookingSearch((com.zalmefen.getaways.models.home.ModelHomeMainBookingSearch) variable);
        }
        else if (BR.config == variableId) {
            setConfig((com.zalmefen.getaways.models.configurationdata.ModelConfigurationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivityHomeClickHandler(@Nullable com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler ActivityHomeClickHandler) {
        // Bit 0x20 is in no mask in executeBindings. The handler is read at click time in
        // _internalCallbackOnClick, so the rebind changes no view for it.
        this.mActivityHomeClickHandler = ActivityHomeClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.activityHomeClickHandler);
        super.requestRebind();
    }
    @Override
    public void setModelHomeMainBookingSearch(@Nullable com.zalmefen.getaways.models.home.ModelHomeMainBookingSearch ModelHomeMainBookingSearch) {
        // Only stores the reference: executeBindings reads nothing from this variable, so no dirty
        // bit is set and no rebind is requested.
        this.mModelHomeMainBookingSearch = ModelHomeMainBookingSearch;
    }
    @Override
    public void setConfig(@Nullable com.zalmefen.getaways.models.configurationdata.ModelConfigurationData Config) {
        // Bit 0x40 falls in mask 0x450, so the next pass re-reads the UI config from this object
        // and refreshes all hints, icons and the search label.
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Slots 0 to 2 hold the static
        // FilterUserConfiguration objects and slot 4 holds the UI config; an unmatched slot
        // returns false, meaning nothing was marked.
        switch (localFieldId) {
            case 0 :
                return onChangeModelSearchResult((com.zalmefen.getaways.models.ModelSearchResult) object, fieldId);
            case 1 :
                return onChangeModelTraveller((com.zalmefen.getaways.models.filteruserconfiguration.FilterUserTraveller) object, fieldId);
            case 2 :
                return onChangeModelTravellerTime((com.zalmefen.getaways.models.filteruserconfiguration.FilterUserTraverllerTime) object, fieldId);
            case 3 :
                return onChangeModelHomeMainBookingSearch((com.zalmefen.getaways.models.home.ModelHomeMainBookingSearch) object, fieldId);
            case 4 :
                return onChangeConfigModelConfigurationUiConfig((com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelSearchResult(com.zalmefen.getaways.models.ModelSearchResult ModelSearchResult, int fieldId) {
        // A whole-object change sets 0x1 and a title change sets 0x80. Both fall in mask 0x481, so
        // either way the title is re-read and tvDestination is refreshed; any other property
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTraveller(com.zalmefen.getaways.models.filteruserconfiguration.FilterUserTraveller ModelTraveller, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // For example, a travelerHomeText notification sets 0x100. Since 0x100 & 0x502 is nonzero,
        // the next pass re-reads the text and sets it on tvPersons.
        if (fieldId == BR.travelerHomeText) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTravellerTime(com.zalmefen.getaways.models.filteruserconfiguration.FilterUserTraverllerTime ModelTravellerTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 0x200 falls in mask 0x604, which refreshes only tvDate's text; its hint and icon depend
        // on the UI config instead.
        if (fieldId == BR.dateDifferenceFormattedForCalender) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHomeMainBookingSearch(com.zalmefen.getaways.models.home.ModelHomeMainBookingSearch ModelHomeMainBookingSearch, int fieldId) {
        // Only whole-object changes count, and bit 0x8 is tested by none of the masks in
        // executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfigModelConfigurationUiConfig(com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig ConfigModelConfigurationUiConfig, int fieldId) {
        // Only whole-object changes count, so a single-property notification from the UI config
        // returns false and refreshes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so a change that arrives while views are
        // being set leaves fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.getaways.models.ModelSearchResult modelSearchResult = null;
        java.lang.String modelSearchResultTitle = null;
        java.lang.String configModelConfigurationUiConfigCalenderIcon = null;
        java.lang.String configModelConfigurationUiConfigHomeUnselectedDestinationTitle = null;
        java.lang.String configModelConfigurationUiConfigHomeSarchBtnTitle = null;
        java.lang.String configModelConfigurationUiConfigHomeUnselectedGuestTitle = null;
        com.zalmefen.getaways.models.filteruserconfiguration.FilterUserTraveller modelTraveller = null;
        java.lang.String configModelConfigurationUiConfigGuestIcon = null;
        com.zalmefen.getaways.models.configurationdata.ModelConfigurationData config = mConfig;
        java.lang.String configModelConfigurationUiConfigDestinationIcon = null;
        java.lang.String modelTravellerTravelerHomeText = null;
        java.lang.String filterUserTravellerTimeDateDifferenceFormattedForCalender = null;
        com.zalmefen.getaways.models.filteruserconfiguration.FilterUserTraverllerTime filterUserTravellerTime = null;
        java.lang.String configModelConfigurationUiConfigHomeUnselectedCheckInOutDateTitle = null;
        com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig configModelConfigurationUiConfig = null;

        // 0x481 combines the full-rebind bit 0x400, the title bit 0x80 and the object bit 0x1.
        if ((dirtyFlags & 0x481L) != 0) {

                // read FilterUserConfiguration.modelSearchResult
                modelSearchResult = com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration.modelSearchResult;
                // Slot 0 is re-registered on every pass that runs this block, so a new object in
                // the static field is observed from then on. A replacement is noticed only when
                // one of this mask's bits triggers a pass.
                updateRegistration(0, modelSearchResult);

                // A null result leaves the title null, and that null is what tvDestination is
                // given below.
                if (modelSearchResult != null) {
                    // read modelSearchResult.title
                    modelSearchResultTitle = modelSearchResult.getTitle();
                }
        }
        // 0x502 combines 0x400, the travelerHomeText bit 0x100 and the object bit 0x2.
        if ((dirtyFlags & 0x502L) != 0) {

                // read FilterUserConfiguration.modelTraveller
                modelTraveller = com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration.modelTraveller;
                updateRegistration(1, modelTraveller);

                if (modelTraveller != null) {
                    // read modelTraveller.travelerHomeText
                    modelTravellerTravelerHomeText = modelTraveller.getTravelerHomeText();
                }
        }
        // 0x604 combines 0x400, the dateDifferenceFormattedForCalender bit 0x200 and the object
        // bit 0x4.
        if ((dirtyFlags & 0x604L) != 0) {

                // read FilterUserConfiguration.filterUserTravellerTime
                filterUserTravellerTime = com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration.filterUserTravellerTime;
                updateRegistration(2, filterUserTravellerTime);

                if (filterUserTravellerTime != null) {
                    // read filterUserTravellerTime.dateDifferenceFormattedForCalender
                    filterUserTravellerTimeDateDifferenceFormattedForCalender = filterUserTravellerTime.getDateDifferenceFormattedForCalender();
                }
        }
        // 0x450 combines 0x400, the config variable bit 0x40 and the UI config object bit 0x10.
        // Unlike the three blocks above, this object comes from the config variable, not from a
        // static field.
        if ((dirtyFlags & 0x450L) != 0) {

                if (config != null) {
                    // read config.getModelConfigurationUiConfig()
                    configModelConfigurationUiConfig = config.getModelConfigurationUiConfig();
                }
                // Runs even when config or its UI config is null, so slot 4 always follows
                // whatever the current config holds.
                updateRegistration(4, configModelConfigurationUiConfig);

                if (configModelConfigurationUiConfig != null) {
                    // read configModelConfigurationUiConfig.calenderIcon
                    configModelConfigurationUiConfigCalenderIcon = configModelConfigurationUiConfig.getCalenderIcon();
                    // read configModelConfigurationUiConfig.homeUnselectedDestinationTitle
                    configModelConfigurationUiConfigHomeUnselectedDestinationTitle = configModelConfigurationUiConfig.getHomeUnselectedDestinationTitle();
                    // read configModelConfigurationUiConfig.homeSarchBtnTitle
                    configModelConfigurationUiConfigHomeSarchBtnTitle = configModelConfigurationUiConfig.getHomeSarchBtnTitle();
                    // read configModelConfigurationUiConfig.homeUnselectedGuestTitle
                    configModelConfigurationUiConfigHomeUnselectedGuestTitle = configModelConfigurationUiConfig.getHomeUnselectedGuestTitle();
                    // read configModelConfigurationUiConfig.guestIcon
                    configModelConfigurationUiConfigGuestIcon = configModelConfigurationUiConfig.getGuestIcon();
                    // read configModelConfigurationUiConfig.destinationIcon
                    configModelConfigurationUiConfigDestinationIcon = configModelConfigurationUiConfig.getDestinationIcon();
                    // read configModelConfigurationUiConfig.homeUnselectedCheckInOutDateTitle
                    configModelConfigurationUiConfigHomeUnselectedCheckInOutDateTitle = configModelConfigurationUiConfig.getHomeUnselectedCheckInOutDateTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x450L) != 0) {

            // A TextView shows its hint only while it has no text, so the check-in/out title is
            // visible until the formatted date range is set further down.
            this.tvDate.setHint(configModelConfigurationUiConfigHomeUnselectedCheckInOutDateTitle);
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setIconStart(this.tvDate, configModelConfigurationUiConfigCalenderIcon, null);
            this.tvDestination.setHint(configModelConfigurationUiConfigHomeUnselectedDestinationTitle);
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setIconStart(this.tvDestination, configModelConfigurationUiConfigDestinationIcon, null);
            this.tvPersons.setHint(configModelConfigurationUiConfigHomeUnselectedGuestTitle);
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setIconStart(this.tvPersons, configModelConfigurationUiConfigGuestIcon, null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSearch, configModelConfigurationUiConfigHomeSarchBtnTitle);
        }
        // Only the full-rebind bit attaches the listeners. The callbacks are final and read the
        // handler at click time, so they never need reattaching.
        if ((dirtyFlags & 0x400L) != 0) {

            // tvDate gets id 2, tvDestination 1, tvPersons 3 and tvSearch 4, matching the cases in
            // _internalCallbackOnClick.
            this.tvDate.setOnClickListener(mCallback2);
            this.tvDestination.setOnClickListener(mCallback1);
            this.tvPersons.setOnClickListener(mCallback3);
            this.tvSearch.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, filterUserTravellerTimeDateDifferenceFormattedForCalender);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDestination, modelSearchResultTitle);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersons, modelTravellerTravelerHomeText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler mActivityHomeClickHandler = this.mActivityHomeClickHandler;

        // Each id calls one handler method, and an id outside 1 to 4 is ignored. The handler was
        // copied to a local first, so a setter on another thread cannot clear it between the null
        // check and the call; with no handler, a click does nothing.
        switch(sourceId) {
            case 1: {
                if (mActivityHomeClickHandler != null) {
                    mActivityHomeClickHandler.onSearchDestinationSelectionClick();
                }
                break;
            }
            case 2: {
                if (mActivityHomeClickHandler != null) {
                    mActivityHomeClickHandler.onDateSelectionClick();
                }
                break;
            }
            case 3: {
                if (mActivityHomeClickHandler != null) {
                    mActivityHomeClickHandler.onPersonSelectionClick();
                }
                break;
            }
            case 4: {
                if (mActivityHomeClickHandler != null) {
                    mActivityHomeClickHandler.onSearchClick();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): modelSearchResult._all
        flag 1 (0x2L): modelTraveller._all
        flag 2 (0x4L): modelTravellerTime._all
        flag 3 (0x8L): modelHomeMainBookingSearch._all
        flag 4 (0x10L): configModelConfigurationUiConfig._all
        flag 5 (0x20L): activityHomeClickHandler
        flag 6 (0x40L): config
        flag 7 (0x80L): modelSearchResult.title
        flag 8 (0x100L): modelTraveller.travelerHomeText
        flag 9 (0x200L): modelTravellerTime.dateDifferenceFormattedForCalender
        flag 10 (0x400L): null
    flag mapping end*/
}
