package com.calvitor.models.userlatestearnbadgelevel;

import com.calvitor.models.getbadgesinfo.Unlockedbadge;
import com.calvitor.models.getlevelsinfo.Level;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of a userLatestEarnbadgeLevel reply. Either part is null when the user has earned no
 * badge or no level yet.
 */
public class Data {

    @SerializedName("badge")
    @Expose
    private Unlockedbadge badge;
    @SerializedName("level")
    @Expose
    private Level level;

    public Unlockedbadge getBadge() {
        return badge;
    }

    public Level getLevel() {
        return level;
    }
}
