package com.zalmefen.connect.gamification.tripadvisor.reviews;

import com.google.gson.annotations.SerializedName;

/**
 * One TripAdvisor review of an outlet: its title, text and the image of its rating.
 */
public class Data {

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("rating_image_url")
    private String ratingImageUrl;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getRatingImageUrl() {
        return ratingImageUrl;
    }
}
