package com.zalmefen.getaways.customviews.calandercontent;

/**
 * The entry type the date dialog builds its calendar from.
 */
public class SampleDate extends BaseSelectDate {
}
