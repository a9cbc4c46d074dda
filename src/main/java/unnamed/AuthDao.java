/*
 * Stores and reads login state in the auth table, using the shared database from
 * SnowDatabaseHelper.getDatabase(). saveAuth queries by uid to decide between updating an existing
 * row and inserting a new one. getLoginAuth and getLoginUid read whichever row with login=1 the
 * cursor returns first, and clearLogin deletes those rows. A single instance is reached through
 * getInstance().
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.squareup.sqlbrite.BriteDatabase;

public class AuthDao {

    public void saveAuth(String uid, boolean login, String token) {
        // An empty or null uid is only logged, so no row is written without a uid.
        if (TextUtils.isEmpty(uid)) {
            Logger.warn("save auth failed,uid is null");
            return;
        }
        BriteDatabase db = SnowDatabaseHelper.getDatabase();

        // The lookup only decides between update and insert; its rows are never read.
        Cursor cursor = db.query(
                "select * from auth where uid=?;", new String[]{uid});

        if (cursor != null && cursor.getCount() > 0) {
            ContentValues values=new ContentValues();
            values.put("login",login?1:0);
            // An empty token is left out of the values, so an update keeps the token already
            // stored for that uid.
            if(!TextUtils.isEmpty(token)){
                values.put("token",token);
            }
            db.update("auth",values,"uid=?",new String[]{uid});
        } else {
            ContentValues values=new ContentValues();
            values.put("uid",uid);
            values.put("login",login?1:0);
            if(!TextUtils.isEmpty(token)){
                values.put("token",token);
            }
            db.insert("auth",values);
        }

        // The cursor is closed only after the write, and only on this normal path; it is not
        // closed inside a finally block.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public Auth getLoginAuth() {

        Cursor cursor = SnowDatabaseHelper.getDatabase().query(
                "select uid,token from auth where login=1;", new String[0]);

        // Stays null when no row has login=1, so callers get null rather than an Auth with isValid
        // false.
        Auth auth=null;

        try {
            if (cursor != null && cursor.moveToFirst()) {
                auth=new Auth();
                auth.uid = cursor.getString(0);
                auth.token = cursor.getString(1);
                auth.isValid = true;
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return auth;
    }

    public String getLoginUid() {
        String uid=null;
        Cursor cursor = SnowDatabaseHelper.getDatabase().query(
                "select uid from auth where login=1 ;", new String[0]);

       try {
            if (cursor != null && cursor.moveToFirst()) {
                uid = cursor.getString(0);
            }
        }finally {

           if (cursor != null && !cursor.isClosed()) {
               cursor.close();
           }
       }
        return uid;
    }

    public void clearLogin() {
        BriteDatabase db = SnowDatabaseHelper.getDatabase();

        // With a null database nothing is deleted and no error is raised.
        if (db != null) {
            db.delete("auth","login=?",new String[]{"1"});
        }
    }

    private AuthDao() {
    }

    public static AuthDao getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance() call, which creates the single AuthDao
     * lazily without explicit locking.
     */
    static class InstanceHolder {
        private static final AuthDao instance = new AuthDao();
    }
}
