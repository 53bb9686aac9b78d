/*
 * Pairs each offer attribute block with a string key and an int code.
 */
package com.zalmefen.getaways.enums

enum class EnumOffersAttributesConstants(val identifier: String, val intValue:Int) {
    ADDITIONAL_DETAILS("additional_details", 1),
    VOUCHERS_DETAILS("voucher_details", 2)
}
