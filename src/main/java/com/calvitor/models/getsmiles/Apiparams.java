package com.calvitor.models.getsmiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Nested object read from each Smile's "apiparams" key.
 */
public class Apiparams {

    /**
     * A primitive: a missing key gives 0, the same as an explicit 0.
     */
    @SerializedName("app_action_id")
    @Expose
    private int appActionId;
    @SerializedName("app_action_name")
    @Expose
    private String appActionName;

    /**
     * Free text. No set of allowed values is enforced here.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Also defaults to 0 when absent. A quoted number such as "3" still parses, but other text
     * makes Gson throw.
     */
    @SerializedName("vip_group_id")
    @Expose
    private int vipGroupId;

    /**
     * @return The appActionId
     */
    public int getAppActionId() {
        return appActionId;
    }

    /**
     * @return The appActionName
     */
    public String getAppActionName() {
        return appActionName;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @return The vip group id
     */
    public int getVipGroupId() {
        return vipGroupId;
    }

    /**
     * @param appActionId to set the appActionId
     */
    public void setAppActionId(int appActionId) {
        this.appActionId = appActionId;
    }

    /**
     * @param appActionName to set the appActionName
     */
    public void setAppActionName(String appActionName) {
        this.appActionName = appActionName;
    }

    /**
     * @param type to set the type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param vipGroupId to set the vip group id
     */
    public void setVipGroupId(int vipGroupId) {
        this.vipGroupId = vipGroupId;
    }

    @Override
    public String toString() {
        return "Apiparams{" +
                "appActionId=" + appActionId +
                ", appActionName='" + appActionName + '\'' +
                ", type='" + type + '\'' +
                ", vipGroupId=" + vipGroupId +
                '}';
    }

}
