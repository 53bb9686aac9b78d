/*
 * Gson model of one choice inside a FilterSection, also Serializable so it can be passed between
 * screens. Only key and is_selected have setters. The filter screen toggles the selection and can
 * rewrite the key, while every other field stays as parsed. Keys missing from the reply keep Java
 * defaults: null for strings, false and 0 for the primitives.
 */
package com.zalmefen.getaways.models.filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A filter choice; selected ones go out as api_param_name[] = [key, ...]. The price-range option
 * carries min_range, max_range and currency instead.
 */
public class Option implements Serializable {
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("api_param_name")
    @Expose
    private String api_param_name;
    /**
     * This defaults to an empty string when the reply omits key. An explicit JSON null still
     * replaces it with null.
     */
    @SerializedName("key")
    @Expose
    private String key = "";
    /**
     * This is false until the reply or set_selected marks the option.
     */
    @SerializedName("is_selected")
    @Expose
    private boolean is_selected;
    /**
     * These are 0 for ordinary chip options. Only the price-range option fills them.
     */
    @SerializedName("min_range")
    @Expose
    private long min_range;
    @SerializedName("max_range")
    @Expose
    private long max_range;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * The unselected and selected images let a chip change its picture when is_selected flips.
     */
    @SerializedName("image_url")
    @Expose
    private String image_url;
    @SerializedName("image_url_selected")
    @Expose
    private String image_url_selected;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getApi_param_name() {
        return api_param_name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The accessor names mirror the snake_case field rather than JavaBean isSelected or
     * setSelected.
     */
    public boolean is_selected() {
        return is_selected;
    }

    public void set_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public long getMin_range() {
        return min_range;
    }

    public long getMax_range() {
        return max_range;
    }

    public String getCurrency() {
        return currency;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getImage_url_selected() {
        return image_url_selected;
    }
}
