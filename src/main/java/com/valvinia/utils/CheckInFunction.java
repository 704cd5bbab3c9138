package com.valvinia.utils;

public class CheckInFunction {

    // Great-circle distance in kilometres, rounded up.
    public double CalculateDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double a =Math.sin(deg2rad(latitude2))*
                Math.sin(deg2rad(latitude1))+ Math.cos(deg2rad(latitude2))*
                Math.cos(deg2rad(latitude1))*Math.cos(deg2rad(longitude2-longitude1));

        // rounding can push the cosine just past 1, which would make acos return NaN
        double angle= Math.acos(Math.min(1.0, Math.max(-1.0, a)));

        // Converts to degrees, then multiplies by 60 nautical miles per degree, by 1.1515 to get
        // statute miles, and by 1.609344 to get kilometres. One degree is about 111.19 km, which
        // rounds up to 112.
        return Math.ceil(rad2deg(angle) *60 * 1.1515 * 1.609344);

    }
    private double deg2rad(double deg)
    {
        return (deg * Math.PI/180.0);
    }
    private double rad2deg(double rad)
    {
        return (rad * 180.0/Math.PI);
    }
}
