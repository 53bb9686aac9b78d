package com.calvitor.models.addsmile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of a addsmile reply.
 */
public class Data {

    /**
     * Points credited by this call.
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
