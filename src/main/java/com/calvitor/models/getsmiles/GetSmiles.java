package com.calvitor.models.getsmiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Responce class for GetSmiles
 */

@SuppressWarnings("WeakerAccess")
public class GetSmiles {

    /**
     * Not checked or used by this class.
     */
    @SerializedName("cmd")
    @Expose
    private String cmd;
    /**
     * A primitive, so a missing or null "success" reads as false, the same as a failed call.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @return The cmd
     */
    public String getCmd() {
        return cmd;
    }

    /**
     * Null when the response has no "data" key. Check it before reading smiles or counts.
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
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param cmd to set the cmd
     */
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * @return The success
     */
    public boolean isSuccess() {
        return success;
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
        // Prints nested smiles through Data.toString and Smile.toString.
        return "GetSmiles{" +
                "cmd='" + cmd + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

}
