/*
 * Plain holder for a customer type and a redemption count, both kept as Strings with no parsing or
 * checking.
 */
package com.zalmefen.connect.gamification.utils;

public class CustomerInfo {

    private String customerType;
    private String nonBoardingRedemptionCount;


    public String getCustomerType() {
        return customerType;
    }


    public String getNonBoardingRedemptionCount() {
        return nonBoardingRedemptionCount;
    }


    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }


    public void setNonBoardingRedemptionCount(String nonBoardingRedemptionCount) {
        this.nonBoardingRedemptionCount = nonBoardingRedemptionCount;
    }


}
