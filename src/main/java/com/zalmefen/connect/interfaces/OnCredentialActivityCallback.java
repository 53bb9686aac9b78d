package com.zalmefen.connect.interfaces;

/**
 * Calls from the sign-in and sign-up pages to the credentials activity that hosts them.
 */
public interface OnCredentialActivityCallback {

    void onSetPageSelected(int position);

    void populateWithPrefilledUsername(String email);

    void onFacebookLoginDone(String facebookUserName, String facebookEmail);

    void onLoginRegistrationRequired(String email, String password);
}
