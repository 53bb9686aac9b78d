package com.calvitor.models.getbadgesinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One badge not yet earned. Unlike Unlockedbadge it also carries current_smiles.
 */
public class Lockedbadge {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Separate from name, and either one may be null on its own.
     */
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    @SerializedName("desc")
    @Expose
    private String desc;

    /**
     * Stored exactly as received, with no URL parsing or checking here.
     */
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    /**
     * Kept as a String, so a numeric badge_id such as 7 arrives as "7". Compare ids with equals,
     * not ==.
     */
    @SerializedName("badge_id")
    @Expose
    private String badgeId;

    /**
     * A primitive int, so an absent or null key gives 0. Gson still parses a quoted number such as
     * "40", but non-numeric text makes it throw.
     */
    @SerializedName("current_smiles")
    @Expose
    private int currentSmiles;

    /**
     * @return The badgeId
     */
    public String getBadgeId() {
        return badgeId;
    }

    /**
     * @return The currentSmiles
     */
    public int getCurrentSmiles() {
        return currentSmiles;
    }

    /**
     * @return The desc
     */
    public String getDesc() {
        return desc;
    }


    /**
     * @return The image_url
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The name in English
     */
    public String getNameEn() {
        return nameEn;
    }

    /**
     * @param badgeId to set the badgeId
     */
    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }

    /**
     * @param currentSmiles to set the currentSmiles
     */
    public void setCurrentSmiles(int currentSmiles) {
        this.currentSmiles = currentSmiles;
    }

    /**
     * @param desc to set the desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }


    /**
     * @param imageUrl to set the image_url
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @param name to set the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param nameEn to set the name in English
     */
    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    /**
     * Null fields print inside quotes, e.g. name='null'.
     */
    @Override
    public String toString() {
        return "Lockedbadge{" +
                "name='" + name + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", desc='" + desc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", badgeId='" + badgeId + '\'' +
                ", currentSmiles=" + currentSmiles +
                '}';
    }

}
