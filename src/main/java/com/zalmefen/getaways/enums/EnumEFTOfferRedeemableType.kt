/*
 * Maps each offer redeemable state to a string key and an int code.
 */
package com.zalmefen.getaways.enums

enum class EnumEFTOfferRedeemableType(val identifier: String, val intValue: Int) {
    NON_REDEEMABLE("non_redeemable", 0),
    /**
     * The int codes do not follow declaration order, so ordinal and intValue differ for REDEEMABLE
     * and REDEEMED.
     */
    REDEEMABLE("redeemable", 2),
    REDEEMED("redeemed", 1)
}
