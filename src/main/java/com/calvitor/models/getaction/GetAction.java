package com.calvitor.models.getaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to get_action: the actions that earn points, each tied to a button id.
 * Gson maps the whole reply onto it, cmd and success included.
 */
public class GetAction {

    @SerializedName("cmd")
    @Expose
    private String cmd;
    /**
     * Sent as "true" or "false"; Gson reads the string as a boolean.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getCmd() {
        return cmd;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
