package com.calvitor.models.getlevelsinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One level entry. Point counts are kept as strings, while the smile count and latest-level value
 * are ints.
 */
public class Level {

    /**
     * A String, not a number: a JSON 1500 is read as "1500". Callers must parse it, and
     * Integer.parseInt throws on null, empty or non-numeric text.
     */
    @SerializedName("level_total_points")
    @Expose
    private String levelTotalPoints;
    /**
     * Same form as the total. To get a ratio, parse both first: with ints, 300 / 1500 gives 0, so
     * divide as double to get 0.2.
     */
    @SerializedName("level_earned_points")
    @Expose
    private String levelEarnedPoints;
    /**
     * An int, not a boolean, so the JSON must send a number. A JSON true or false here makes Gson
     * throw, and a missing key gives 0.
     */
    @SerializedName("is_latest_level_earn")
    @Expose
    private int isLatestLevelEarn;
    @SerializedName("level_title")
    @Expose
    private String levelTitle;

    @SerializedName("level_sub_title")
    @Expose
    private String levelSubTitle;

    @SerializedName("level_name")
    @Expose
    private String levelName;

    @SerializedName("name_en")
    @Expose
    private String nameEn;
    /**
     * May be null when the key is missing. toString then shows levelDesc='null'.
     */
    @SerializedName("level_desc")
    @Expose
    private String levelDesc;

    /**
     * @return The levelName
     */
    public String getLevelName() {
        return levelName;
    }

    /**
     * @return The nameEn
     */
    public String getNameEn() {
        return nameEn;
    }

    /**
     * Fields are declared between getters. Gson maps them by annotation, not by position, so
     * moving them changes nothing.
     */
    @SerializedName("level_id")
    @Expose
    private String levelId;
    /**
     * Stored as the raw string received, with no parsing here.
     */
    @SerializedName("level_img")
    @Expose
    private String levelImg;

    /**
     * An absent or null key gives 0, which cannot be told apart from a real 0.
     */
    @SerializedName("current_smiles")
    @Expose
    private int currentSmiles;

    /**
     * @return The currentSmiles
     */
    public int getCurrentSmiles() {
        return currentSmiles;
    }

    /**
     * @return The isLatestLevelEarn
     */
    public int getIsLatestLevelEarn() {
        return isLatestLevelEarn;
    }

    /**
     * @return The levelDesc
     */
    public String getLevelDesc() {
        return levelDesc;
    }

    /**
     * @return The levelEarnedPoints
     */
    public String getLevelEarnedPoints() {
        return levelEarnedPoints;
    }

    /**
     * @return The levelId
     */
    public String getLevelId() {
        return levelId;
    }

    /**
     * @return The levelImg
     */
    public String getLevelImg() {
        return levelImg;
    }

    /**
     * @return The levelSubTitle
     */
    public String getLevelSubTitle() {
        return levelSubTitle;
    }

    /**
     * @return The levelTitle
     */
    public String getLevelTitle() {
        return levelTitle;
    }

    /**
     * @return The levelTotalPoints
     */
    public String getLevelTotalPoints() {
        return levelTotalPoints;
    }

    /**
     * @param currentSmiles to set the currentSmiles
     */
    public void setCurrentSmiles(int currentSmiles) {
        this.currentSmiles = currentSmiles;
    }

    /**
     * @param isLatestLevelEarn to set the isLatestLevelEarn
     */
    public void setIsLatestLevelEarn(int isLatestLevelEarn) {
        this.isLatestLevelEarn = isLatestLevelEarn;
    }

    /**
     * @param levelDesc to set the levelDesc
     */
    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    /**
     * @param levelEarnedPoints to set the levelEarnedPoints
     */
    public void setLevelEarnedPoints(String levelEarnedPoints) {
        this.levelEarnedPoints = levelEarnedPoints;
    }

    /**
     * @param levelId to set the levelId
     */
    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    /**
     * @param levelImg to set the levelImg
     */
    public void setLevelImg(String levelImg) {
        this.levelImg = levelImg;
    }

    /**
     * @param levelName to set the levelName
     */
    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * @param levelSubTitle to set the levelSubTitle
     */
    public void setLevelSubTitle(String levelSubTitle) {
        this.levelSubTitle = levelSubTitle;
    }

    /**
     * @param levelTitle to set the levelTitle
     */
    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    /**
     * @param levelTotalPoints to set the levelTotalPoints
     */
    public void setLevelTotalPoints(String levelTotalPoints) {
        this.levelTotalPoints = levelTotalPoints;
    }

    /**
     * @param nameEn to set the nameEn
     */
    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    @Override
    public String toString() {
        return "Level{" +
                "levelTotalPoints='" + levelTotalPoints + '\'' +
                ", levelEarnedPoints='" + levelEarnedPoints + '\'' +
                ", isLatestLevelEarn=" + isLatestLevelEarn +
                ", levelTitle='" + levelTitle + '\'' +
                ", levelSubTitle='" + levelSubTitle + '\'' +
                ", levelName='" + levelName + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", levelDesc='" + levelDesc + '\'' +
                ", levelId='" + levelId + '\'' +
                ", levelImg='" + levelImg + '\'' +
                ", currentSmiles=" + currentSmiles +
                '}';
    }
}
