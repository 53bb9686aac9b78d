/*
 * Top-level reply for the badges call, filled by Gson from the JSON keys cmd, success, message and
 * data, where data is parsed into the Data class of this package. Setters allow building the same
 * shape by hand, and toString prints all four fields.
 */
package com.calvitor.models.getbadgesinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBadgesInfo {

    @SerializedName("cmd")
    @Expose
    private String cmd;
    /**
     * A primitive, so a reply without this key reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    /**
     * @return The cmd
     */
    public String getCmd() {
        return cmd;
    }

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Stays null when the key is missing, so check it before calling getLockedbadges or
     * getUnlockedbadges.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * @return The data
     */
    public Data getData() {
        return data;
    }

    /**
     * @return The success
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * @param cmd param
     */
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * @param data param
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * @param message param
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @param success param
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "GetBadgesInfo{" +
                "cmd='" + cmd + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
