package com.zalmefen.connect.models;

/**
 * Reply of hitCodeConfirmationRequest POST getCodeVerificationUrl(); no key is read.
 */
public class ModelCodeVerificationResponse {
}
