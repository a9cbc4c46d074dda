/*
 * Stores Publish records in the local publish table through the BriteDatabase from
 * SnowDatabaseHelper, used as one shared instance via getInstance. Each read selects the same
 * fourteen columns in a fixed order and copies them into Publish by index, turning the images and
 * tags JSON text back into lists with Gson. Each write does the reverse and stores booleans as 1
 * or 0. Reads filter by uid, and trimPublishes caps the table by first deleting other users' rows
 * and then rows older than a boundary row.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elmetra.persistent.realm.Publish;
import com.squareup.sqlbrite.BriteDatabase;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PublishDao {
  /**
   * Holder idiom: INSTANCE is created the first time getInstance touches this class, and JVM class
   * initialization makes that happen only once.
   */
  static class PublishDaoHolder {
    private static final PublishDao INSTANCE = new PublishDao();
  }

  public static PublishDao getInstance() {
    return PublishDaoHolder.INSTANCE;
  }

  private PublishDao() {
  }

  /**
   * Returns uid's rows whose _finish matches finish, leaving out type 3 rows, which
   * getPublishesOfType3 returns instead. The list is empty when nothing matches and null when any
   * row's images or tags text is not valid JSON.
   */
  public ArrayList<Publish> getPublishes(boolean finish, String uid) {
    ArrayList<Publish> list = null;
    BriteDatabase connect = SnowDatabaseHelper.getDatabase();
    // The column order here fixes the indexes 0 to 13 read below; changing one side means changing
    // the other.
    Cursor cursor = connect.query(
        "select id,uid,images,tags,type,content,position,longitude,latitude,_finish,time,wx,sina,error from publish where _finish=\'"
            + (finish ? 1 : 0) + "\' and type!=\'" + 3 + "\' and uid=? ;",
        new String[]{String.valueOf(uid)});
    try {
      list = new ArrayList<>();
      while (cursor.moveToNext()) {
        Publish publish = new Publish();
        publish.publishId = cursor.getInt(0);
        publish.userId = cursor.getString(1);
        // The TypeToken keeps the generic element type; with plain List.class Gson would not build
        // PictureItem elements.
        Type pictureType = new TypeToken<List<PictureItem>>() {
        }.getType();
        publish.images = GsonProvider.getGson().fromJson(cursor.getString(2), pictureType);
        Type tagsType = new TypeToken<List<TopicItem>>() {
        }.getType();
        publish.tags =
            GsonProvider.getGson().fromJson(cursor.getString(3), tagsType);
        publish.type = cursor.getInt(4);
        publish.content = cursor.getString(5);
        publish.position = cursor.getString(6);
        publish.longitude = cursor.getDouble(7);
        publish.latitude = cursor.getDouble(8);
        // Only the stored value 1 counts as true; 0 or any other number reads as false.
        publish._finish = cursor.getInt(9) == 1;
        publish.timestamp = cursor.getLong(10);
        publish.wechatShared = cursor.getInt(11) == 1;
        publish.sinaShared = (cursor.getInt(12) == 1);
        publish.errorCode = cursor.getInt(13);
        list.add(publish);
      }
    } catch (JsonSyntaxException e) {
      Logger.warn(e);
      // One unparsable row discards the whole result rather than returning a partial list.
      return null;
    } finally {
      // Runs on every path, including the early return in the catch.
      if (!cursor.isClosed()) {
        cursor.close();
      }
    }
    return list;
  }

  /**
   * Returns the row with this id and uid. It returns null when there is not exactly one such row
   * or when its JSON columns fail to parse.
   */
  public Publish getPublish(long publishId, String uid) {
    Publish publish = null;
    BriteDatabase connect = SnowDatabaseHelper.getDatabase();
    Cursor cursor = connect.query(
        "select id,uid,images,tags,type,content,position,longitude,latitude,_finish,time,wx,sina,error from publish where id=\'"
            + publishId + "\' and uid=? ;", new String[]{String.valueOf(uid)});
    try {
      // Guards moveToFirst below: with zero rows there would be nothing to read.
      if (cursor.getCount() != 1) {
        return null;
      }
      cursor.moveToFirst();
      publish = new Publish();
      publish.publishId = cursor.getInt(0);
      publish.userId = cursor.getString(1);
      Type pictureType = new TypeToken<List<PictureItem>>() {
      }.getType();
      publish.images = GsonProvider.getGson().fromJson(cursor.getString(2), pictureType);
      Type tagsType = new TypeToken<List<TopicItem>>() {
      }.getType();
      publish.tags = GsonProvider.getGson().fromJson(cursor.getString(3), tagsType);
      publish.type = cursor.getInt(4);
      publish.content = cursor.getString(5);
      publish.position = cursor.getString(6);
      publish.longitude = cursor.getDouble(7);
      publish.latitude = cursor.getDouble(8);
      publish._finish = cursor.getInt(9) == 1;
      publish.timestamp = cursor.getLong(10);
      publish.wechatShared = cursor.getInt(11) == 1;
      publish.sinaShared = cursor.getInt(12) == 1;
      publish.errorCode = cursor.getInt(13);
    } catch (JsonSyntaxException e) {
      Logger.warn(e);
      return null;
    } finally {
      if (!cursor.isClosed()) {
        cursor.close();
      }
    }
    return publish;
  }

  /**
   * Uses the same column mapping as getPublishes, but returns uid's type 3 rows whatever their
   * _finish value.
   */
  public List<Publish> getPublishesOfType3(String uid) {
    List<Publish> list = null;
    BriteDatabase connect = SnowDatabaseHelper.getDatabase();
    Cursor cursor = connect.query(
        "select id,uid,images,tags,type,content,position,longitude,latitude,_finish,time,wx,sina,error from publish where type=\'"
            + 3 + "\' and uid=?;", new String[]{String.valueOf(uid)});
    try {
      list = new ArrayList<>();
      while (cursor.moveToNext()) {
        Publish publish = new Publish();
        publish.publishId = cursor.getInt(0);
        publish.userId = cursor.getString(1);
        Type pictureType = new TypeToken<List<PictureItem>>() {
        }.getType();
        publish.images = GsonProvider.getGson().fromJson(cursor.getString(2), pictureType);
        Type tagsType = new TypeToken<List<TopicItem>>() {
        }.getType();
        publish.tags = GsonProvider.getGson().fromJson(cursor.getString(3), tagsType);
        publish.type = cursor.getInt(4);
        publish.content = cursor.getString(5);
        publish.position = cursor.getString(6);
        publish.longitude = cursor.getDouble(7);
        publish.latitude = cursor.getDouble(8);
        publish._finish = cursor.getInt(9) == 1;
        publish.timestamp = cursor.getLong(10);
        publish.wechatShared = cursor.getInt(11) == 1;
        publish.sinaShared = cursor.getInt(12) == 1;
        publish.errorCode = cursor.getInt(13);
        list.add(publish);
      }
    } catch (JsonSyntaxException e) {
      // Prints the stack trace instead of logging, then returns null, as the other readers do.
      e.printStackTrace();
      return null;
    } finally {
      if (!cursor.isClosed()) {
        cursor.close();
      }
    }
    return list;
  }

  /**
   * All writes sit between connect.newTransaction() and transaction.end(). Any exception is logged and swallowed,
   * so callers get no failure signal. transaction.markSuccessful() is reached only when no item threw, and
   * transaction.end() always runs.
   */
  public void savePublishes(List<Publish> items) {
    BriteDatabase connect = SnowDatabaseHelper.getDatabase();
    BriteDatabase.Transaction transaction = connect.newTransaction();
    try {
      // Each item is first updated by publishId; if no row changed, the same values are inserted
      // as a new row.
      for (int i = 0; i < items.size(); i++) {
        Publish item = items.get(i);
        ContentValues con = new ContentValues();
        // A null list is replaced on the caller's item itself, so after saving, images is not null
        // and is stored as the JSON text [].
        if (item.images == null) {
          item.images = new ArrayList<>();
        }
        Type pictureType = new TypeToken<List<PictureItem>>() {
        }.getType();
        con.put("images", GsonProvider.getGson().toJson(item.images, pictureType));
        if (item.tags == null) {
          item.tags = new ArrayList<>();
        }
        Type tagsType = new TypeToken<List<TopicItem>>() {
        }.getType();
        con.put("tags", GsonProvider.getGson().toJson(item.tags, tagsType));
        // The id column is not among the values, so an update keeps the row's id and an insert
        // does not set it.
        con.put("uid", item.userId);
        con.put("type", item.type);
        con.put("content", item.content);
        con.put("position", item.position);
        con.put("longitude", item.longitude);
        con.put("latitude", item.latitude);
        con.put("_finish", item._finish ? 1 : 0);
        con.put("time", item.timestamp);
        con.put("wx", item.wechatShared ? 1 : 0);
        con.put("sina", item.sinaShared ? 1 : 0);
        con.put("error", item.errorCode);
        // update returns the number of rows it changed; 0 means no row had this id, which sends
        // the item to insert.
        long result =
            connect.update("publish", con, SQLiteDatabase.CONFLICT_IGNORE, "id=?",
                new String[]{String.valueOf(item.publishId)});
        if (result < 1) {
          connect.insert("publish", con);
          Logger.detail("insert a " + item.publishId + " item: ");
        } else {
          Logger.detail("update a " + item.publishId + " item: ");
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
   * Saves one item outside any transaction: a select by id and uid decides between update and
   * insert.
   */
  public void savePublish(Publish item) {
    BriteDatabase connect = SnowDatabaseHelper.getDatabase();
    String id = String.valueOf(item.publishId);
    // Existence is checked on id and uid together, while the update below targets the row by id
    // alone.
    Cursor cursor = connect.query(
        "select id from publish where id=\'" + id + "\' and uid=?;",
        new String[]{String.valueOf(item.userId)});
    boolean exist;
    if (cursor.getCount() > 0) {
      exist = true;
    } else {
      exist = false;
    }
    // Closed right away because only the row count was needed.
    if (!cursor.isClosed()) {
      cursor.close();
    }
    ContentValues con = new ContentValues();
    if (item.images == null) {
      item.images = new ArrayList<>();
    }

    Type pictureType = new TypeToken<List<PictureItem>>() {
    }.getType();
    con.put("images", GsonProvider.getGson().toJson(item.images, pictureType));
    if (item.tags == null) {
      item.tags = new ArrayList<>();
    }
    Type tagsType = new TypeToken<List<TopicItem>>() {
    }.getType();
    con.put("tags", GsonProvider.getGson().toJson(item.tags, tagsType));
    con.put("uid", item.userId);
    con.put("type", item.type);
    con.put("content", item.content);
    con.put("position", item.position);
    con.put("longitude", item.longitude);
    con.put("latitude", item.latitude);
    con.put("_finish", item._finish ? 1 : 0);
    con.put("time", item.timestamp);
    con.put("wx", item.wechatShared ? 1 : 0);
    con.put("sina", item.sinaShared ? 1 : 0);
    con.put("error", item.errorCode);
    if (exist) {
      connect.update("publish", con, "id=?", new String[]{id});
    } else {
      connect.insert("publish", con);
    }
  }

  /**
   * 获取发布列表大小
   */
  public int countPublishes() {
    BriteDatabase db = SnowDatabaseHelper.getDatabase();
    // Counts rows of every uid by fetching all ids and taking the cursor count.
    Cursor cursor = db.query("select id from publish;", new String[]{});
    try {
      return cursor.getCount();
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
  }

  /**
   * Deletes by publishId only, whatever the row's uid.
   */
  public void deletePublish(Publish publish) {
    BriteDatabase db = SnowDatabaseHelper.getDatabase();
    db.delete("publish", "id=?", new String[]{String.valueOf(publish.publishId)});
  }

  /**
   * Does nothing while the total row count, across all uids, is at most size.
   */
  public void trimPublishes(String uid, int size) {
    if (countPublishes() > size) {
      BriteDatabase db = SnowDatabaseHelper.getDatabase();
      // delete rows that belong to another uid
      db.delete("publish", "uid != ?", new String[]{String.valueOf(uid)});
      // Checks again, since removing other users' rows may already have brought the count down to
      // size.
      if (countPublishes() > size) {
        // The inner query sorts rows newest first by time, then id, and keeps the first size rows;
        // the outer limit at offset size-1 returns one row, the last of those. For size 20 this is
        // the 20th newest row, the oldest one kept.
        Cursor cursor = db.query(
            "select id, time from (select i.id,i.time,min(i.time),count(i.id) from publish i group by i.id,i. time order by min(i.time) desc,i.id desc limit 0,\'"
                + size + "\') limit \'" + (size - 1) + "\',\'" + size + "\';", new String[]{});
        try {
          if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            long createAt = cursor.getLong(1);
            ContentValues values = new ContentValues();
            // Sets hasMore to 1 on that boundary row.
            values.put("hasMore", 1);
            db.update("publish", values, "id=?", new String[]{String.valueOf(id)});
            // Removes every row strictly older than the boundary row. Rows with the same time
            // survive, so more than size rows can remain.
            db.execute("DELETE FROM publish " + "  WHERE time < \'" + createAt + "\';");
          }
        } finally {
          if (cursor != null && !cursor.isClosed()) {
            cursor.close();
          }
        }
      }
    }
  }
}
