/*
 * Fetches a GET URL through the app's shared Volley queue and reports the result to an
 * APIServiceCallback, tagged with the caller's action string. A stored Volley entry can answer at
 * once, and can be followed by a fresh fetch, so the callback may run twice for one call. Each
 * network request sends headers built from stored keys, the current time in seconds and a SHA-256
 * hex digest that getSecureUrl makes from a key, the URL path and that time.
 */
package com.valvinia.data;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valvinia.Keys;
import com.valvinia.app.AppController;
import com.valvinia.utils.VolleyLibraryErrorHandler;
import com.valvinia.utils.network.CachingVolleyNetworkData;
import com.valvinia.utils.network.ConnectionProvider;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class APIService {

    /**
     * isMustCache lets a stored entry answer at once and decides whether a network response is
     * stored. isMustRefresh is read only on the cached path, where it refetches when the device is
     * online. Results are "success" with the body or "error" with a message, and action is always
     * passed back unchanged.
     */
    public static void callJsonObjectRequest(final Context context, final String url, final Bundle extraInfo, final String action, boolean isMustCache, final boolean isMustRefresh, final APIServiceCallback apiServiceCallback) {
        CachingVolleyNetworkData jsonObjReq = new CachingVolleyNetworkData(Request.Method.GET, url,1,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // Decodes the body with the charset named in the response headers.
                            // Falls back to UTF-8 when none is given.
                            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                            apiServiceCallback.apiCallResult("success", action, json);
                            Log.d("encodeurl", "inside response url--" + url + "\n" + action +"\n"+json);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // A body that cannot be decoded with the named charset is reported as
                            // an error with the fixed text "Missing Value".
                            apiServiceCallback.apiCallResult("error", action, "Missing Value");
                            Log.d("encodeurl", "inside response url--" + url + "\n" +action+"\n"+  "Missing Value");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        apiServiceCallback.apiCallResult("error", action, VolleyLibraryErrorHandler.RequestErrorHandle(error));
                    }
                }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String API_KEY = Keys.readFirstKey();
                // Integer division truncates milliseconds to whole seconds, e.g. 5999 ms becomes
                // 5, and the same string goes into both ts-key and the digest.
                long unixTimestamp = System.currentTimeMillis() / 1000L;
                String unixTimestampStr = (Long.valueOf(unixTimestamp)).toString();
                String TS =  unixTimestampStr;
                // The digested text is the second key, a dash, the URL with the API host prefix
                // removed, then "&ts=" and the seconds; e.g. key K, path /v1/a?id=5 and time 7
                // give "K-/v1/a?id=5&ts=7".
                String timeStampAndkey = Keys.readSecondKey() + "-" + url.replace("https://api.10times.com", "") + "&ts=" + TS;
                String encryptedTs = getSecureUrl(timeStampAndkey);
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                headers.put("ts-key", TS);
                headers.put("enurl", encryptedTs);
                String version_name = AppController.getInstance().getPackageVersion("abc");
                headers.put("User-Agent", "10Timesapp(android," + version_name + ")");
                return headers;
            }

        };

        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);

        // Both a stored entry and isMustCache are needed; otherwise the network path runs even
        // when a copy is cached.
        if (entry != null && isMustCache) {
            //cache is valid
            try {
                // Stored bytes are decoded as UTF-8 whatever the original charset, and are
                // reported before any refresh starts.
                apiServiceCallback.apiCallResult("success", action, new String(entry.data, "UTF-8"));
                if (ConnectionProvider.isConnectingToInternet(context) && isMustRefresh) {
                    Log.d("encodeurl", "inside cache refresh " + action);
                    // Invalidating with fullExpire true marks the entry expired, so the queued
                    // request goes to the network and its response reaches the callback a second
                    // time.
                    AppController.getInstance().getRequestQueue().getCache().invalidate(url, true);
                    AppController.getInstance().addToRequestQueue(jsonObjReq);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the cached bytes cannot be decoded, a network fetch is queued whatever the
                // connectivity or isMustRefresh.
                AppController.getInstance().addToRequestQueue(jsonObjReq);
            }


        } else {
            jsonObjReq.setShouldCache(isMustCache);
            AppController.getInstance().addToRequestQueue(jsonObjReq, action);
        }
    }

    /**
     * Returns the lowercase hex SHA-256 of the string's bytes in the default charset, so 32 bytes
     * become 64 characters, or null if SHA-256 is unavailable.
     */
    public static String getSecureUrl(String url) {
        String sha256 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(url.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1 while
                // keeping the zero pad: byte 0x0a gives 266, "10a", then "0a"; byte -1 masks to
                // 255, giving 511, "1ff", then "ff".
                hexString.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            sha256 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sha256;
    }

}
