package com.valvinia.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Turns a Volley failure into the error type the screens switch on: "TIME_OUT_ISSUE" (they send
 * the request again), "SERVER_OVERLOAD" (the server answered with an error status) or
 * "NETWORK_ISSUE" (no connection, or a body that could not be read).
 */
public class VolleyLibraryErrorHandler {

    public String VolleyErrorHandle(VolleyError error) {
        return RequestErrorHandle(error);
    }

    public static String RequestErrorHandle(VolleyError error) {
        if (error instanceof TimeoutError) {
            return "TIME_OUT_ISSUE";
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return "SERVER_OVERLOAD";
        } else {
            return "NETWORK_ISSUE";
        }
    }
}
