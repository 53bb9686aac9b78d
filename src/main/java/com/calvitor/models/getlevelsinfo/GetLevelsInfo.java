package com.calvitor.models.getlevelsinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response class for GetLevelsInfo
 */

@SuppressWarnings("WeakerAccess")
public class GetLevelsInfo {

    /**
     * Not checked or used by this class.
     */
    @SerializedName("cmd")
    @Expose
    private String cmd;
    /**
     * A primitive, so a missing or null "success" reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when "data" is absent, even on success. Check it before reading the levels.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * @return The cmd
     */
    public String getCmd() {
        return cmd;
    }

    /**
     * @return The data
     */
    public Data getData() {
        return data;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return The success
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * @param cmd to set the cmd
     */
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * @param data to set the data
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * @param message to set the message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @param success to set the success
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // Prints the whole level list through Data.toString and Level.toString.
        return "GetLevelsInfo{" +
                "cmd='" + cmd + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
