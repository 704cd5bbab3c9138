package com.valvinia.db;

/**
 * Schema constants for the notification table. Raising DATABASE_VERSION triggers onUpgrade, which
 * drops and recreates the table.
 */
public class DBDeligates {
    // contacts table name
    public static final String TABLE_NOTIFICATION = "notification";

    // Contacts Table Columns names
    public static final String NOTIFICATION_ID = "ID";
    public static final String NOTIFICATION_TEXT = "TEXT";
    public static final String DATETIME = "DATE_TIMES";

    // contacts table create statement
    public static String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NOTIFICATION + "("
            + NOTIFICATION_ID + " INTEGER PRIMARY KEY," + NOTIFICATION_TEXT
            + " TEXT," + DATETIME + " TEXT" + ")";


    // Database Version
    public static final int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "10Times";
}
