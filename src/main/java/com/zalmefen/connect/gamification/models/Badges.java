/*
 * Plain data holder for one badge, with getters and setters and no other logic. It holds display
 * text in two name fields, an image URL, a locked flag and a smiles count. Nothing in this class
 * reads one field to set another, so every value stays exactly as the caller last set it.
 */
package com.zalmefen.connect.gamification.models;

public class Badges {


    private String desc;
    private String id;
    private String imageUrl;
    private String name;
    private String nameEn;
    /**
     * Boolean lock state, read through isLockedBadge; it is kept separately from
     * isLockedBadgeStart.
     */
    private boolean lockedBadge;

    private int currentSmiles;

    /**
     * Held as a String, not a boolean, and never converted or checked against lockedBadge here.
     */
    private String isLockedBadgeStart;


    public int getCurrentSmiles() {
        return currentSmiles;
    }


    public String getDesc() {
        return desc;
    }


    public String getId() {
        return id;
    }


    public String getImageUrl() {
        return imageUrl;
    }


    public String getIsLockedBadgeStart() {
        return isLockedBadgeStart;
    }


    public String getName() {
        return name;
    }


    public String getNameEn() {
        return nameEn;
    }


    public boolean isLockedBadge() {
        return lockedBadge;
    }


    public void setCurrentSmiles(int currentSmiles) {
        this.currentSmiles = currentSmiles;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public void setIsLockedBadgeStart(String isLockedBadgeStart) {
        this.isLockedBadgeStart = isLockedBadgeStart;
    }


    public void setLockedBadge(boolean lockedBadge) {
        this.lockedBadge = lockedBadge;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }


}
