package com.valvinia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvinia.model.NotificationModel;

import java.util.List;

/**
 * Push notifications kept on the device (notification.db), one row per notification id with its
 * type, payload JSON and read flag ("true" for unread, "false" once the user has read it).
 */
public class TentimesNotificationDatabase extends SQLiteOpenHelper {

    private static final String DATA_BASE_NAME = "notification.db";
    private static final int DATA_BASE_VERSION = 1;
    private static final String TABLE_NAME = "notification";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NOTIFICATION_ID = "notification_id";
    private static final String COLUMN_ANDROID_NOTIFICATION_ID = "android_notification_id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_PAYLOAD = "payload";
    private static final String COLUMN_FLAG = "flag";
    private static final String COLUMN_USER_ID = "user_id";

    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "( "
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_NOTIFICATION_ID + " TEXT UNIQUE, "
            + COLUMN_ANDROID_NOTIFICATION_ID + " TEXT, "
            + COLUMN_TYPE + " TEXT, "
            + COLUMN_PAYLOAD + " TEXT, "
            + COLUMN_FLAG + " TEXT, "
            + COLUMN_USER_ID + " TEXT);";

    notificationResult result;

    /**
     * The screen that lists stored notifications receives them through this.
     */
    public interface notificationResult {
        void LoadNotificationList(List<NotificationModel> list);
    }

    public TentimesNotificationDatabase(Context context, notificationResult result) {
        super(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
        this.result = result;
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
     * Sets the read flag of one notification. Returns the number of rows changed.
     */
    public int updatedata(String notificationId, String flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_FLAG, flag);
        int count = db.update(TABLE_NAME, values, COLUMN_NOTIFICATION_ID + " = ?", new String[]{String.valueOf(notificationId)});
        db.close();
        return count;
    }

    public void deleteNotification(String notificationId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_NOTIFICATION_ID + " = ?", new String[]{String.valueOf(notificationId)});
        db.close();
    }
}
