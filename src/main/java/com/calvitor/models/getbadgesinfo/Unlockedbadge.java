package com.calvitor.models.getbadgesinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One earned badge. It has the same keys as Lockedbadge except current_smiles, so that key is
 * ignored here if the server sends it.
 */
public class Unlockedbadge {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    /**
     * A String like Lockedbadge's badgeId, so ids from both lists can be compared with equals.
     */
    @SerializedName("badge_id")
    @Expose
    private String badgeId;

    @SerializedName("desc")
    @Expose
    private String desc;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    /**
     * @return The badgeId
     */
    public String getBadgeId() {
        return badgeId;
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
     * Null fields print inside quotes, e.g. desc='null', not as a bare null.
     */
    @Override
    public String toString() {
        return "Unlockedbadge{" +
                "name='" + name + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", badgeId='" + badgeId + '\'' +
                ", desc='" + desc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
