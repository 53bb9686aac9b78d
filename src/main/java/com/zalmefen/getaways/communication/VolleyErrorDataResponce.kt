/*
 * Wraps a Gson-parsed error body so deliverError can pass it on.
 */
package com.zalmefen.getaways.communication

import com.android.volley.VolleyError

class VolleyErrorDataResponce : VolleyError() {
    var errorResponceModel: Any? = null
}
