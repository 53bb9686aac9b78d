package com.zalmefen.connect.models;

/**
 * Error reply of the Careem API; only its type is checked.
 */
public class CareemErrorResponse {
}
