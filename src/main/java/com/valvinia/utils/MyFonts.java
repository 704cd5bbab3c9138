/*
 * Each getter builds its Typeface from a system family name on its first call and keeps it in a
 * static field, so later calls return the same object.
 */
package com.valvinia.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's text weights, taken from the system sans-serif families, so no font file is bundled.
 */
public class MyFonts {

    private static Typeface thin, testThin, light, medium, bold;

    public static Typeface getThinTypeFace(Context context) {
        if (thin == null) {
            // Typeface.create falls back to the default family when the system lacks the named
            // one, rather than failing.
            thin = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        }
        return thin;
    }

    public static Typeface getTestThinTypeFace(Context context) {
        if (testThin == null) {
            // This one uses the condensed family, not a thin weight.
            testThin = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        }
        return testThin;
    }

    public static Typeface getLightTypeFace(Context context) {
        if (light == null) {
            light = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return light;
    }

    public static Typeface getMediumTypeFace(Context context) {
        if (medium == null) {
            medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return medium;
    }

    public static Typeface getBoldTypeFace(Context context) {
        if (bold == null) {
            // Bold comes from the style flag applied to the plain family, not from a separate
            // family name.
            bold = Typeface.create("sans-serif", Typeface.BOLD);
        }
        return bold;
    }
}
