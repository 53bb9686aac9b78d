package com.zalmefen.connect.models;

/**
 * Reply of hitVerificationStateChangeRequest POST getVerificationStateUpdateUrl(); no key is read.
 */
public class ModelVerificationStateChangeResponse {
}
