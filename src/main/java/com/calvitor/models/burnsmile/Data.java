package com.calvitor.models.burnsmile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of a burnsmile reply.
 */
public class Data {

    /**
     * Points spent by this call.
     */
    @SerializedName("points")
    @Expose
    private int points;
    /**
     * The user's smiles after this call.
     */
    @SerializedName("current_smiles")
    @Expose
    private int currentSmiles;

    public int getPoints() {
        return points;
    }

    public int getCurrentSmiles() {
        return currentSmiles;
    }
}
