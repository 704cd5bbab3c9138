package com.valvinia.utils;

import android.os.Bundle;

/**
 * Receives the short link AppController.getShortDynamicLink made, with the caller's bundle.
 */
public interface firebaseShortLinkCallback {
    void shortdynamiclink(String shortLink, Bundle bundle);
}
