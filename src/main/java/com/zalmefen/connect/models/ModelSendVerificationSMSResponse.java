package com.zalmefen.connect.models;

/**
 * Reply of hitSMSCodeRequest POST getSendVerificationCodeUrl(); no key is read.
 */
public class ModelSendVerificationSMSResponse {
}
