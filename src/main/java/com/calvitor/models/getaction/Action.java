package com.calvitor.models.getaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One action that earns points: the verb the app reports it under, the button id sent back with
 * add_smile and the points it earns. Points and button id are kept as text, as the app passes
 * them on unchanged.
 */
public class Action {

    @SerializedName("button_id")
    @Expose
    private String buttonId;
    @SerializedName("verb")
    @Expose
    private String verb;
    @SerializedName("points")
    @Expose
    private String points;

    public String getButtonId() {
        return buttonId;
    }

    public String getVerb() {
        return verb;
    }

    public String getPoints() {
        return points;
    }
}
