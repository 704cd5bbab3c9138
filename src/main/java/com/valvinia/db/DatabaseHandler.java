package com.valvinia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvinia.model.NotificationData;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper over the single notification table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {
        super(context, DBDeligates.DATABASE_NAME, null, DBDeligates.DATABASE_VERSION);


    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL(DBDeligates.CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + DBDeligates.TABLE_NOTIFICATION);

        // Create tables again
        onCreate(db);
    }


    // code to add the new contact
    void addContact(NotificationData notificationData) {
        // ID is not put into the values, so SQLite assigns the next rowid. The database is closed
        // after the insert.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBDeligates.NOTIFICATION_TEXT, notificationData.get_NotificationText());
        values.put(DBDeligates.DATETIME, notificationData.get_DateTime());

        // Inserting Row
        db.insert(DBDeligates.TABLE_NOTIFICATION, null, values);
        db.close();
    }

    // code to get the single contact
    NotificationData getNotification(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(DBDeligates.TABLE_NOTIFICATION, new String[]{DBDeligates.NOTIFICATION_ID,
                        DBDeligates.NOTIFICATION_TEXT, DBDeligates.DATETIME}, DBDeligates.NOTIFICATION_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Columns are read by position: 0 is ID, 1 is TEXT, 2 is DATE_TIMES, matching the
        // projection above.
        // return contact
        return new NotificationData(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2));
    }

    // code to get all contacts in a list view
    public List<NotificationData> getAllNotification() {
        // Returns an empty list when the table has no rows.
        List<NotificationData> notificationList = new ArrayList<NotificationData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + DBDeligates.TABLE_NOTIFICATION;

        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * yields columns in table order (ID, TEXT, DATE_TIMES), which the index reads
        // below rely on.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                NotificationData notificationData = new NotificationData();
                notificationData.setID(Integer.parseInt(cursor.getString(0)));
                notificationData.set_NotificationText(cursor.getString(1));
                notificationData.set_DateTime(cursor.getString(2));
                // Adding contact to list
                notificationList.add(notificationData);
            } while (cursor.moveToNext());
        }

        // return contact list
        return notificationList;
    }

    // code to update the single contact
    public int updateContact(NotificationData notificationData) {
        // Returns the number of rows changed, which is 0 when no row has notificationData's ID.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DBDeligates.NOTIFICATION_TEXT, notificationData.get_NotificationText());
        values.put(DBDeligates.DATETIME, notificationData.get_DateTime());

        // updating row
        return db.update(DBDeligates.TABLE_NOTIFICATION, values, DBDeligates.NOTIFICATION_ID + " = ?",
                new String[]{String.valueOf(notificationData.getID())});
    }

    // Deleting single contact
    public void deleteContact(NotificationData notificationData) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on ID only; the other fields of notificationData are ignored.
        db.delete(DBDeligates.TABLE_NOTIFICATION, DBDeligates.NOTIFICATION_ID + " = ?",
                new String[]{String.valueOf(notificationData.getID())});
        db.close();
    }


    // Getting contacts Count
    public int getContactsCount() {
        // Counts by loading every row and reading the cursor's size.
        String countQuery = "SELECT  * FROM " + DBDeligates.TABLE_NOTIFICATION;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
