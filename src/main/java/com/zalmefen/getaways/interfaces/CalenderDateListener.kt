/*
 * Callback that receives a date, passed as a String.
 */
package com.zalmefen.getaways.interfaces

interface CalenderDateListener {
    fun setCalenderDate(date: String)
}
