package com.valvinia.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvinia.model.FilterDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The older store of saved event filters (savedfilter.db), one row per filter with its location.
 * The listing screens copy these rows into FilterDataBase and the older filter screen lists and
 * deletes them. Results reach the caller through DatabaseResult.
 */
public class TentimesDataBase extends SQLiteOpenHelper {

    private static final String DATA_BASE_NAME = "savedfilter.db";
    private static final int DATA_BASE_VERSION = 1;
    private static final String TABLE_NAME = "saved_filter";

    private static final String COLUMN_ID = "filter_id";
    private static final String COLUMN_FILTER_NAME = "filter_name";
    private static final String COLUMN_EVENT_TYPE = "event_type";
    private static final String COLUMN_DAY_COUNT = "days_count";
    private static final String COLUMN_CATEGORY_ALL = "category_all_select";
    private static final String COLUMN_CATEGORY_ID = "category_id";
    private static final String COLUMN_CATEGORY_NAME = "category_name";
    private static final String COLUMN_COUNTRY_ID = "country_id";
    private static final String COLUMN_COUNTRY_NAME = "country_name";
    private static final String COLUMN_CITY_ID = "city_id";
    private static final String COLUMN_CITY_NAME = "city_name";

    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "( "
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_FILTER_NAME + " TEXT, "
            + COLUMN_EVENT_TYPE + " TEXT, "
            + COLUMN_DAY_COUNT + " TEXT, "
            + COLUMN_CATEGORY_ALL + " TEXT, "
            + COLUMN_CATEGORY_ID + " TEXT, "
            + COLUMN_CATEGORY_NAME + " TEXT, "
            + COLUMN_COUNTRY_ID + " TEXT, "
            + COLUMN_COUNTRY_NAME + " TEXT, "
            + COLUMN_CITY_ID + " TEXT, "
            + COLUMN_CITY_NAME + " TEXT);";

    DatabaseResult databaseResult;

    public TentimesDataBase(Context context, DatabaseResult databaseResult) {
        super(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
        this.databaseResult = databaseResult;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Every saved filter, oldest first, goes to DataArrayList.
     */
    public void getFilterDataList() {
        List<FilterDataModel> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, COLUMN_ID);
        while (cursor.moveToNext()) {
            FilterDataModel model = new FilterDataModel();
            model.setFilter_code(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            model.setFilter_name(cursor.getString(cursor.getColumnIndex(COLUMN_FILTER_NAME)));
            model.setEvent_type(cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_TYPE)));
            model.setDays_count(cursor.getString(cursor.getColumnIndex(COLUMN_DAY_COUNT)));
            model.setCategory_all(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_ALL)));
            model.setCategory_id(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_ID)));
            model.setCategory_name(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_NAME)));
            model.setCountry_id(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_ID)));
            model.setCountry_name(cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY_NAME)));
            model.setCity_id(cursor.getString(cursor.getColumnIndex(COLUMN_CITY_ID)));
            model.setCity_name(cursor.getString(cursor.getColumnIndex(COLUMN_CITY_NAME)));
            list.add(model);
        }
        cursor.close();
        db.close();
        if (databaseResult != null) {
            databaseResult.DataArrayList(list);
        }
    }

    /**
     * Removes one saved filter; DataBaseResult gets "deleted" and the number of rows removed.
     */
    public void deleteFilter(int filterId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int count = db.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{String.valueOf(filterId)});
        db.close();
        if (databaseResult != null) {
            databaseResult.DataBaseResult("deleted", count);
        }
    }
}
