/*
 * Gson fills this from the actions array of a get_action reply.
 */
package com.calvitor.models.getaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of a get_action reply.
 */
public class Data {

    /**
     * Stays an empty list, not null, when the reply has no actions key.
     */
    @SerializedName("actions")
    @Expose
    private List<Action> actions = new ArrayList<Action>();

    public List<Action> getActions() {
        return actions;
    }
}
