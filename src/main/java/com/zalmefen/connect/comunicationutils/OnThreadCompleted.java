package com.zalmefen.connect.comunicationutils;

/**
 * Told when a background upload ends, with the server reply (null on failure) and a status code.
 */
public interface OnThreadCompleted {

    void onThreadCompleted(String response, int status);
}
