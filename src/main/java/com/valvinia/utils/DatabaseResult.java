/*
 * Callback contract for handing back results as one FilterDataModel, a list of them, a Bundle, or
 * a string with an integer status.
 */
package com.valvinia.utils;

import android.os.Bundle;

import com.valvinia.model.FilterDataModel;

import java.util.List;

public interface DatabaseResult {

    void DB_Results(FilterDataModel filterDataModel);

    void DataArrayList(List<FilterDataModel> arrayList);

    void DataBaseValue(Bundle bundle);

    void DataBaseResult(String result, int status);
}
