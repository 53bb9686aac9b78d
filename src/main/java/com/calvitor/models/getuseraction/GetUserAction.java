package com.calvitor.models.getuseraction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to get_user_action: the actions the user has been credited for.
 * Gson maps the whole reply onto it, cmd and success included.
 */
public class GetUserAction {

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
