package com.valvinia.utils;

/**
 * Shared constants for building API query strings.
 */
public class StringUtils {

    /**
     * Page size ("max=") of the event, hotel and speaker searches. The lists ask for the next page
     * once a page has filled (20 speakers, 15 events).
     */
    public static final int MAX_RESULT = 20;
}
