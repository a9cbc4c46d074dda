/*
 * Keeps string values by key in the hash table as a small persistent key/value store.
 * saveHashValue writes through getHashValue and removeHashValue, choosing between delete, update
 * and insert, while every method does nothing when the database or key is null.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

public class HashDao {

    /**
     * Returns false only when the database or key is null; a null value deletes the key and still
     * returns true.
     */
    public static boolean saveHashValue(String key, String value) {

        boolean result = true;
        BriteDatabase db = SnowDatabaseHelper.getDatabase();
        if (db == null || key == null) {
            result = false;
        } else {
            if (value == null) {
                removeHashValue(key);
            } else {
                // Existence is tested by reading the value, which is safe because null values are
                // never stored; they are deleted instead.
                if (getHashValue(key) != null) {
                    ContentValues values = new ContentValues();
                    values.put("value", value);
                    db.update("hash", values, "key=?", new String[]{key});
                } else {
                    ContentValues values = new ContentValues();
                    values.put("key", key);
                    values.put("value", value);
                    db.insert("hash", values);
                }
            }
        }
        return result;
    }

    public static void removeHashValue(String key) {
        BriteDatabase db = SnowDatabaseHelper.getDatabase();
        if (key != null) {
            if (db != null) {
                db.delete("hash", "key=?", new String[]{key});
            }
        }
    }

    public static String getHashValue(String key) {

        String value = null;
        BriteDatabase db = SnowDatabaseHelper.getDatabase();
        if (key != null) {
            if (db != null) {
                Cursor cursor = db.query("select * from hash where key=?", new String[]{key});
                if (cursor.moveToFirst()) {
                    // The column is found by name because the query selects every column of the
                    // row.
                    value = cursor.getString(cursor.getColumnIndex("value"));
                }
                cursor.close();
            }
        }
        return value;
    }
}
