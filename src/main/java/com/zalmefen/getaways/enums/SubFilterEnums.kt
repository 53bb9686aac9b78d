/*
 * Pairs the two sub-filter kinds with a string key and an int code.
 */
package com.zalmefen.getaways.enums

enum class SubFilterEnums(val identifer:String, val intIdentifier:Int){

    AMENITIES_FILTER("amenities_filter",1),
    HOTEL_FILTER("hotel_filter",2)
}
