package com.zalmefen.connect.common;

/**
 * Told how the demographics check before a screen ended: the details were sent, or the form was
 * closed without them.
 */
public interface DemographicVerificationListener {

    void onDemographicVerified();

    void onDemographicVerificationCanceled();
}
