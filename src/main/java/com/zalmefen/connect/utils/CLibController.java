/*
 * Eager singleton whose methods are all native and are backed by the "c_game" library. The library
 * is loaded in the static initializer, which runs when the class is first initialized and before
 * any native method can be called. Every method returns strings produced by native code, and all
 * but getCP, hide and getX take one KEY argument. No value is computed in Java.
 */
package com.zalmefen.connect.utils;

/**
 * Don't modify it.
 */
public class CLibController {

    /**
     * Created during class initialization, so getInstance needs no locking and always returns this
     * one object.
     */
    private static final CLibController instance = new CLibController();

    private CLibController(){

    }


    static {
        // System.loadLibrary throws UnsatisfiedLinkError if the library cannot be loaded, and
        // since that happens in class initialization, the first use of the class fails.
        System.loadLibrary("c_game");
    }

    public static CLibController getInstance() {
        return instance;
    }


    /**
     * The only method that returns an array. It takes no argument.
     */
    public native String[] getCP();

    public native String hide(String text, String text1);

    public native String getX();

    public native String getAF(String KEY);

    public native String getAPKs(String KEY);

    public native String getAPKp(String KEY);

    public native String getBrazeKey(String KEY);

    public native String getCR(String KEY);

    public native String getBITK(String KEY);

    public native String getBILK(String KEY);

    public native String getTRI(String KEY);

    public native String getMK(String KEY);

    public native String getDE(String KEY);

    public native String getGCapKey(String KEY);

    public native String getGTAKey(String KEY);

    public native String getGFBI(String KEY);

    public native String getFBI(String KEY);

    public native String getGPK(String KEY);

    public native String getU(String KEY);

    public native String getUP(String KEY);

    public native String getGamiAccessKey(String KEY);

    public native String getHermezKey(String KEY);

    public native String getMessagingUrl(String KEY);

    public native String getAnalyticsUrl(String KEY);

    public native String getCuckooApiKey(String KEY);

    public native String getRedemptionHistoryUrl(String KEY);

    public native String getBaseUrlOfline(String KEY);

    public native String getBaseUrlCuckoo(String KEY);

    public native String getBundleUrlOnline(String KEY);

    public native String getBaseUrlOnline(String KEY);

    public native String getBaseUrlGetAways(String KEY);

    public native String getBundleUrlOffline(String KEY);

    public native String getGamiU(String KEY);

    public native String getGamiUP(String KEY);

}
