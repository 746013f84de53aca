/*
 * Keeps a local SQLite store with two tables: push notifications keyed by id, and a single-row
 * user profile. The constructor opens a writable connection that is kept for the object's
 * lifetime. On first use this runs onCreate, which builds both tables, and most methods then reuse
 * that connection. Notifications go in through insertNotification, which maps a Notification to a
 * row with notificationToValues. They come back through getNotifications, which maps rows with
 * cursorToNotification, and the read flag is stored as 1 or 0 both ways. The profile table is
 * emptied before each save, so getUserProfile reads the one row left.
 */
package com.garmedor.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmedor.util.Logger;
import com.garmedor.model.Notification;
import com.garmedor.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "kagroupclientdesk.db";
    /**
     * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade with the old and
     * new numbers on the next open.
     */
    private static final int DATABASE_VER = 18;

    // USER DETAIL TABLE
    private static final String TABLE_USER_DETAIL = "user_detail";
    private static final String COL_USER_NAME = "COL_USER_NAME";
    private static final String COL_USER_LOGIN_ID = "COL_USER_LOGIN_ID";
    private static final String COL_USER_EMAIL = "COL_USER_EMAIL";
    private static final String COL_USER_MOBILE = "COL_USER_MOBILE";
    private static final String COL_USER_ID = "COL_USER_ID";
    private static final String COL_USER_ADDRESS = "COL_USER_ADDRESS";
    private static final String COL_CITY = "COL_CITY";
    private static final String COL_PINCODE = "COL_PINCODE";
    private static final String COL_STATE = "COL_STATE";
    private static final String CREDIT_BOX = "CREDIT_BOX";
    private static final String CASH_BOX = "CASH_BOX";
    private static final String REBIRTHBALANCE = "rebirthbalance";
    private static final String PROMOCODE = "PromoCode";
    private static final String ISMEMBER = "isMember";

    // NOTIFICATIONS TABLE

    private static final String TABLE_NOTIFICATION = "notification";
    private static final String COL_NOTIF_ID = "COL_NOTIF_ID";
    private static final String COL_NOTIF_TITLE = "COL_NOTIF_TITLE";
    private static final String COL_NOTIF_CONTENT = "COL_NOTIF_CONTENT";
    private static final String COL_NOTIF_TYPE = "COL_NOTIF_TYPE";
    private static final String COL_NOTIF_OBJ_ID = "COL_NOTIF_OBJ_ID";
    private static final String COL_NOTIF_IMAGE = "COL_NOTIF_IMAGE";
    private static final String COL_NOTIF_READ = "COL_NOTIF_READ";
    private static final String COL_NOTIF_CREATED_AT = "COL_NOTIF_CREATED_AT";


    /**
     * Writable connection opened in the constructor and shared by every query below except
     * getUnreadNotificationCount.
     */
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VER);
        // Opening the database here forces table creation or upgrade at construction time, not at
        // the first query.
        database = this.getWritableDatabase();
    }

    private void createNotificationTable(SQLiteDatabase database) {
        // COL_NOTIF_ID is the INTEGER PRIMARY KEY, so an insert with an existing id conflicts, and
        // insertNotification resolves that by replacing the row. The obj_id, read and created_at
        // columns default to 0 when omitted.
        String sql = "CREATE TABLE " + TABLE_NOTIFICATION + " (" + COL_NOTIF_ID + " INTEGER PRIMARY KEY, " +
                COL_NOTIF_TITLE + " TEXT, " + COL_NOTIF_CONTENT + " TEXT, " + COL_NOTIF_TYPE + " TEXT, " + COL_NOTIF_OBJ_ID + " NUMERIC DEFAULT 0, " +
                COL_NOTIF_IMAGE + " TEXT, " + COL_NOTIF_READ + " INTEGER DEFAULT 0, " + COL_NOTIF_CREATED_AT + " NUMERIC DEFAULT 0)";
        database.execSQL(sql);
    }

    private List<Notification> cursorToNotifications(Cursor cursor){
        List<Notification> notifications = new ArrayList<>();
        // An empty cursor yields an empty list. The cursor is not closed here; the caller owns it.
        if(cursor.moveToFirst()){
            do {
                notifications.add(cursorToNotification(cursor));
            } while (cursor.moveToNext());
        }

        return notifications;
    }

    private void createUserDetailTable(SQLiteDatabase database){
        // The table has no primary or unique column, so keeping a single profile row depends on
        // saveUserProfile deleting all rows before it inserts.
        String sql = "CREATE TABLE " + TABLE_USER_DETAIL + " (" + COL_USER_NAME + " TEXT, " +
                COL_USER_LOGIN_ID + " TEXT, " + COL_USER_EMAIL + " TEXT, " + COL_USER_MOBILE +
                " TEXT, " + COL_USER_ID + " TEXT, " + COL_USER_ADDRESS + " TEXT, " + COL_CITY + " TEXT, " +
                COL_STATE + " TEXT, " + COL_PINCODE + " TEXT, " +  CREDIT_BOX + " NUMERIC DEFAULT 0, " +
                CASH_BOX + " NUMERIC DEFAULT 0, " + REBIRTHBALANCE + " NUMERIC DEFAULT 0, " +
                PROMOCODE + " TEXT, " + ISMEMBER + " INTEGER DEFAULT 0)";

        database.execSQL(sql);
    }

    private Notification cursorToNotification(Cursor cursor){
        Notification notification = new Notification();
        // Columns are looked up by name, so this works with SELECT * whatever the column order.
        notification.id = cursor.getLong(cursor.getColumnIndex(COL_NOTIF_ID));
        notification.title = cursor.getString(cursor.getColumnIndex(COL_NOTIF_TITLE));
        notification.content = cursor.getString(cursor.getColumnIndex(COL_NOTIF_CONTENT));
        notification.type = cursor.getString(cursor.getColumnIndex(COL_NOTIF_TYPE));
        notification.obj_id = cursor.getLong(cursor.getColumnIndex(COL_NOTIF_OBJ_ID));
        notification.image = cursor.getString(cursor.getColumnIndex(COL_NOTIF_IMAGE));
        // Only a stored 1 counts as read; 0 or any other value gives false.
        notification.read = cursor.getInt(cursor.getColumnIndex(COL_NOTIF_READ)) == 1;
        notification.created_at = cursor.getLong(cursor.getColumnIndex(COL_NOTIF_CREATED_AT));

        return notification;
    }

    private ContentValues notificationToValues(Notification notification){
        ContentValues values = new ContentValues();
        values.put(COL_NOTIF_ID, notification.id);
        values.put(COL_NOTIF_TITLE, notification.title);
        values.put(COL_NOTIF_CONTENT, notification.content);
        values.put(COL_NOTIF_TYPE, notification.type);
        values.put(COL_NOTIF_OBJ_ID, notification.obj_id);
        values.put(COL_NOTIF_IMAGE, notification.image);
        // SQLite has no boolean type, so read is stored as 1 or 0; cursorToNotification reverses
        // this.
        values.put(COL_NOTIF_READ, notification.read ? 1 : 0);
        values.put(COL_NOTIF_CREATED_AT, notification.created_at);

        return values;
    }

    public int getNotificationCount(){
        // Counts all rows, read and unread, and narrows the long result to int.
        return (int) DatabaseUtils.queryNumEntries(database, TABLE_NOTIFICATION);
    }

    public List<Notification> getNotifications(int limit, int offset){
        List<Notification> notifications = new ArrayList<>();
        // Pages newest id first. For example, limit 20 with offset 40 skips the first 40 rows in
        // descending id order and returns the next 20. An offset past the end gives an empty list.
        String sql = " SELECT * FROM " + TABLE_NOTIFICATION +
                "  ORDER BY " + COL_NOTIF_ID + " DESC" +
                " LIMIT " + limit + " OFFSET " + offset + " ";
        Cursor cursor = database.rawQuery(sql, null);
        // With no rows, the empty list created above is returned.
        if(cursor.moveToFirst()){
            notifications = cursorToNotifications(cursor);
        }
        cursor.close();

        return notifications;
    }

    public int getUnreadNotificationCount(){
        // Uses its own readable handle instead of the field, and counts by fetching every unread
        // row and taking the cursor's row count.
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NOTIFICATION + " " +
                " WHERE " + COL_NOTIF_READ + "=0", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public UserProfile getUserProfile() {
        String sql = "SELECT * FROM " + TABLE_USER_DETAIL;
        Cursor cursor = database.rawQuery(sql, null);

        // Reads only the first row; returns null when the table is empty, for example before any
        // saveUserProfile.
        if (cursor != null && cursor.moveToFirst()) {
            UserProfile profile = new UserProfile();
            profile.setUserId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COL_USER_ID)));
            profile.setLoginId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COL_USER_LOGIN_ID)));
            profile.setName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COL_USER_NAME)));
            profile.setPhone(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COL_USER_MOBILE)));
            profile.setEmail(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COL_USER_EMAIL)));
            profile.setAddress(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COL_USER_ADDRESS)));
            profile.setCity(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COL_CITY)));
            profile.setPincode(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COL_PINCODE)));
            profile.setState(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COL_STATE)));
            // The wallet columns are NUMERIC and are read as doubles, matching saveUserProfile,
            // which writes the cash wallet to CASH_BOX and the credit wallet to CREDIT_BOX.
            profile.setCashWallet(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.CASH_BOX)));
            profile.setCreditWallet(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.CREDIT_BOX)));
            profile.setRebirthbalance(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.REBIRTHBALANCE)));
            profile.setPromoCode(cursor.getString(cursor.getColumnIndex(DatabaseHelper.PROMOCODE)));

            // isMember is stored as 1 or 0; only 1 maps to true.
            if(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ISMEMBER))==1){
                profile.setIsMember(true);
            }else{
                profile.setIsMember(false);
            }

            cursor.close();
            return profile;
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }

    public void insertNotification(Notification notification){
        ContentValues values = notificationToValues(notification);
        // A notification arriving again with the same id overwrites the stored row, including its
        // read flag, with the incoming values.
        database.insertWithOnConflict(TABLE_NOTIFICATION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createNotificationTable(db);
        createUserDetailTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log("DB ", "onUpgrade " + oldVersion + " to " + newVersion);
        for (int i = oldVersion + 1; i <= newVersion; i++) {

        }
    }

    public void saveUserProfile(UserProfile profile){
        // Removes every row so the table holds at most one profile. This delete runs before the
        // try, so if building the values throws, the table is left empty.
        database.execSQL("delete from " + TABLE_USER_DETAIL);
        try {
            ContentValues values = new ContentValues();
            values.put(COL_USER_NAME, profile.getName());
            values.put(COL_USER_LOGIN_ID, profile.getLoginId());
            values.put(COL_USER_EMAIL, profile.getEmail());
            values.put(COL_USER_MOBILE, profile.getPhone());
            values.put(COL_USER_ID, profile.getUserId());
            values.put(COL_USER_ADDRESS, profile.getAddress());
            values.put(COL_CITY, profile.getCity());
            values.put(COL_STATE, profile.getState());
            values.put(COL_PINCODE, profile.getPincode());
            values.put(CREDIT_BOX, profile.getCreditWallet());
            values.put(CASH_BOX, profile.getCashWallet());
            values.put(REBIRTHBALANCE, profile.getRebirthbalance());
            values.put(PROMOCODE, profile.getPromoCode());
            if(profile.isMember())
                values.put(ISMEMBER, 1);
            else
                values.put(ISMEMBER, 0);

            database.insertWithOnConflict(TABLE_USER_DETAIL, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught and logged; any other exception propagates to
            // the caller.
            Logger.error("ContentValues", "saveUserDetail: " + e.toString());
        }
    }

    public void updateUserDetail(String id, String name, String phone, String email) {
        try {
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.COL_USER_NAME, name);
            values.put(DatabaseHelper.COL_USER_EMAIL, email);
            values.put(DatabaseHelper.COL_USER_MOBILE, phone);
            // Changes only name, email and phone on rows whose COL_USER_ID equals id. If no row
            // matches, nothing changes and no error is raised.
            database.updateWithOnConflict(DatabaseHelper.TABLE_USER_DETAIL, values, DatabaseHelper.COL_USER_ID+ " = ?", new String[]{id}, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (NumberFormatException e) {
            Logger.error("ContentValues", "saveUserDetail: " + e.toString());
        }
    }

    public void clearNotifications(){
        // Deletes every notification, read or unread, so both count methods then return 0.
        database.execSQL("DELETE FROM " +TABLE_NOTIFICATION);
    }

    public void deleteNotification(Long id){
        // The id is converted with toString, so a null id throws NullPointerException.
        database.delete(TABLE_NOTIFICATION, COL_NOTIF_ID+" = ?", new String[]{id.toString()});
    }
}
