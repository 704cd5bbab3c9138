package com.valvinia.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Chat messages the user wrote that the server has not confirmed yet (chat.db), keyed by the
 * messageId they were sent with. A message is removed once the server has it.
 */
public class TentimesChatDatabase extends SQLiteOpenHelper {

    private static final String DATA_BASE_NAME = "chat.db";
    private static final int DATA_BASE_VERSION = 1;
    private static final String TABLE_NAME = "pending_chat";

    private static final String COLUMN_MESSAGE_ID = "message_id";
    private static final String COLUMN_CONNECTION_ID = "connection_id";
    private static final String COLUMN_MESSAGE = "message";
    private static final String COLUMN_CREATED = "created";

    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "( "
            + COLUMN_MESSAGE_ID + " INTEGER PRIMARY KEY, "
            + COLUMN_CONNECTION_ID + " TEXT, "
            + COLUMN_MESSAGE + " TEXT, "
            + COLUMN_CREATED + " TEXT);";

    public TentimesChatDatabase(Context context) {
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

    public void deletePendingChat(int messageId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_MESSAGE_ID + " = ?", new String[]{String.valueOf(messageId)});
        db.close();
    }
}
