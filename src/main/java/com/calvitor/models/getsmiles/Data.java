/*
 * Holds the smiles part of a reply, a list of Smile entries plus two counts, each mapped by Gson
 * from the snake_case key in its SerializedName.
 */
package com.calvitor.models.getsmiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    /**
     * Empty by default, so a missing key leaves it empty, while setSmiles may replace it with any
     * list.
     */
    @SerializedName("smiles")
    @Expose
    private List<Smile> smiles = new ArrayList<Smile>();

    /**
     * Ints default to 0, so a missing count reads the same as a real zero.
     */
    @SerializedName("current_smiles")
    @Expose
    private int currentSmiles;

    @SerializedName("expired_smiles")
    @Expose
    private int expiredSmiles;

    /**
     * @return The currentSmiles
     */
    public int getCurrentSmiles() {
        return currentSmiles;
    }

    /**
     * @return The expiredSmiles
     */
    public int getExpiredSmiles() {
        return expiredSmiles;
    }

    /**
     * @return The smiles
     */
    public List<Smile> getSmiles() {
        return smiles;
    }

    /**
     * @param currentSmiles to set the currentSmiles
     */
    public void setCurrentSmiles(int currentSmiles) {
        this.currentSmiles = currentSmiles;
    }

    /**
     * @param expiredSmiles to set the expiredSmiles
     */
    public void setExpiredSmiles(int expiredSmiles) {
        this.expiredSmiles = expiredSmiles;
    }

    /**
     * @param smiles to set the smiles
     */
    public void setSmiles(List<Smile> smiles) {
        this.smiles = smiles;
    }

    @Override
    public String toString() {
        // Lists each Smile through its own toString, then the two counts.
        return "Data{" +
                "smiles=" + smiles +
                ", currentSmiles=" + currentSmiles +
                ", expiredSmiles=" + expiredSmiles +
                '}';
    }

}
