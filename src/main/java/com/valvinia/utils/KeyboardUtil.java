/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package com.valvinia.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
    /**
     * Asks for the keyboard twice, first as an implicit request and then with no flags.
     */
    public static void showKeyBoard(Context context, EditText editText){

        ((InputMethodManager)context.getSystemService
                (Context.INPUT_METHOD_SERVICE)).showSoftInput(
                editText, InputMethodManager.SHOW_IMPLICIT);
        ((InputMethodManager)context.getSystemService
                (Context.INPUT_METHOD_SERVICE)).showSoftInput(
                editText, 0);
    }
    /**
     * A flags value of 0 hides the keyboard without limiting it to implicitly shown ones.
     */
    public static void hideKeyBoard(Context context, EditText editText){
        ((InputMethodManager)context.getSystemService
                (Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }
}
