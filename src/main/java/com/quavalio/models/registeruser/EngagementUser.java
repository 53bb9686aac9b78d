/*
 * Gathers a user's profile, location, activation flag, company key and push-banner styling through
 * setters and turns them into one JSON body with toJson. The setters only store their argument,
 * with no checks, so they can be called in any order and repeated; the last value wins. toJson
 * reads the fields at the moment it is called.
 */
package com.quavalio.models.registeruser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user registerEngagementUser sends. Field names in the JSON body follow the keys the app's
 * update call uses (firstname, lastname, phone_number, profile_image, ...); null values are left
 * out of the body.
 */
public class EngagementUser {

    private String firstName;
    private String lastName;
    private String userID;
    /**
     * A primitive, so it is false until setIsActive is called and is never dropped from the body
     * the way a null would be.
     */
    private boolean isActive;
    private String companyKey;
    private String phoneNumber;
    private String country;
    /**
     * Kept as text, so longitude and latitude go out as JSON strings, not numbers.
     */
    private String longitude;
    private String latitude;
    private String email;
    private String pushNotificationHeaderBackgroundColor;
    private String pushNotificationHeaderTitleTextColor;
    private String pushNotificationHeaderBodyTextColor;
    private String pushNotificationHeaderImage;
    /**
     * Like isActive, this defaults to false and is written on every toJson call.
     */
    private boolean pushBannerIconHidden;
    private String imagesDirectoryName;
    private String profileImageURL;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * userID is sent under user_id, the same key the SDK's update, token and seen calls add at the
     * top level of their bodies.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPushNotificationHeaderBackgroundColor(String color) {
        this.pushNotificationHeaderBackgroundColor = color;
    }

    public void setPushNotificationHeaderTitleTextColor(String color) {
        this.pushNotificationHeaderTitleTextColor = color;
    }

    public void setPushNotificationHeaderBodyTextColor(String color) {
        this.pushNotificationHeaderBodyTextColor = color;
    }

    public void setPushNotificationHeaderImage(String imageName) {
        this.pushNotificationHeaderImage = imageName;
    }

    public void setPushBannerIconHidden(boolean hidden) {
        this.pushBannerIconHidden = hidden;
    }

    public void setImagesDirectoryName(String directoryName) {
        this.imagesDirectoryName = directoryName;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    /**
     * Builds a fresh JSONObject on each call, so later setter calls change only the next result,
     * not one already returned.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user_id", userID);
        json.put("firstname", firstName);
        json.put("lastname", lastName);
        json.put("email", email);
        json.put("phone_number", phoneNumber);
        json.put("country", country);
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        json.put("profile_image", profileImageURL);
        // The two boolean fields are the only keys present in every body, whatever the setters
        // were given.
        json.put("is_active", isActive);
        json.put("company_key", companyKey);
        // The three color values are sent exactly as passed in; no format is checked here.
        json.put("push_notification_header_background_color", pushNotificationHeaderBackgroundColor);
        json.put("push_notification_header_title_text_color", pushNotificationHeaderTitleTextColor);
        json.put("push_notification_header_body_text_color", pushNotificationHeaderBodyTextColor);
        json.put("push_notification_header_image", pushNotificationHeaderImage);
        json.put("push_banner_icon_hidden", pushBannerIconHidden);
        json.put("images_directory_name", imagesDirectoryName);
        return json;
    }
}
