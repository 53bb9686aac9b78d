/*
 * Wraps the list of Level objects that Gson reads from the levels key of a levels reply.
 */
package com.calvitor.models.getlevelsinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    /**
     * Empty by default, so a reply without the key gives an empty list rather than null.
     */
    @SerializedName("levels")
    @Expose
    private List<Level> levels = new ArrayList<Level>();

    /**
     * @return The levels
     */
    public List<Level> getLevels() {
        return levels;
    }

    /**
     * @param levels to set the levels
     */
    public void setLevels(List<Level> levels) {
        this.levels = levels;
    }

    @Override
    public String toString() {
        return "Data{" +
                "levels=" + levels +
                '}';
    }
}
