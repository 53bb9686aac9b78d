package com.zalmefen.connect.gamification.tripadvisor.reviews;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recent TripAdvisor reviews of an outlet, newest first as the server sends them.
 */
public class Reviews {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
