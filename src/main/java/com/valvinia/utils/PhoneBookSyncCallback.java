package com.valvinia.utils;

/**
 * Told when PhoneBookSync has sent the contacts; status is "1" when the server took them.
 */
public interface PhoneBookSyncCallback {
    void phoneBookData(String status);
}
