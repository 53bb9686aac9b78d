package com.calvitor.models.getuseraction;

import com.calvitor.models.getaction.Action;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of a get_user_action reply: the actions credited to the user, oldest first.
 */
public class Data {

    @SerializedName("actions")
    @Expose
    private List<Action> actions = new ArrayList<Action>();

    public List<Action> getActions() {
        return actions;
    }
}
