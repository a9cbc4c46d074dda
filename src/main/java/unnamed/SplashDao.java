/*
 * Keeps splash entries in the local splash table and chooses which one to show. saveSplashes
 * upserts the JSON fields; updateSplashPath, updateSplashArticle and updateSplashLastTime then
 * each set one locally kept column. getActiveSplash picks a current pushed entry whose lasttime is
 * over an hour old, and deleteExpiredSplashes removes the files and rows of entries that have
 * ended. Every time check uses System.currentTimeMillis at the moment of the call.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.squareup.sqlbrite.BriteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SplashDao {
  static class SplashDaoHolder {
    private static final SplashDao INSTANCE = new SplashDao();
  }

  /**
   * One hour in milliseconds, 3,600,000; getActiveSplash only accepts rows whose lasttime is
   * earlier than now minus this.
   */
  private static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

  public static SplashDao getInstance() {
    return SplashDaoHolder.INSTANCE;
  }

  /**
   * Rows are matched on _id, which holds Splash.id; if no row has that id yet, nothing changes.
   */
  public void updateSplashPath(Splash splash) {
    BriteDatabase connect = SnowDatabaseHelper.getDatabase();
    ContentValues values = new ContentValues();
    values.put("path", splash.path);
    connect.update("splash", values, "_id=?", new String[]{String.valueOf(splash.id)});
  }

  public void updateSplashArticle(Splash splash) {
    BriteDatabase connect = SnowDatabaseHelper.getDatabase();
    ContentValues values = new ContentValues();
    values.put("article", splash.article);
    connect.update("splash", values, "_id=?", new String[]{String.valueOf(splash.id)});
  }

  /**
   * Stamps the current time, which keeps getActiveSplash from returning this row again for the
   * next hour.
   */
  public void updateSplashLastTime(Splash splash) {
    BriteDatabase connect = SnowDatabaseHelper.getDatabase();
    ContentValues values = new ContentValues();
    values.put("lasttime", System.currentTimeMillis());
    connect.update("splash", values, "_id=?", new String[]{String.valueOf(splash.id)});
  }

  /**
   * Only server-side fields are written, so path, article and lasttime already stored on an
   * existing row survive a re-save. Exceptions are logged and swallowed; transaction.end() always
   * runs.
   */
  public void saveSplashes(ArrayList<Splash> splashes) {
    final BriteDatabase db = SnowDatabaseHelper.getDatabase();
    BriteDatabase.Transaction transaction = db.newTransaction();

    try {
      for (int k = 0; k < splashes.size(); k++) {
        Splash splash = splashes.get(k);
        ContentValues values = new ContentValues();
        // _id is included so an insert keeps the JSON id; on an update it is rewritten with the
        // same value.
        values.put("_id", splash.id);
        values.put("image", splash.image);
        values.put("action", splash.action);
        values.put("starttime", splash.startTime);
        values.put("endtime", splash.endTime);
        values.put("status", splash.status);

        // A result below 1 means no row had this _id, so the entry is inserted.
        long result = db.update("splash", values, SQLiteDatabase.CONFLICT_IGNORE, "_id=?",
            new String[]{String.valueOf(splash.id)});

        if (result < 1) {
          db.insert("splash", values);
        }
      }
      transaction.markSuccessful();
    } catch (Exception e) {
      Logger.warn(e);
    } finally {
      transaction.end();
    }
  }

  /**
   * Example: with now = 10,000,000 a row needs starttime < now, endtime > now, lasttime <
   * 6,400,000 and status push; among those, the latest starttime wins. Returns null when no row
   * qualifies.
   */
  public Splash getActiveSplash() {
    Splash splash = null;
    final BriteDatabase db = SnowDatabaseHelper.getDatabase();
    long now = System.currentTimeMillis();
    Cursor cursor = db.query(
        "select _id,image,path,action,starttime,endtime,status,article from splash where starttime <\'"
            + now + "\' and endtime >\'" + now + "\' and lasttime<\'" + (now - HOUR_MILLIS)
            + "\' and status=\'push\'  order by starttime desc limit 1;", new String[]{});
    try {
      if (cursor.getCount() <= 0) {
        return null;
      }
      cursor.moveToFirst();
      splash = new Splash();
      splash.id = cursor.getInt(0);
      splash.image = cursor.getString(1);
      splash.path = cursor.getString(2);
      splash.action = cursor.getString(3);
      splash.startTime = cursor.getLong(4);
      splash.endTime = cursor.getLong(5);
      splash.status = cursor.getString(6);
      splash.article = cursor.getString(7);
    } finally {
      if (!cursor.isClosed()) {
        cursor.close();
      }
    }
    return splash;
  }

  /**
   * Returns every pushed entry that has not ended yet, including ones whose start time is still
   * ahead; the list is empty when none match.
   */
  public ArrayList<Splash> getPushSplashes() {
    ArrayList<Splash> list = null;
    final BriteDatabase db = SnowDatabaseHelper.getDatabase();
    Cursor cursor = db.query(
        "select _id,image,path,action,starttime,endtime,status,article from splash where status='push' and endtime>\'"
            + System.currentTimeMillis() + "\';", new String[]{});
    try {
      list = new ArrayList<>();
      if (cursor.getCount() <= 0) {
        return list;
      }
      while (cursor.moveToNext()) {
        Splash splash = new Splash();
        splash.id = cursor.getInt(0);
        splash.image = cursor.getString(1);
        splash.path = cursor.getString(2);
        splash.action = cursor.getString(3);
        splash.startTime = cursor.getLong(4);
        splash.endTime = cursor.getLong(5);
        splash.status = cursor.getString(6);
        splash.article = cursor.getString(7);
        list.add(splash);
      }
    } finally {
      if (!cursor.isClosed()) {
        cursor.close();
      }
    }
    return list;
  }

  /**
   * Handles the cached files before deleting the rows, because the paths are only readable while
   * the rows exist.
   */
  public void deleteExpiredSplashes() {
    final BriteDatabase db = SnowDatabaseHelper.getDatabase();
    Cursor cursor = db.query(
        "select path from splash where endtime <\'" + System.currentTimeMillis() + "\';",
        new String[]{});

    try {
    if (cursor.getCount() >= 1) {
      while (cursor.moveToNext()) {
        String path = cursor.getString(0);
        if (!TextUtils.isEmpty(path)) {
          File splashFile = new File(path);
          if (splashFile.exists()) {
            // The file is moved into the image cache dir under a new name prefixed with the
            // current millis, and the moved file is then deleted.
            File dest =
                new File(CacheDirs.getImageDir(BaseApplication2.getAppContext()),
                    System.currentTimeMillis() + splashFile.getName());
            splashFile.renameTo(dest);
            dest.delete();
          }
        }
      }

      // Reached only when at least one expired row was found. The cutoff is read again here, so it
      // can be slightly later than the one the select used.
      db.delete("splash", "endtime < ?",
          new String[]{String.valueOf(System.currentTimeMillis())});

    }
    } finally {
      if (!cursor.isClosed()) cursor.close();
    }
  }
}
