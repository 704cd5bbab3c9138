/*
 * Reports a request's "success" or "error" type, its action tag, and the body or message.
 */
package com.valvinia.data;

public interface APIServiceCallback {
    public void apiCallResult(String type,String action,String result);
}
