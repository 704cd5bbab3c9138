package com.valvinia.utils;

/**
 * Receives a latitude and longitude pair as doubles.
 */
public interface LocationApiTracker {
    void LocationCallback(double lattitude,double longitude);
}
