package com.zalmefen.getaways.models.filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One block of the filter screen (EnumFiltersSectionIdentifiers): hotel name search, price range,
 * star rating or a chip list of options.
 */
public class FilterSection {
    @SerializedName("section_identifier")
    @Expose
    private String section_identifier;
    @SerializedName("section_name")
    @Expose
    private String section_name;
    @SerializedName("number_of_filters_options_visible")
    @Expose
    private Integer number_of_filters_options_visible;
    @SerializedName("options")
    @Expose
    private ArrayList<Option> options = new ArrayList<>();

    public String getSection_identifier() {
        return section_identifier;
    }

    public String getSection_name() {
        return section_name;
    }

    public Integer getNumber_of_filters_options_visible() {
        return number_of_filters_options_visible;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }
}
