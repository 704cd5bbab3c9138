package com.valvinia.utils;

/**
 * Notified by LoginSessionSaveData after a successful login has been saved.
 */
public interface LoginCallback {
     void onLoginComplete();
}
