/*
 * Holds the settings for a web-view screen and launches that screen by passing itself to
 * WebViewActivityBase as a Parcelable intent extra. Callers fill it through the setters and
 * appendKeyValuePair, then call presentViewController or pushViewController. Both launch methods
 * first check RootUtil and show a blocking DialogCommonError instead of launching when the device
 * is reported as rooted. The receiving activity rebuilds the object through CREATOR, so
 * writeToParcel and the Parcel constructor must stay in step field by field.
 */
package com.garravio;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class CuckooViewController implements Parcelable {
    private String email;
    private String apiKey;
    private String userKey;
    private String vipKey;
    private String firstName;
    private String lastName;
    private String appType;
    private String country;
    /**
     * Unset booleans and numbers travel through the parcel as false or 0, because writeToParcel
     * writes every field whether or not a setter was called.
     */
    private boolean appWithCompleteURL = false;
    private int splashImageResourceId;
    private int headerImageResourceId;
    private long splashInterval = 0;
    private String headerColor;
    private String headerTextColor;
    private String baseUrl;
    private String backButtonText;
    private boolean askLocationPremission = false;
    private boolean closeAppMessageShow = false;
    /**
     * Extra key-value pairs sent to the screen; this field is written with writeSerializable and
     * read back with readSerializable.
     */
    private HashMap<String, String> additionalParamsHashmap = new HashMap<>();
    private String stringQueryParams;

    public CuckooViewController() {
    }

    /**
     * The dialog can be closed neither by back press nor by tapping outside, so only one of its
     * buttons dismisses it.
     */
    private void showRootedDeviceDialog(Context context) {
        String message = context.getResources().getString(R.string.cuckoo_rooted_device_msg);
        DialogCommonError commonError = new DialogCommonError(context, message);
        commonError.setCancelable(false);
        commonError.setCanceledOnTouchOutside(false);
        commonError.show();
    }

    /**
     * The null check is needed because the Parcel constructor can leave the map null when null was
     * written. An existing key is overwritten, so appending ("k","1") then ("k","2") leaves k=2.
     */
    public void appendKeyValuePair(String key, String value) {
        if (additionalParamsHashmap == null) {
            additionalParamsHashmap = new HashMap<>();
        }
        additionalParamsHashmap.put(key, value);
    }

    /**
     * Returns the field itself, so changes by the caller show up in what this object later
     * parcels.
     */
    public HashMap<String, String> getAdditionalParamsHashmap() {
        return additionalParamsHashmap;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAppType() {
        return appType;
    }

    public String getBackButtonText() {
        return backButtonText;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public int getHeaderImageResourceId() {
        return headerImageResourceId;
    }

    public String getHeaderTextColor() {
        return headerTextColor;
    }

    public String getLastName() {
        return lastName;
    }

    public int getSplashImageResourceId() {
        return splashImageResourceId;
    }

    public long getSplashInterval() {
        return splashInterval;
    }

    public String getStringQueryParams() {
        return stringQueryParams;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getVipKey() {
        return vipKey;
    }

    public boolean isAppWithCompleteURL() {
        return appWithCompleteURL;
    }

    public boolean isAskLocationPremission() {
        return askLocationPremission;
    }

    public boolean isCloseAppMessageShow() {
        return closeAppMessageShow;
    }

    /**
     * Launches the configuration passed as controller, not this instance; a null context or
     * controller makes the call do nothing.
     */
    public void presentViewController(Context context, CuckooViewController controller) {
        if (context != null && controller != null) {
            // The root check comes first, so on a rooted device no activity is started.
            if (RootUtil.isDeviceRooted()) {
                showRootedDeviceDialog(context);
            } else {
                Intent intent = new Intent(context, WebViewActivityBase.class);
                // The extra key "cuckooViewController" is the name the receiving activity must use
                // to read the object back.
                intent.putExtra("cuckooViewController", controller);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same as presentViewController except for one extra, "isPush" set to "yes", which the
     * receiving activity can read to tell a push apart from a present.
     */
    public void pushViewController(Context context, CuckooViewController controller) {
        if (context != null && controller != null) {
            if (RootUtil.isDeviceRooted()) {
                showRootedDeviceDialog(context);
            } else {
                Intent intent = new Intent(context, WebViewActivityBase.class);
                intent.putExtra("cuckooViewController", controller);
                intent.putExtra("isPush", "yes");
                context.startActivity(intent);
            }
        }
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppWithCompleteURL(boolean appWithCompleteURL) {
        this.appWithCompleteURL = appWithCompleteURL;
    }

    public void setAskLocationPremission(boolean askLocationPremission) {
        this.askLocationPremission = askLocationPremission;
    }

    public void setBackButtonText(String backButtonText) {
        this.backButtonText = backButtonText;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCloseAppMessageShow(boolean closeAppMessageShow) {
        this.closeAppMessageShow = closeAppMessageShow;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public void setHeaderImageResourceId(int headerImageResourceId) {
        this.headerImageResourceId = headerImageResourceId;
    }

    public void setHeaderTextColor(String headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setSplashImageResourceId(int splashImageResourceId) {
        this.splashImageResourceId = splashImageResourceId;
    }

    public void setSplashInterval(long splashInterval) {
        this.splashInterval = splashInterval;
    }

    public void setStringQueryParams(String stringQueryParams) {
        this.stringQueryParams = stringQueryParams;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setVipKey(String vipKey) {
        this.vipKey = vipKey;
    }

    /**
     * Required by Parcelable; createFromParcel hands the parcel to the protected constructor,
     * which reads the fields in write order.
     */
    public static final Creator<CuckooViewController> CREATOR = new Creator<CuckooViewController>() {
        @Override
        public CuckooViewController createFromParcel(Parcel in) {
            return new CuckooViewController(in);
        }

        @Override
        public CuckooViewController[] newArray(int size) {
            return new CuckooViewController[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor; adding, removing or
     * reordering a field on one side only shifts every later read and corrupts the object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.apiKey);
        dest.writeString(this.userKey);
        dest.writeString(this.vipKey);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.appType);
        dest.writeString(this.country);
        // Parcel writes no booleans here, so each flag goes out as one byte, 1 for true and 0 for
        // false.
        dest.writeByte((byte) (this.appWithCompleteURL ? 1 : 0));
        dest.writeInt(this.splashImageResourceId);
        dest.writeInt(this.headerImageResourceId);
        dest.writeLong(this.splashInterval);
        dest.writeString(this.headerColor);
        dest.writeString(this.headerTextColor);
        dest.writeString(this.baseUrl);
        dest.writeString(this.backButtonText);
        dest.writeByte((byte) (this.askLocationPremission ? 1 : 0));
        dest.writeByte((byte) (this.closeAppMessageShow ? 1 : 0));
        // The map is written as a Serializable, so every key and value must stay serializable;
        // String entries are.
        dest.writeSerializable(this.additionalParamsHashmap);
        dest.writeString(this.stringQueryParams);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them.
     */
    protected CuckooViewController(Parcel in) {
        this.email = in.readString();
        this.apiKey = in.readString();
        this.userKey = in.readString();
        this.vipKey = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.appType = in.readString();
        this.country = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        this.appWithCompleteURL = in.readByte() != 0;
        this.splashImageResourceId = in.readInt();
        this.headerImageResourceId = in.readInt();
        this.splashInterval = in.readLong();
        this.headerColor = in.readString();
        this.headerTextColor = in.readString();
        this.baseUrl = in.readString();
        this.backButtonText = in.readString();
        this.askLocationPremission = in.readByte() != 0;
        this.closeAppMessageShow = in.readByte() != 0;
        // The unchecked cast holds because writeToParcel only ever writes this field's
        // HashMap<String, String>, or null.
        this.additionalParamsHashmap = (HashMap<String, String>) in.readSerializable();
        this.stringQueryParams = in.readString();
    }
}
