/*
 * Gson fills the three lists from one reply. Each starts empty, so its getter returns an empty
 * list rather than null when its key is missing.
 */
package com.calvitor.models.getbadgesandlevels;

import com.calvitor.models.getbadgesinfo.Lockedbadge;
import com.calvitor.models.getbadgesinfo.Unlockedbadge;
import com.calvitor.models.getlevelsinfo.Level;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of a get_badges_and_levels reply, with the entries of getbadgesinfo and getlevelsinfo.
 */
public class Data {

    /**
     * Gson matches the SerializedName value, not the field name, so a field can be renamed but its
     * key string must stay as the server sends it.
     */
    @SerializedName("unlockedbadges")
    @Expose
    private List<Unlockedbadge> unlockedBadges = new ArrayList<>();
    @SerializedName("lockedbadges")
    @Expose
    private List<Lockedbadge> lockedBadges = new ArrayList<>();
    @SerializedName("levels")
    @Expose
    private List<Level> levels = new ArrayList<>();

    public List<Unlockedbadge> getUnlockedbadges() {
        return unlockedBadges;
    }

    public List<Lockedbadge> getLockedbadges() {
        return lockedBadges;
    }

    public List<Level> getLevels() {
        return levels;
    }
}
