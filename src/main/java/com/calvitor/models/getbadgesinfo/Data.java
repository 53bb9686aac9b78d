/*
 * Holds the badge lists of a response, mapped by Gson from the JSON keys unlockedbadges and
 * lockedbadges, and GetBadgesInfo carries it in its data field.
 */
package com.calvitor.models.getbadgesinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    /**
     * Starts as an empty list, so a reply without this key still gives callers a list to loop
     * over.
     */
    @SerializedName("unlockedbadges")
    @Expose
    private List<Unlockedbadge> unlockedBadges = new ArrayList<>();

    @SerializedName("lockedbadges")
    @Expose
    private List<Lockedbadge> lockedBadges = new ArrayList<>();

    /**
     * @return The lockedBadges
     */
    public List<Lockedbadge> getLockedbadges() {
        // Returns the held list itself, so changes made through it change this object.
        return lockedBadges;
    }

    /**
     * @return The unlockedBadges
     */
    public List<Unlockedbadge> getUnlockedbadges() {
        return unlockedBadges;
    }

    /**
     * @param lockedBadges to set the lockedBadges
     */
    public void setLockedbadges(List<Lockedbadge> lockedBadges) {
        this.lockedBadges = lockedBadges;
    }

    /**
     * @param unlockedBadges to set the unlockedBadges
     */
    public void setUnlockedbadges(List<Unlockedbadge> unlockedBadges) {
        this.unlockedBadges = unlockedBadges;
    }

    @Override
    public String toString() {
        return "Data{" +
                "unlockedbadges=" + unlockedBadges +
                ", lockedbadges=" + lockedBadges +
                '}';
    }

}
