// Stand-in for the Appboy (Braze) user (com.appboy:android-sdk-*, not served by Maven Central): its attributes kept in
// memory.
package com.appboy;

public class AppboyUser {
    private final String userId;
    private String email;
    private String firstName;
    private String lastName;
    private double[] lastKnownLocation;

    AppboyUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean setEmail(String email) {
        this.email = email;
        return true;
    }

    public boolean setFirstName(String firstName) {
        this.firstName = firstName;
        return true;
    }

    public boolean setLastName(String lastName) {
        this.lastName = lastName;
        return true;
    }

    /**
     * Altitude and accuracy are dropped here, unlike Braze, which records them with the location.
     */
    public void setLastKnownLocation(double latitude, double longitude, Double altitude, Double accuracy) {
        lastKnownLocation = new double[]{latitude, longitude};
    }
}
