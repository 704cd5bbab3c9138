package com.valvinia.utils;

/**
 * Text checks used before reading or sending a value. Blank means null, empty or whitespace only.
 * Strings and the text of views (Editable, CharSequence) are both accepted.
 */
public class StringChecker {

    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }
}
