package com.calvitor.models.getuserpoints;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of a get_user_points reply.
 */
public class Data {

    /**
     * All points earned so far; spending smiles does not lower it.
     */
    @SerializedName("points")
    @Expose
    private int points;

    public int getPoints() {
        return points;
    }
}
