/*
 * Defines the SQLite schema of snowx.db and holds the single SqlBrite BriteDatabase that every DAO
 * here obtains through getDatabase(). onCreate builds the hash, publish, inbox, auth, account and
 * splash tables inside one transaction, and onUpgrade adds the splash table for version 2
 * databases. getDatabase builds the wrapper lazily with double-checked locking on a volatile
 * field. resetUserCaches and clearUserData chain DAO calls for cache trimming and logout.
 */
package unnamed;

import com.squareup.sqlbrite.SqlBrite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.Locale;

import rx.schedulers.Schedulers;

public class SnowDatabaseHelper extends SQLiteOpenHelper {

    /**
     * volatile makes the object fully built by one thread visible to the unsynchronized null check
     * in getDatabase().
     */
    private static volatile BriteDatabase database;

    public SnowDatabaseHelper(Context context) {
        // Version 3: SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored
        // version is lower.
        super(context, "snowx.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs all CREATE TABLE statements in one transaction; an exception is logged and
        // endTransaction runs without the success mark.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE hash (\"id\" integer NOT NULL PRIMARY KEY " +
                    "AUTOINCREMENT,\"key\" text(64,0),\"value\" blob);");

            db.execSQL("CREATE TABLE publish (\"id\" integer NOT NULL PRIMARY KEY" +
                    " AUTOINCREMENT," +
                    "\"uid\" integer NOT NULL,\"images\" text(10240,0)," +
                    "\"tags\" text(10240,0),\"type\" integer(4,0) DEFAULT 1," +
                    "\"content\" text(10240,0),\"position\" text(512,0)," +
                    "\"longitude\" integer(64,0),\"latitude\" integer(64,0)," +
                    "\"_finish\" integer(1,0) DEFAULT 1,\"time\" integer(64,0)," +
                    "\"wx\" integer(1,0) DEFAULT 0,\"sina\" integer(1,0) DEFAULT 0," +
                    "\"error\" integer(2,0) DEFAULT 0);");

            db.execSQL("CREATE TABLE inbox (\"id\" integer NOT NULL PRIMARY KEY " +
                    "AUTOINCREMENT," +
                    "\"uid\" integer NOT NULL," +
                    "\"iid\" integer(64,0)," +
                    "\"nickname\" text,\"avatar\" text,\"gender\" text(4,0)," +
                    "\"type\" text,\"title\" text,\"content\" text," +
                    "\"feedId\" integer,\"timeDesc\" text,\"timeFormat\" text," +
                    "\"timestamp\" integer(64,0),\"publishId\" integer," +
                    "\"action\" text,\"description\" text," +
                    "\"isNew\" integer(1,0) NOT NULL DEFAULT 0," +
                    "\"hasMore\" integer(1,0) NOT NULL DEFAULT 0);");



           // auth declares token NOT NULL and has no primary key, so uniqueness per uid depends on
           // AuthDao's query-then-update logic.
           db.execSQL("CREATE TABLE auth (\"login\" integer NOT NULL DEFAULT 0,\"uid\" " +
                   "text,\"token\" text NOT NULL);");

           db.execSQL("CREATE TABLE account (\"uid\" text NOT NULL," +
                   "\"nickname\" text,\"avatar\" text(1024,0)," +
                   "\"role\" text,\"gender\" text(4,0)," +
                   "\"profile\" text,\"createTime\" integer(64,0)," +
                   "\"province\" text," +
                   "\"city\" text,\"district\" text," +
                   "\"follows\" integer DEFAULT 0," +
                   "\"fans\" integer DEFAULT 0," +
                   "\"pubs\" integer DEFAULT 0," +
                   "\"likes\" integer(64,0) DEFAULT 0," +
                   "\"tutorialWatchs\" integer(64,0) " +
                   "DEFAULT 0," +
                   "\"easemonId\" text);");
            db.execSQL(" CREATE TABLE splash (\"_id\" integer(64,0) NOT NULL," +
                    "\"image\" text(1024,0)," +
                    "\"path\" text," +
                    "\"action\" text," +
                    "\"starttime\" integer(64,0) DEFAULT 0," +
                    "\"endtime\" integer(64,0) DEFAULT 0," +
                    "\"lasttime\" integer(64,0) DEFAULT 0," +
                    "\"status\" text," +
                    "\"article\" text," +
                    "PRIMARY KEY(\"_id\"));");


           db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.warn(e);
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            // version 2 databases have no splash table yet
            if (oldVersion == 2) {
                db.execSQL(" CREATE TABLE splash (\"_id\" integer(64,0) NOT NULL," +
                        "\"image\" text(1024,0)," +
                        "\"path\" text," +
                        "\"action\" text," +
                        "\"starttime\" integer(64,0) DEFAULT 0," +
                        "\"endtime\" integer(64,0) DEFAULT 0," +
                        "\"lasttime\" integer(64,0) DEFAULT 0," +
                        "\"status\" text," +
                        "\"article\" text," +
                        "PRIMARY KEY(\"_id\"));");
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.warn(e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        if (db != null) {
            // The locale is applied during configuration, before the database is used, and sets
            // the ordering of the LOCALIZED collation.
            db.setLocale(Locale.CHINA);
        }
        super.onConfigure(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public static synchronized void initDatabase() {
        // Forces the wrapper to be built early and logs only the message of any failure, so the
        // caller never sees an exception.
        try {
            getDatabase();
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }

    public static BriteDatabase getDatabase() {
        // Double-checked locking: the outer check skips the lock once the wrapper exists, and the
        // inner check stops a second thread from building another one.
        if (database == null) {
            synchronized (SnowDatabaseHelper.class) {
                if (database == null) {
                    SqlBrite factory = new SqlBrite.Builder()
                            .logger(new SqlBrite.Logger() {
                                @Override
                                public void log(String message) {
                                    Logger.detail(message);
                                }
                            }).build();
                    // Queries issued through SqlBrite deliver notifications on the Rx io
                    // scheduler, and this helper is built with the application context.
                    database = factory.wrapDatabaseHelper(new SnowDatabaseHelper(BaseApplication2.getAppContext()), Schedulers.io());
                    // With logging on, each SqlBrite message is passed to Logger.detail through
                    // the logger set above.
                    database.setLoggingEnabled(true);

                }
            }
        }
        return database;
    }

    public static void resetUserCaches() {
        // The uid is read once before any trimming, so every DAO call below works on the same
        // user.
        String uid = AuthDao.getInstance().getLoginUid();
        PublishDao.getInstance().trimPublishes(uid, 500);
        // trimInbox may also delete inbox rows belonging to other uids, as long as the table holds
        // more than 500 rows.
        InboxDao.getInstance().trimInbox(uid, 500);
        AccountDao.getInstance().deleteByUid(uid);
        SplashDao.getInstance().deleteExpiredSplashes();
    }

    public static void clearUserData() {
        // Login rows are deleted before the account table is cleared, so getLoginUid returns null
        // afterwards.
        AuthDao.getInstance().clearLogin();
        AccountDao.getInstance().clear();
    }
}
