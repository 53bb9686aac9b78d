/*
 * Callback reporting whether a configuration load succeeded, as a Boolean.
 */
package com.zalmefen.getaways.interfaces

interface OnConfigurationLoadListener {
    fun onConfigurationLoadListener(isSuccess: Boolean)
}
