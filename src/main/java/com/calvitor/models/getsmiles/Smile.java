package com.calvitor.models.getsmiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the smiles list.
 */
public class Smile {

    @SerializedName("reward_name")
    @Expose
    private String rewardName;
    /**
     * Separate from smilePoints. Nothing here links the two values.
     */
    @SerializedName("points")
    @Expose
    private int points;

    @SerializedName("smile_desc")
    @Expose
    private String smileDesc;
    @SerializedName("smile_points")
    @Expose
    private int smilePoints;
    /**
     * An int, not a boolean. A JSON number is expected, true or false makes Gson throw, and a
     * missing key gives 0.
     */
    @SerializedName("show_buy_button")
    @Expose
    private int showBuyButton;
    /**
     * Kept as raw text. No date format or time zone is assumed here, so callers must parse it
     * themselves.
     */
    @SerializedName("expiration_date")
    @Expose
    private String expirationDate;
    /**
     * Null when the entry has no "apiparams" key. Check it before calling
     * getApiparams().getAppActionId().
     */
    @SerializedName("apiparams")
    @Expose
    private Apiparams apiparams;

    /**
     * @return The apiparams
     */
    public Apiparams getApiparams() {
        return apiparams;
    }

    /**
     * @return The expirationDate
     */
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * @return The points
     */
    public int getPoints() {
        return points;
    }

    /**
     * @return The rewardName
     */
    public String getRewardName() {
        return rewardName;
    }

    /**
     * @return The showBuyButton
     */
    public int getShowBuyButton() {
        return showBuyButton;
    }

    /**
     * @return The smileDesc
     */
    public String getSmileDesc() {
        return smileDesc;
    }

    /**
     * @return The smilePoints
     */
    public int getSmilePoints() {
        return smilePoints;
    }

    /**
     * @param apiparams to set the apiparams
     */
    public void setApiparams(Apiparams apiparams) {
        this.apiparams = apiparams;
    }

    /**
     * @param expirationDate to set the expirationDate
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * @param points to set the points
     */
    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * @param rewardName to set the rewardName
     */
    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    /**
     * @param showBuyButton to set the showBuyButton
     */
    public void setShowBuyButton(int showBuyButton) {
        this.showBuyButton = showBuyButton;
    }

    /**
     * @param smileDesc to set the smileDesc
     */
    public void setSmileDesc(String smileDesc) {
        this.smileDesc = smileDesc;
    }

    /**
     * @param smilePoints to set the smilePoints
     */
    public void setSmilePoints(int smilePoints) {
        this.smilePoints = smilePoints;
    }

    @Override
    public String toString() {
        // Includes apiparams through its own toString, or null when absent.
        return "Smile{" +
                "rewardName='" + rewardName + '\'' +
                ", points=" + points +
                ", smileDesc='" + smileDesc + '\'' +
                ", smilePoints=" + smilePoints +
                ", showBuyButton=" + showBuyButton +
                ", expirationDate='" + expirationDate + '\'' +
                ", apiparams=" + apiparams +
                '}';
    }

}
