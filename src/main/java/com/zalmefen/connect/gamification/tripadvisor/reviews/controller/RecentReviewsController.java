package com.zalmefen.connect.gamification.tripadvisor.reviews.controller;

import com.google.gson.Gson;
import com.zalmefen.connect.gamification.tripadvisor.reviews.Reviews;

import org.json.JSONObject;

/**
 * Reads the recent-reviews reply of an outlet.
 */
public class RecentReviewsController {

    private static RecentReviewsController singletonInstance;

    public static synchronized RecentReviewsController getSingletonInstance() {
        if (singletonInstance == null) {
            singletonInstance = new RecentReviewsController();
        }
        return singletonInstance;
    }

    /**
     * The reviews of the reply ({"data": [{"title", "text", "rating_image_url"}, ...]}); data is
     * null when the reply has none.
     */
    public Reviews JsonParseRecentReviewsReponse(JSONObject response) {
        return new Gson().fromJson(response.toString(), Reviews.class);
    }
}
