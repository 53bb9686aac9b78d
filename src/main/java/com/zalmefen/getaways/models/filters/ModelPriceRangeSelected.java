/*
 * A Serializable holder for the price range chosen on the filter screen, so it can pass through
 * Intents or Bundles. The constructor and setters store values exactly as given. Nothing orders
 * the minimum and maximum or bounds them by the option's min_range and max_range.
 */
package com.zalmefen.getaways.models.filters;

import java.io.Serializable;

/**
 * The chosen price range; sent as selected_min_range and selected_max_range. (0, 0) means none
 * chosen yet.
 */
public class ModelPriceRangeSelected implements Serializable {
    /**
     * This is the request parameter name the range is sent under.
     */
    private String apiParamName;
    private long minValueSelected;
    private long maxValueSelected;

    /**
     * The values are stored unchanged. For example, (name, 0, 0) yields the unchosen state
     * described above.
     */
    public ModelPriceRangeSelected(String apiParamName, long minValueSelected, long maxValueSelected) {
        this.apiParamName = apiParamName;
        this.minValueSelected = minValueSelected;
        this.maxValueSelected = maxValueSelected;
    }

    public String getApiParamName() {
        return apiParamName;
    }

    public void setApiParamName(String apiParamName) {
        this.apiParamName = apiParamName;
    }

    public long getMinValueSelected() {
        return minValueSelected;
    }

    public void setMinValueSelected(long minValueSelected) {
        this.minValueSelected = minValueSelected;
    }

    public long getMaxValueSelected() {
        return maxValueSelected;
    }

    public void setMaxValueSelected(long maxValueSelected) {
        this.maxValueSelected = maxValueSelected;
    }
}
