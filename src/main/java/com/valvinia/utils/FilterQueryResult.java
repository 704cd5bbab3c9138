/*
 * Callback through which FilterDataBase delivers filter ids, result bundles and JSON or city-id
 * text.
 */
package com.valvinia.utils;

import android.os.Bundle;

public interface FilterQueryResult {

    void filterCode(int filterCode);
    void filterBundle(Bundle filterBundle);
    void filterJsonData(String filterJsonData);

}
