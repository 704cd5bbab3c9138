/*
 * Returns two strings supplied by native methods through public static wrappers.
 */
package com.valvinia;

public class Keys {
    private static native String getFirstKey();

    public static String readFirstKey() {
        return getFirstKey();
    }

    private static native String getSecondKey();

    public static String readSecondKey() {
        return getSecondKey();
    }

}
