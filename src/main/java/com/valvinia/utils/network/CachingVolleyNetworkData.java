package com.valvinia.utils.network;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A request that hands back the raw response and keeps it in Volley's cache for cacheHours hours,
 * whatever cache headers the server sends. Callers read the cached body themselves through
 * RequestQueue.getCache().
 */
public class CachingVolleyNetworkData extends Request<NetworkResponse> {

    private final Response.Listener<NetworkResponse> mListener;
    private final int cacheHours;

    public CachingVolleyNetworkData(int method, String url, int cacheHours,
                                    Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.cacheHours = cacheHours;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry == null) {
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.responseHeaders = response.headers;
        }
        long now = System.currentTimeMillis();
        entry.softTtl = now + cacheHours * 60L * 60L * 1000L;
        entry.ttl = entry.softTtl;
        return Response.success(response, entry);
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }
}
