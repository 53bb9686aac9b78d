/*
 * Verification progress states from not started to completed, each holding the same number as a
 * string and as an int, from "0" and 0 up to "4" and 4.
 */
package com.zalmefen.connect.common;

public enum VerificationsStates {
    Verification_State_Not_Started("0", 0),
    Verification_State_Started("1",1),
    Verification_State_Phone_Verified("2", 2),
    Verification_State_Phone_Not_Verified_But_Demographic_Updated("3", 3),
    Verification_State_Verification_Completed("4", 4);

    private String  stringValue;
    private int intValue;

    VerificationsStates(String stringValue, int intVal) {
        this.stringValue = stringValue;
        intValue = intVal;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
