/*
 * Gson model of the /filters reply. Its data holds the list of FilterSection blocks. There are
 * only getters, so the object is read-only after parsing. getData and getFilter_sections return
 * null when the reply lacks those keys.
 */
package com.zalmefen.getaways.models.filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of /filters.
 */
public class FilterResponse {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("filter_sections")
        @Expose
        private ArrayList<FilterSection> filter_sections;

        /**
         * The list itself is returned, not a copy, so changes made through it affect this
         * response.
         */
        public ArrayList<FilterSection> getFilter_sections() {
            return filter_sections;
        }
    }
}
