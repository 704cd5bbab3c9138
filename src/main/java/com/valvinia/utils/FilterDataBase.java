/*
 * Stores saved event filters in SQLite as a filter_data row per filter (name, category, day count,
 * event type) plus filter_country_data rows that share its filter_id and hold country and city
 * choices. Results mostly go back through the FilterQueryResult callback given to the constructor:
 * filterCode for a filter id, filterBundle for save acknowledgements and name lists, and
 * filterJsonData for JSON or comma-joined city ids. A filter is created with addDataToDBTABLE_1,
 * whose new filter_id is what addDataToDBTABLE_2, the update methods and the deletes take.
 * Matching and JSON reads inner-join both tables on filter_id, so a filter without any country row
 * is skipped by them.
 */
package com.valvinia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.valvinia.model.FilterDataModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterDataBase extends SQLiteOpenHelper {


    private static final String DATA_BASE_NAME = "filterdatabase.db";
    private static final int DATA_BASE_VERSION = 1;
    private static final String TABLE_NAME = "filter_data";
    private static final String TABLE_NAME_2 = "filter_country_data";
    Context mContext = null;
    /**
     * Receives every result; getFilterDataJson, getSingleFilterDataJson and getCityIds call it
     * without a null check, so it must be set before they are used.
     */
    FilterQueryResult databaseResult;

    //filter_data Table Columns names
    private static final String COLUMN_ID = "filter_id";
    private static final String COLUMN_FILTER_NAME = "filter_name";
    private static final String COLUMN_CATEGORY_NAME = "category_name";
    private static final String COLUMN_CATEGORY_ID = "category_id";
    private static final String COLUMN_CATEGORY_ALL = "category_all_select";
    private static final String COLUMN_DAY_COUNT = "days_count";
    private static final String COLUMN_EVENT_TYPE = "event_type";
    /**
     * filter_id autoincrements and every other column is TEXT, so day counts and the category flag
     * are kept as strings.
     */
    private static final String DATABASE_TABLE_1 = "CREATE TABLE filter_data( "
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_FILTER_NAME + " TEXT, "
            + COLUMN_CATEGORY_NAME + " TEXT, "
            + COLUMN_CATEGORY_ID + " TEXT, "
            + COLUMN_CATEGORY_ALL + " TEXT, "
            + COLUMN_DAY_COUNT + " TEXT, "
            + COLUMN_EVENT_TYPE + " TEXT);";

    //filter_country_data Table Columns names
    private static final String COLUMN_COUNTRY_NAME = "country_name";
    private static final String COLUMN_COUNTRY_ID = "country_id";

    private static final String COLUMN_CITY_NAME = "city_name";
    private static final String COLUMN_CITY_ID = "city_id";

    /**
     * filter_id is not a key on its own here; the UNIQUE pair allows one row per country per
     * filter, and addDataToDBTABLE_2 relies on it to detect an existing row. Blank countries are
     * stored as empty strings, so each filter can also hold only one empty-country row.
     */
    private static final String DATABASE_TABLE_2 = "CREATE TABLE filter_country_data( "
            + COLUMN_ID + " INTEGER , "
            + COLUMN_COUNTRY_NAME + " TEXT, "
            + COLUMN_COUNTRY_ID + " TEXT, "
            + COLUMN_CITY_NAME + " TEXT, "
            + COLUMN_CITY_ID + " TEXT, "
            + "UNIQUE (" + COLUMN_ID + " , " + COLUMN_COUNTRY_ID + ") );";


    /**
     * The callback is stored as given and may be null; only some methods check it.
     */
    public FilterDataBase(Context context, FilterQueryResult databaseResult) {
        super(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
        this.mContext = context;
        this.databaseResult = databaseResult;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created together on first open of the database file.
        db.execSQL(DATABASE_TABLE_1);
        db.execSQL(DATABASE_TABLE_2);
    }

    /**
     * Saved filter_data and filter_country_data rows are discarded when DATA_BASE_VERSION is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_2);
        // Recreating after the drops leaves the schema exactly as onCreate defines it.
        onCreate(db);
    }

    /**
     * Inserts one filter_data row, then writes a single country row under the new id only when
     * countryflag is 1; with any other value the filter stays out of the joined reads until
     * addDataToDBTABLE_2 adds countries. The callback gets filterCode with the new id, then a
     * bundle with Saved=true and the same filterCode.
     */
    public void addDataToDBTABLE_1(FilterDataModel filterDataModel, int countryflag) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_CATEGORY_ID, filterDataModel.getCategory_id());
        contentValues.put(COLUMN_CATEGORY_NAME, filterDataModel.getCategory_name());
        contentValues.put(COLUMN_EVENT_TYPE, filterDataModel.getEvent_type());
        contentValues.put(COLUMN_DAY_COUNT, filterDataModel.getDays_count());
        contentValues.put(COLUMN_CATEGORY_ALL, filterDataModel.getCategory_all());
        contentValues.put(COLUMN_FILTER_NAME, filterDataModel.getFilter_name());

        sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
        // The new id is taken from filter_id on the last row of an unsorted full-table query, not
        // from insert's return value.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        int lastRowId = 0;
        if (cursor != null) {
            cursor.moveToLast();
            lastRowId = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            cursor.close();
        }
        // The handle is closed here, so the country insert below opens a fresh one.
        sqLiteDatabase.close();

        Bundle outputBundle = new Bundle();
        outputBundle.putBoolean("Saved", true);
        outputBundle.putInt("filterCode", lastRowId);

        if (countryflag == 1) {
            SQLiteDatabase sqLiteDatabase_2 = this.getWritableDatabase();
            ContentValues contentValues_2 = new ContentValues();
            contentValues_2.put(COLUMN_ID, lastRowId);

            // Blank fields are stored as empty strings rather than null, which is what the = ""
            // clauses in getMatchValue and getCityIds compare against.
            if (StringChecker.isNotBlank(filterDataModel.getCountry_id())) {
                contentValues_2.put(COLUMN_COUNTRY_ID, filterDataModel.getCountry_id());
            } else {
                contentValues_2.put(COLUMN_COUNTRY_ID, "");
            }

            if (StringChecker.isNotBlank(filterDataModel.getCountry_name())) {
                contentValues_2.put(COLUMN_COUNTRY_NAME, filterDataModel.getCountry_name());
            } else {
                contentValues_2.put(COLUMN_COUNTRY_NAME, "");
            }

            if (StringChecker.isNotBlank(filterDataModel.getCity_id())) {
                contentValues_2.put(COLUMN_CITY_ID, filterDataModel.getCity_id());
            } else {
                contentValues_2.put(COLUMN_CITY_ID, "");
            }

            if (StringChecker.isNotBlank(filterDataModel.getCity_name())) {
                contentValues_2.put(COLUMN_CITY_NAME, filterDataModel.getCity_name());
            } else {
                contentValues_2.put(COLUMN_CITY_NAME, "");
            }

            sqLiteDatabase_2.insert(TABLE_NAME_2, null, contentValues_2);
            sqLiteDatabase_2.close();
        }

        // filterCode is delivered before filterBundle, so a receiver of both sees the id first.
        if (databaseResult != null) {
            databaseResult.filterCode(lastRowId);
            databaseResult.filterBundle(outputBundle);
        }
    }

    /**
     * Writes one country row per list entry under filterId. Insert with CONFLICT_IGNORE returns -1
     * when that (filterId, country_id) pair already exists, and the row is then updated in place.
     * For example, two entries both with country "5" give one row holding the second entry's names
     * and city. An empty list writes nothing but still reports Saved.
     */
    public void addDataToDBTABLE_2(List<FilterDataModel> filterDataModelList, int filterId) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        for (int i = 0; i < filterDataModelList.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_ID, filterId);
            // Kept equal to the stored country_id, including "" for blank, so the fallback
            // update's WHERE finds the same row the insert collided with.
            String country_id = "";
            if (StringChecker.isNotBlank(filterDataModelList.get(i).getCountry_id())) {
                contentValues.put(COLUMN_COUNTRY_ID, filterDataModelList.get(i).getCountry_id());
                country_id = filterDataModelList.get(i).getCountry_id();
            } else {
                contentValues.put(COLUMN_COUNTRY_ID, "");
            }

            if (StringChecker.isNotBlank(filterDataModelList.get(i).getCountry_name())) {
                contentValues.put(COLUMN_COUNTRY_NAME, filterDataModelList.get(i).getCountry_name());
            } else {
                contentValues.put(COLUMN_COUNTRY_NAME, "");
            }

            if (StringChecker.isNotBlank(filterDataModelList.get(i).getCity_id())) {
                contentValues.put(COLUMN_CITY_ID, filterDataModelList.get(i).getCity_id());
            } else {
                contentValues.put(COLUMN_CITY_ID, "");
            }

            if (StringChecker.isNotBlank(filterDataModelList.get(i).getCity_name())) {
                contentValues.put(COLUMN_CITY_NAME, filterDataModelList.get(i).getCity_name());
            } else {
                contentValues.put(COLUMN_CITY_NAME, "");
            }

            // Only the UNIQUE pair can make this insert conflict, so -1 here means the country
            // already exists for this filter.
            boolean check = sqLiteDatabase.insertWithOnConflict(TABLE_NAME_2, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE) != -1;


            if (!check) {
                sqLiteDatabase.update(TABLE_NAME_2, contentValues, COLUMN_ID + "= ? AND " + COLUMN_COUNTRY_ID + " = ?", new String[]{String.valueOf(filterId), country_id});
            }

        }

        sqLiteDatabase.close();

        Bundle outputBundle = new Bundle();
        outputBundle.putBoolean("Saved", true);
        if (databaseResult != null) {
            databaseResult.filterBundle(outputBundle);
        }
    }

    /**
     * Looks for a stored filter whose event type, country, city and category equal the model's.
     * Non-blank values are bound as arguments; blank ones require an empty-string column.
     * getCategory_id() must not be null, because contains is called on it before the blank check.
     * The callback gets the id of the last matching joined row, or -1 when nothing matches or the
     * query throws.
     */
    public void getMatchValue(FilterDataModel filterDataModel) {
        String finalSuperQuery = "";
        List<String> selectionArgs = new ArrayList<>();


        if (StringChecker.isNotBlank(filterDataModel.getEvent_type())) {
            finalSuperQuery = finalSuperQuery + COLUMN_EVENT_TYPE + "=? AND ";
            selectionArgs.add(filterDataModel.getEvent_type());
        } else {
            finalSuperQuery = finalSuperQuery + COLUMN_EVENT_TYPE + "= \"\"" + "AND ";
        }


        if (StringChecker.isNotBlank(filterDataModel.getCountry_id())) {
            finalSuperQuery = finalSuperQuery + COLUMN_COUNTRY_ID + "=? AND ";
            selectionArgs.add(filterDataModel.getCountry_id());
        } else {
            finalSuperQuery = finalSuperQuery + COLUMN_COUNTRY_ID + "= \"\" AND ";
        }


        if (StringChecker.isNotBlank(filterDataModel.getCity_id())) {
            finalSuperQuery = finalSuperQuery + COLUMN_CITY_ID + "=? AND ";
            selectionArgs.add(filterDataModel.getCity_id());
        } else {
            finalSuperQuery = finalSuperQuery + COLUMN_CITY_ID + "= \"\" AND ";
        }

        // a comma-separated category list is left out of the match
        if (!filterDataModel.getCategory_id().contains(",")) {
            if (StringChecker.isNotBlank(filterDataModel.getCategory_id())) {
                finalSuperQuery = finalSuperQuery + COLUMN_CATEGORY_ID + "=?";
                selectionArgs.add(filterDataModel.getCategory_id());
            } else {
                finalSuperQuery = finalSuperQuery + COLUMN_CATEGORY_ID + "= \"\"";
            }

        }

        // Removes the trailing "AND " left when the category clause was skipped. For example,
        // event "1", blank country and city, category "3,4" builds "event_type=? AND country_id=
        // \"\" AND city_id= \"\" AND ", which is cut back to end at city_id= \"\". The event
        // clause is always present, so the string is never shorter than four characters.
        String sub = finalSuperQuery.substring(finalSuperQuery.length() - 4, finalSuperQuery.length());
        if (sub.contains("AND ")) {
            finalSuperQuery = finalSuperQuery.substring(0, finalSuperQuery.length() - 4);
        }


        String query_2 = "SELECT * FROM " + TABLE_NAME + " t1 INNER JOIN " + TABLE_NAME_2 + " t2 ON t1." + COLUMN_ID + " = t2." + COLUMN_ID + " WHERE " + finalSuperQuery;

        // Stays "-1" unless some matching row has a non-blank id, so parseInt below always gets a
        // number string.
        String filtercode_1 = "-1";

        SQLiteDatabase sqLiteDatabase_2 = this.getReadableDatabase();
        try {
            Cursor cursor_2 = sqLiteDatabase_2.rawQuery(query_2, selectionArgs.toArray(new String[0]));
            if (cursor_2 != null) {
                if (cursor_2.moveToFirst()) {
                    do {
                        // Column 0 is t1.filter_id, since SELECT * lists t1's columns first and
                        // filter_id is its first column. Each row overwrites the last, so the
                        // final match wins.
                        if (StringChecker.isNotBlank(cursor_2.getString(0))) {
                            filtercode_1 = cursor_2.getString(0);
                        }
                    } while (cursor_2.moveToNext());
                }

                cursor_2.getCount();

                cursor_2.close();
                sqLiteDatabase_2.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends -1 when no row matched or the query threw.
        if (databaseResult != null) {
            databaseResult.filterCode(Integer.parseInt(filtercode_1));

        }
    }


    /**
     * Builds {"data":[...]} with one object per filter that has country rows. jsonObject_1 maps
     * filter_id text to that filter's object, and each joined row adds one entry to its "country"
     * array. For example, filter 7 with countries A and B gives two joined rows and one object
     * with filter_code 7 and a two-entry country array. With no rows, the callback gets
     * {"data":[]}.
     */
    public void getFilterDataJson() {
        JSONObject newJsonObj2 = null;
        JSONArray newJsonArr = new JSONArray();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME + " t1 INNER JOIN " + TABLE_NAME_2 + " t2 ON t1." + COLUMN_ID + " = t2." + COLUMN_ID, null);
        JSONObject outerFinalJson = new JSONObject();
        if (cursor != null) {
            cursor.moveToFirst();
            JSONObject jsonObject_1 = new JSONObject();
            if (cursor.moveToFirst()) {
                do {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray_2 = new JSONArray();
                    // The first row cannot have a previous entry, so the lookup is skipped there.
                    // Later rows for a known filter reuse its object and existing country array,
                    // so entries accumulate instead of replacing each other.
                    if (!cursor.isFirst() && jsonObject_1.has(String.valueOf(cursor.getInt(cursor.getColumnIndex(COLUMN_ID))))) {
                        try {
                            jsonObject = jsonObject_1.getJSONObject(String.valueOf(cursor.getInt(cursor.getColumnIndex(COLUMN_ID))));
                            if (jsonObject.has("country")) {
                                jsonArray_2 = jsonObject.getJSONArray("country");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Filter-level fields are rewritten with the same values on every row of a
                    // filter; category_all_select is exposed as category_flag.
                    try {
                        jsonObject.put("event_type", cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_TYPE)));
                        jsonObject.put("category_id", cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_ID)));
                        jsonObject.put("category_name", cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_NAME)));
                        jsonObject.put("filter_name", cursor.getString(cursor.getColumnIndex(COLUMN_FILTER_NAME)));
                        jsonObject.put("filter_code", cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                        jsonObject.put("days_count", cursor.getString(cursor.getColumnIndex(COLUMN_DAY_COUNT)));
                        jsonObject.put("category_flag", cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_ALL)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // One country entry per joined row, appended to the array that was either
                    // reused or freshly made above.
                    JSONObject jsonObject_2 = new JSONObject();

                    try {
                        jsonObject_2.put("country_id", cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_ID)));
                        jsonObject_2.put("country_name", cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_NAME)));
                        jsonObject_2.put("city_id", cursor.getString(cursor.getColumnIndex(COLUMN_CITY_ID)));
                        jsonObject_2.put("city_name", cursor.getString(cursor.getColumnIndex(COLUMN_CITY_NAME)));
                        jsonArray_2.put(jsonObject_2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        jsonObject.put("country", jsonArray_2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        jsonObject_1.put(String.valueOf(cursor.getInt(cursor.getColumnIndex(COLUMN_ID))), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } while (cursor.moveToNext());
            }

            // Flattens the id-keyed map into the data array; the ids themselves only survive as
            // each object's filter_code.
            Iterator<?> keys2 = jsonObject_1.keys();

            while (keys2.hasNext()) {
                String key2 = (String) keys2.next();
                try {
                    newJsonObj2 = jsonObject_1;
                    newJsonArr.put(newJsonObj2.get(key2));
                } catch (JSONException e) {

                }
            }

            cursor.close();
            sqLiteDatabase.close();
        }

        outerFinalJson = new JSONObject();

        try {
            outerFinalJson.put("data", newJsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called without a null check, unlike the save methods.
        databaseResult.filterJsonData(outerFinalJson.toString());

    }

    /**
     * Uses the same grouping as getFilterDataJson but over fewer rows.
     */
    public void getSingleFilterDataJson(int filterid) {
        JSONObject newJsonObj2 = null;
        JSONArray newJsonArr = new JSONArray();
        String query = "";

        // A non-negative id selects that filter with all its countries; the int is concatenated
        // into the SQL directly.
        if (filterid >= 0) {
            query = "SELECT * FROM " + TABLE_NAME + " t1 INNER JOIN " + TABLE_NAME_2 + " t2 ON t1." + COLUMN_ID + " = t2." + COLUMN_ID + " WHERE t1." + COLUMN_ID + "=" + filterid;
        } else {
            // A negative id takes only the first joined row, so the result is one filter with a
            // single country entry, or an empty data array.
            query = "SELECT * FROM " + TABLE_NAME + " t1 INNER JOIN " + TABLE_NAME_2 + " t2 ON t1." + COLUMN_ID + " = t2." + COLUMN_ID + " limit 1";
        }
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        JSONObject outerFinalJson = new JSONObject();
        if (cursor != null) {
            cursor.moveToFirst();
            JSONObject jsonObject_1 = new JSONObject();
            if (cursor.moveToFirst()) {
                do {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray_2 = new JSONArray();
                    if (!cursor.isFirst() && jsonObject_1.has(String.valueOf(cursor.getInt(cursor.getColumnIndex(COLUMN_ID))))) {
                        try {
                            jsonObject = jsonObject_1.getJSONObject(String.valueOf(cursor.getInt(cursor.getColumnIndex(COLUMN_ID))));
                            if (jsonObject.has("country")) {
                                jsonArray_2 = jsonObject.getJSONArray("country");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        jsonObject.put("event_type", cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_TYPE)));
                        jsonObject.put("category_id", cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_ID)));
                        jsonObject.put("category_name", cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_NAME)));
                        jsonObject.put("filter_name", cursor.getString(cursor.getColumnIndex(COLUMN_FILTER_NAME)));
                        jsonObject.put("filter_code", cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                        jsonObject.put("days_count", cursor.getString(cursor.getColumnIndex(COLUMN_DAY_COUNT)));
                        jsonObject.put("category_flag", cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_ALL)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    JSONObject jsonObject_2 = new JSONObject();

                    try {
                        jsonObject_2.put("country_id", cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_ID)));
                        jsonObject_2.put("country_name", cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_NAME)));
                        jsonObject_2.put("city_id", cursor.getString(cursor.getColumnIndex(COLUMN_CITY_ID)));
                        jsonObject_2.put("city_name", cursor.getString(cursor.getColumnIndex(COLUMN_CITY_NAME)));
                        jsonArray_2.put(jsonObject_2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        jsonObject.put("country", jsonArray_2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        jsonObject_1.put(String.valueOf(cursor.getInt(cursor.getColumnIndex(COLUMN_ID))), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } while (cursor.moveToNext());
            }

            Iterator<?> keys2 = jsonObject_1.keys();

            while (keys2.hasNext()) {
                String key2 = (String) keys2.next();
                try {
                    newJsonObj2 = jsonObject_1;
                    newJsonArr.put(newJsonObj2.get(key2));
                } catch (JSONException e) {

                }
            }

            cursor.close();
            sqLiteDatabase.close();
        }

        outerFinalJson = new JSONObject();

        try {
            outerFinalJson.put("data", newJsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        databaseResult.filterJsonData(outerFinalJson.toString());

    }

    /**
     * Reads filter_data alone, so unlike the joined reads it also lists filters without country
     * rows. Names are returned, and the bundle carries parallel lists "filter_name" and
     * "filter_code" in which index i of both refers to the same filter.
     */
    public ArrayList<String> getFilterName() {
        ArrayList<String> filtername = new ArrayList<>();
        ArrayList<Integer> filtercode = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT " + COLUMN_FILTER_NAME + " , " + COLUMN_ID + " FROM " + TABLE_NAME, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    filtername.add(cursor.getString(0));
                    filtercode.add(cursor.getInt(1));

                } while (cursor.moveToNext());
            }

            cursor.close();
            sqLiteDatabase.close();
        }

        Bundle outputBundle = new Bundle();
        outputBundle.putStringArrayList("filter_name", filtername);
        outputBundle.putIntegerArrayList("filter_code", filtercode);
        if (databaseResult != null) {
            databaseResult.filterBundle(outputBundle);
        }
        return filtername;
    }

    /**
     * Rewrites only the category columns of one filter; an unknown filtercode updates no rows.
     */
    public void updateCategory(int filtercode, String category_id, String category_name, boolean category_flag) {

        ContentValues cv = new ContentValues();
        // Stored as "1" or "0" text, which the JSON reads return as category_flag.
        if (category_flag) {
            cv.put(COLUMN_CATEGORY_ALL, "1");
        } else {
            cv.put(COLUMN_CATEGORY_ALL, "0");
        }

        cv.put(COLUMN_CATEGORY_ID, category_id);
        cv.put(COLUMN_CATEGORY_NAME, category_name);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.update(TABLE_NAME, cv, COLUMN_ID + " = ? ", new String[]{String.valueOf(filtercode)});
        sqLiteDatabase.close();
    }

    /**
     * Always overwrites days count and event type with the model's values, leaving category and
     * country rows untouched.
     */
    public void updatefilterdata(int filtercode, FilterDataModel filterDataModel) {

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_DAY_COUNT, filterDataModel.getDays_count());
        cv.put(COLUMN_EVENT_TYPE, filterDataModel.getEvent_type());
        // A blank name keeps the stored name instead of clearing it.
        if (StringChecker.isNotBlank(filterDataModel.getFilter_name())) {
            cv.put(COLUMN_FILTER_NAME, filterDataModel.getFilter_name());
        }
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.update(TABLE_NAME, cv, COLUMN_ID + " = ? ", new String[]{String.valueOf(filtercode)});
        sqLiteDatabase.close();
    }

    /**
     * Sends the city_id text of the country row matching filtercode and country through
     * filterJsonData, not as JSON. The UNIQUE (filter_id, country_id) pair lets at most one row
     * match, so the result is that row's city_id or "" when none matches.
     */
    public void getCityIds(int filtercode, String country) {

        String query_2 = "SELECT * FROM " + TABLE_NAME_2 + " WHERE " + COLUMN_ID + " = " + filtercode + " AND ";
        String[] selectionArgs = null;

        if (StringChecker.isNotBlank(country)) {
            query_2 = query_2 + COLUMN_COUNTRY_ID + "=? ";
            selectionArgs = new String[]{country};
        } else {
            // A blank country selects the row saved with an empty country_id, and selectionArgs
            // stays null because no placeholder is used.
            query_2 = query_2 + COLUMN_COUNTRY_ID + "= \"\"";
        }

        String cityname = "";

        SQLiteDatabase sqLiteDatabase_2 = this.getReadableDatabase();
        Cursor cursor_2 = sqLiteDatabase_2.rawQuery(query_2, selectionArgs);

        if (cursor_2 != null) {

            if (cursor_2.moveToFirst()) {

                do {
                    // The first value is taken directly and any later ones are joined with commas.
                    if (cityname.equalsIgnoreCase("")) {
                        cityname = cursor_2.getString(cursor_2.getColumnIndex(COLUMN_CITY_ID));
                    } else {
                        cityname = cityname + "," + cursor_2.getString(cursor_2.getColumnIndex(COLUMN_CITY_ID));
                    }

                } while (cursor_2.moveToNext());

            }

            cursor_2.close();

        }

        // Delivered before the handle is closed, with the same null-check caveat as the JSON
        // reads.
        databaseResult.filterJsonData(cityname);

        sqLiteDatabase_2.close();
    }

    /**
     * Removes the filter row and every country row under its id, so it disappears from all reads.
     */
    public void deleteFilter(int filtercode) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{String.valueOf(filtercode)});
        sqLiteDatabase.delete(TABLE_NAME_2, COLUMN_ID + " = ?", new String[]{String.valueOf(filtercode)});
        sqLiteDatabase.close();
    }

    /**
     * Keeps the filter_data row but drops its countries, so the filter leaves the joined reads
     * while staying in getFilterName. Calling it before addDataToDBTABLE_2 replaces the country
     * set rather than merging into it.
     */
    public void deleteFilterCountry(int filtercode) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABLE_NAME_2, COLUMN_ID + " = ?", new String[]{String.valueOf(filtercode)});
        sqLiteDatabase.close();
    }

}
