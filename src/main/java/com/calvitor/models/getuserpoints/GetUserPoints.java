package com.calvitor.models.getuserpoints;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to get_user_points: the points the user has earned in total.
 * Gson maps the whole reply onto it, cmd and success included.
 */
public class GetUserPoints {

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
