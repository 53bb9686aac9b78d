/*
 * Member kinds, each with a name, a numeric string and an int; the constructor stores its first
 * argument as stringName, which toString also returns, and its second as stringValue, e.g. MEMBER
 * gives "member" and "2".
 */
package com.zalmefen.connect.common;

public enum MemberType {
    MEMBER("member", "2", 2),
    ON_BOARDING("on_boarding", "3", 3);

    private String stringName, stringValue;
    private int intValue;

    MemberType(String stringValue, String value2, int intVal) {
        stringName = stringValue;
        this.stringValue = value2;
        intValue = intVal;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getStringName() {
        return stringName;
    }

    public String getStringValue() {
        return stringValue;
    }

    @Override
    public String toString() {
        return stringName;
    }
}
