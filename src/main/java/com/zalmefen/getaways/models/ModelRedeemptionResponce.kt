/*
 * Parses the reply to a redemption request: a success flag, a message and, two levels down in
 * data.reference_no, the redemption code and id.
 */
package com.zalmefen.getaways.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModelRedeemptionResponce {
    @SerializedName("success")
    @Expose
    var success: Boolean = false
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("data")
    @Expose
    var data: Data? = null

    class Data {
        @SerializedName("reference_no")
        @Expose
        var referenceNo: ReferenceNo? = null
    }

    /**
     * Reached as data?.referenceNo?.redemption_code, since each level can be null.
     */
    class ReferenceNo {
        @SerializedName("redemption_code")
        @Expose
        var redemption_code: String? = null
        @SerializedName("redemption_id")
        @Expose
        var redemption_id: String? = null
    }
}
