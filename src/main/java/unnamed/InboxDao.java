/*
 * Keeps notification rows in the inbox table for the logged-in user. queryInbox reads one time
 * window for the uid from AuthDao, newest first. saveInboxItems and addPublishFailureNotices
 * upsert rows inside a transaction, matched by iid or by publishId. trimInbox caps the table size
 * and marks the oldest kept row with hasMore.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elmetra.persistent.realm.Publish;
import com.squareup.sqlbrite.BriteDatabase;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class InboxDao {
    public static InboxDao getInstance() {
        return InstanceHolder.instance;
    }

    public void saveInboxLookUpTime(){
        // Stores the current epoch milliseconds as text in HashDao under a fixed key.
        HashDao.saveHashValue("inbox_look_up_time", String.valueOf(System.currentTimeMillis()));
    }




    public LinkedList<NotificationItem> queryInbox(long max,long min) {
        LinkedList<NotificationItem> notifications;


        // Both bounds are exclusive: max=2000 and min=1000 return timestamps 1001 to 1999. If no
        // one is logged in, String.valueOf(null) binds the text "null", which matches no integer
        // uid, so the list comes back empty.
        Cursor cursor = SnowDatabaseHelper.getDatabase().query("select id,uid,iid,nickname," +
                        "avatar," +
                        "gender,type," +
                        "title," +
                        "content," +
                        "feedId," +
                        "timeDesc,timeFormat," +
                        "timestamp," +
                        "publishId," +
                        "action," +
                        "description," +
                        "isNew," +
                        "hasMore" +
                        " from inbox " +
                        "where uid=? and " +
                        " timestamp <" + "'" + max + "'" + " and timestamp > " +
                        "'" + min + "'" +
                        " order by timestamp desc;",
                new String[]{String.valueOf(AuthDao.getInstance().getLoginUid())}
        );
        try {
            notifications = new LinkedList<>();
            while (cursor.moveToNext()) {
                NotificationItem result = new NotificationItem();
                // Column 0, the row id, is skipped; the item's id is filled from iid in column 2.
                result.uid = cursor.getLong(1);
                result.id = cursor.getLong(2);
                result.nickname = cursor.getString(3);
                result.avatars = cursor.getString(4);
                result.gender = cursor.getString(5);
                result.type = cursor.getString(6);
                result.title = cursor.getString(7);
                result.content = cursor.getString(8);
                result.feedId = cursor.getLong(9);
                result.timeDesc = cursor.getString(10);
                result.timeFormat = cursor.getString(11);
                result.timestamp = cursor.getLong(12);
                result.publishId = cursor.getLong(13);
                result.action = cursor.getString(14);
                result.description = cursor.getString(15);
                // isNew is always false here, whatever column 16 holds.
                result.isNew=false;
                result.hasMore=cursor.getInt(17)==1?true:false;
                notifications.add(result);
            }
        } catch (JsonSyntaxException e) {
            notifications = null;
            Logger.warn(e);
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return notifications;
    }

    public void saveInboxItem(NotificationItem notification) {
        // Wrapping the item in a list reuses the transactional batch path for a single save.
        ArrayList<NotificationItem> items=new ArrayList<>(1);
        items.add(notification);
        saveInboxItems(items);
    }

    /**
     * A null or empty list does nothing. The loop runs between db.newTransaction() and transaction.end(), and
     * transaction.markSuccessful() is reached only after every item has been handled.
     */
    public void saveInboxItems(List<NotificationItem> items) {
        if (items != null && items.size() > 0) {
            BriteDatabase db = SnowDatabaseHelper.getDatabase();
            BriteDatabase.Transaction transaction = db.newTransaction();
            try {
                for (int i = 0; i < items.size(); i++) {
                    NotificationItem notification = items.get(i);
                    ContentValues values = new ContentValues();
                    values.put("uid",notification.uid);
                    // iid is written only when the id is positive, so such rows keep a null iid
                    // and are matched by publishId below.
                    if (notification.id > 0) {
                        values.put("iid", notification.id);
                    }
                    values.put("nickname", notification.nickname);
                    values.put("avatar", notification.avatars);
                    values.put("gender",notification.gender);
                    values.put("type", notification.type);
                    values.put("title",notification.title);
                    values.put("content",notification.content);
                    values.put("feedId",notification.feedId);
                    values.put("timeDesc",notification.timeDesc);
                    values.put("timeFormat",notification.timeFormat);
                    values.put("timestamp",notification.timestamp);
                    values.put("publishId",notification.publishId);
                    values.put("action",notification.action);
                    values.put("description",notification.description);
                    values.put("isNew",notification.isNew?1:0);
                    values.put("hasMore",notification.hasMore?1:0);

                    // Upsert key: with id=0 and publishId=77 the update targets publishId='77',
                    // and if it changes fewer than one row, the values are inserted as a new row.
                    if(notification.id>0){
                        // update returns the number of rows changed; 0 means no row with this key
                        // exists yet.
                        long result=db.update("inbox",values,SQLiteDatabase.CONFLICT_IGNORE,"iid=?",new String[]{String.valueOf(notification.id)});
                        if(result<1){
                            db.insert("inbox",values);
                            Logger.detail("insert a "+notification.id+"item: ");
                        } else { Logger.detail("update a "+notification.id+"item: "); }
                    }else{
                        long result=db.update("inbox",values,SQLiteDatabase.CONFLICT_IGNORE,"publishId=?",new String[]{String.valueOf(notification.publishId)});
                        if(result<1){
                            db.insert("inbox",values);
                            Logger.detail("insert a publishId "+notification.publishId+"item: ");
                        } else { Logger.detail("update a publishId "+notification.publishId+"item: "); }
                    }
                }
                transaction.markSuccessful();
            } finally {
                transaction.end();
            }
        }
    }

    /**
     * Builds one fixed failure notice of type 4 per publish, matched on publishId, so repeating
     * the call for the same publish reuses its row. Any exception, including a null list, is
     * logged and swallowed, and transaction.markSuccessful() is then skipped.
     */
    public void addPublishFailureNotices(List<Publish> publishes){
        BriteDatabase db = SnowDatabaseHelper.getDatabase();
        BriteDatabase.Transaction transaction = db.newTransaction();

        // Reused for each publish and only tested inside the loop.
        long result=0;
        try {
            for (int i = 0; i < publishes.size(); i++) {
                Publish publish=publishes.get(i);

                ContentValues values = new ContentValues();
                values.put("uid",publish.userId);
                values.put("nickname","示例应用官方账号");
                values.put("gender","S");
                values.put("title","动态发送失败");
                if(TextUtils.isEmpty(publish.content)){
                    values.put("content","您的动态发送失败");
                }else {
                    // Only the first 10 characters of longer content are quoted: a 25-character
                    // text keeps characters 0 to 9.
                    values.put("content","您的动态"+(publish.content.length()>10?publish.content.substring(0,10):publish.content)+"发送失败");
                }
                // The notice time is the moment of the call, so it sorts as the newest row in
                // queryInbox.
                values.put("timestamp",System.currentTimeMillis());
                values.put("publishId",publish.publishId);
                values.put("type",4);
                // isNew and hasMore are always stored as 0 for these notices.
                values.put("isNew",false?1:0);
                values.put("hasMore",false?1:0);

                result=db.update("inbox",values,SQLiteDatabase.CONFLICT_IGNORE,"publishId=?",new String[]{String.valueOf(publish.publishId)});
                if(result<1){
                    db.insert("inbox",values);
                    Logger.detail("insert a "+publish.publishId+"item: ");
                }else { Logger.detail("update a "+publish.publishId+"item: "); }
            }
            transaction.markSuccessful();
        }catch (Exception e){
            Logger.warn(e);
        }finally {
            transaction.end();
        }
    }

    public int getInboxCount(){
        // Counts rows for every uid, not just the logged-in one.
        Cursor cursor=SnowDatabaseHelper.getDatabase().query("select id from inbox;", new String[0]);
        try {
            // getCount() is evaluated before the finally block closes the cursor.
            return cursor.getCount();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public void deleteInboxByPublishId(long publishId){
        SnowDatabaseHelper.getDatabase().delete("inbox","publishId=?",new String[]{String.valueOf(publishId)});
    }

    /**
     * Runs only when the total row count exceeds trimLimit. Rows of other uids are deleted first,
     * and the table is counted again before any further trimming.
     */
    public void trimInbox(String uid, int trimLimit){
        int count = getInboxCount();
        if (count > trimLimit) {
            BriteDatabase db = SnowDatabaseHelper.getDatabase();
            // Rows are kept only for the given uid; a null uid binds the text "null", which
            // matches no stored integer uid, so every row is deleted.
            db.delete(
                    "inbox",
                    "uid != ?",
                    new String[]{String.valueOf(uid)}
            );
            count = getInboxCount();
            if (count > trimLimit) {
                // find the last item within the limit, mark it as having more and drop everything older
                Cursor cursor = db.query(
                        "select iid, timestamp from (select i.iid,i.timestamp,min(i.timestamp),count(i.iid) from inbox i " +
                                "group by i.iid,i. timestamp " +
                                "order by min(i.timestamp) desc,i.iid desc " + "limit 0,'" + trimLimit + "') limit '" + (trimLimit - 1) + "','" + (trimLimit) + "';",
                        new String[0]);
                try {
                if (cursor != null && cursor.moveToFirst()) {
                    long iid = cursor.getLong(0);
                    long timestamp = cursor.getLong(1);

                    ContentValues values=new ContentValues();
                    values.put("hasMore",true?1:0);


                    // The update matches on iid, so it marks every row sharing that iid.
                    db.update("inbox",values,"iid=?", new String[]{String.valueOf(iid)});

                    // Only strictly older timestamps are removed, so rows with the same timestamp
                    // as the cutoff row survive and the count can stay above trimLimit.
                    db.execute("DELETE FROM inbox " +
                            "  WHERE timestamp < '" + timestamp + "';");
                }
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
    }

    private InboxDao() {
    }

    static class InstanceHolder {
        private static final InboxDao instance = new InboxDao();
    }
}
