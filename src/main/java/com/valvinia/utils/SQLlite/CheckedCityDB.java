package com.valvinia.utils.SQLlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvinia.model.Checked_City;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries and cities picked in the location filter, one row per country in
 * checkedCityDB.db: the country id, the picked city ids and their names ("" for the whole
 * country). Adding a country again replaces its row.
 */
public class CheckedCityDB extends SQLiteOpenHelper {

    private static final String DATA_BASE_NAME = "checkedCityDB.db";
    private static final int DATA_BASE_VERSION = 1;
    private static final String TABLE_NAME = "checked_city";

    private static final String COLUMN_COUNTRY_ID = "country_id";
    private static final String COLUMN_CITY_ID = "city_id";
    private static final String COLUMN_CITY_NAME = "city_name";

    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "( "
            + COLUMN_COUNTRY_ID + " TEXT PRIMARY KEY, "
            + COLUMN_CITY_ID + " TEXT, "
            + COLUMN_CITY_NAME + " TEXT);";

    public CheckedCityDB(Context context) {
        super(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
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

    public void addContact(Checked_City checkedCity) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_COUNTRY_ID, checkedCity.getChecked_country());
        values.put(COLUMN_CITY_ID, checkedCity.getChecked_City());
        values.put(COLUMN_CITY_NAME, checkedCity.getCity_name());
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Returns null when the country has no row.
     */
    public Checked_City getContact(String countryId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_COUNTRY_ID, COLUMN_CITY_ID, COLUMN_CITY_NAME},
                COLUMN_COUNTRY_ID + " = ?", new String[]{countryId}, null, null, null);
        Checked_City checkedCity = null;
        if (cursor.moveToFirst()) {
            checkedCity = readRow(cursor);
        }
        cursor.close();
        db.close();
        return checkedCity;
    }

    public List<Checked_City> getAllContacts() {
        List<Checked_City> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_COUNTRY_ID, COLUMN_CITY_ID, COLUMN_CITY_NAME},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(readRow(cursor));
        }
        cursor.close();
        db.close();
        return list;
    }

    public void deleteContact(String countryId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_COUNTRY_ID + " = ?", new String[]{countryId});
        db.close();
    }

    /**
     * The stored names are also given as All, which the listing screens read.
     */
    private Checked_City readRow(Cursor cursor) {
        Checked_City checkedCity = new Checked_City(cursor.getString(0), cursor.getString(1), cursor.getString(2));
        checkedCity.setAll(cursor.getString(2));
        return checkedCity;
    }
}
