/*
 * Stores and reads Account rows in the local "account" table, fetching the BriteDatabase from
 * SnowDatabaseHelper on every call. save tries an update keyed on uid and inserts only when no row
 * changed. findByUid maps the first matching row back into an Account, and clear and deleteByUid
 * remove rows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.elmetra.persistent.realm.Account;
import com.squareup.sqlbrite.BriteDatabase;

public class AccountDao {


    /**
     * The holder class is initialized only on the first call, and the JVM runs that initialization
     * once even when calls arrive concurrently.
     */
    public static AccountDao getInstance() {
        return AccountDao.SingletonHolder.INSTANCE;
    }

    private AccountDao() {
    }

    static class SingletonHolder {
        private static final AccountDao INSTANCE = new AccountDao();
    }

    /**
     * All sixteen columns are written, so a null or zero field on the Account overwrites the
     * stored value rather than keeping it.
     */
    public void save(Account account) {
        BriteDatabase db = SnowDatabaseHelper.getDatabase();
        ContentValues values = new ContentValues();
        values.put("uid", account.uid);
        values.put("nickname", account.nickname);
        values.put("avatar", account.avatar);
        values.put("role", account.role);
        values.put("gender", account.gender);
        values.put("profile", account.profile);
        values.put("createTime", account.createTime);
        values.put("province", account.province);
        values.put("city", account.city);
        values.put("district", account.district);
        values.put("follows", account.follows);
        values.put("fans", account.fans);
        values.put("pubs", account.pubs);
        values.put("likes", account.likes);
        values.put("tutorialWatchs", account.tutorialWatchs);
        values.put("easemonId", account.easemonId);
        String whereClause = "uid=?";
        String[] whereArgs = new String[]{
                String.valueOf(account.uid)
        };
        // 更新不到已有记录时插入新记录
        long pk = db.update("account", values, 4, whereClause, whereArgs);
        // pk holds the count of rows update changed, not a row id; with 0, the same values, uid
        // included, go to insert.
        if (pk < 1) {
            db.insert("account", values);
            Logger.detail("insert a " + account.uid + "item: ");
        } else {
            Logger.detail("update a " + account.uid + "item: ");
        }
    }

    /**
     * Returns null when no row matches; if several rows match, only the first the cursor yields is
     * read.
     */
    public Account findByUid(String uidStr) {
        BriteDatabase db = SnowDatabaseHelper.getDatabase();
        Cursor cursor = null;
        Account account = null;
        try {
            cursor = db.query("select uid,nickname,avatar,role,gender,profile,createTime,province,city,district,follows,fans,pubs,likes,tutorialWatchs,easemonId from account where uid=?;", String.valueOf(uidStr));
            if (cursor != null && cursor.moveToFirst()) {
                account = new Account();
                // Indexes 0 to 15 follow the order of the select list, so a new column must be
                // added to both in step.
                account.uid = cursor.getString(0);
                account.nickname = cursor.getString(1);
                account.avatar = cursor.getString(2);
                account.role = cursor.getString(3);
                account.gender = cursor.getString(4);
                account.profile = cursor.getString(5);
                account.createTime = cursor.getLong(6);
                account.province = cursor.getString(7);
                account.city = cursor.getString(8);
                account.district = cursor.getString(9);
                account.follows = cursor.getInt(10);
                account.fans = cursor.getInt(11);
                account.pubs = cursor.getInt(12);
                account.likes = cursor.getInt(13);
                account.tutorialWatchs = cursor.getInt(14);
                account.easemonId = cursor.getString(15);
            }
        } finally {
            // Runs even if the query or a getter throws, so the cursor is released on every path.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return account;
    }

    public void clear() {
        BriteDatabase db = SnowDatabaseHelper.getDatabase();
        if (db != null)
            db.execute("delete from account");
    }

    /**
     * 删除除指定 uid 以外的所有帐号
     */
    public void deleteByUid(String uid) {
        // A null or empty uid makes this a no-op instead of emptying the table; rows whose uid is
        // NULL also survive, because SQL evaluates NULL != ? as unknown rather than true.
        if (!TextUtils.isEmpty(uid)) {
            BriteDatabase db = SnowDatabaseHelper.getDatabase();
            db.delete("account", "uid != ?", new String[]{
                    uid
            });
        }
    }
}
