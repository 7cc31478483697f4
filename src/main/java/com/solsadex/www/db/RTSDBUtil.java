/*
 * Stores per-archive data in SQLite: each archive id gets an archive table of named, encrypted
 * data rows and an archive log table of path entries. Both tables are created on demand under a
 * quoted name built from the id. One shared instance wraps a single database handle, through which
 * callers read rows back as model objects or JSON, bulk-write them, rename or drop an archive's
 * tables, and keep key/value settings in a shared table. Every method that reads or writes archive
 * or log rows is synchronized on the instance and also takes a static lock object for that table
 * kind. The combined operations (rename, snapshot swap, drop, save, and both
 * insertArchiveAndLogTransaction forms) each run in one transaction so a failing step undoes the
 * earlier ones. A null encrypted payload is stored as the text "[null]" and turned back into null
 * on read.
 */
package com.solsadex.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.db.model.ArchiveLogModel;
import com.solsadex.www.db.model.ArchiveModel;
import com.solsadex.www.encrypt.EncodeUtil;
import com.solsadex.www.logical.OperationType;
import com.solsadex.www.logical.RTSErrorCode;
import com.solsadex.www.logical.RTSException;
import com.solsadex.www.rtcache.ArchiveUtil;
import com.solsadex.www.utils.LogUtil;
import com.solsadex.www.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily created singleton; the constructor opens the database once and every method reuses that
 * handle, so calls from any thread go through the same connection.
 */
public class RTSDBUtil {

    /**
     * Key under which getAllDBData stores each archive id in the objects it exports.
     */
    public static final String ARCHIVE_ID = "archiveId";
    public static final String ARCHIVE_LOG_TYPE = "logType";
    public static final String ARCHIVE_LOG_PATH = "logPath";
    public static final String ARCHIVE_LOG_DATA = "logData";
    /**
     * ARCHIVE_TABLE_NAME and ARCHIVE_TABLE_DATA are the keys of each row object built by
     * selectArchiveByArchiveIdWithJSONArray.
     */
    public static final String ARCHIVE_TABLE_NAME = "tableName";
    public static final String ARCHIVE_TABLE_DATA = "tableData";
    /**
     * Static lock for the log tables; every method that takes it is also synchronized on the
     * instance, so it is only ever acquired while the instance monitor is held.
     */
    private static final Object logTableObj = new Object();
    /**
     * Static lock for the archive tables; bulkInsertArchiveLog takes it nested inside logTableObj,
     * through its call to deleteArchiveByName.
     */
    private static Object archiveTableObj = new Object();
    private static RTSDBUtil instance;
    private RTSDatabaseHelper myOpenHlper;
    /**
     * Single handle used for reads and writes alike; it is never closed in this class, and the
     * transaction cleanup blocks end a transaction only while it is still open.
     */
    private SQLiteDatabase db;

    private RTSDBUtil() {
        myOpenHlper = RTSDatabaseHelper.getInstance();
        // On an SQLiteOpenHelper, getReadableDatabase normally returns the writable database and
        // falls back to read-only only when it cannot be opened for writing; all inserts, deletes
        // and drops here use this handle.
        db = myOpenHlper.getReadableDatabase();
    }

    /**
     * Class-level synchronization means only one instance is created even when several threads
     * make the first call at once.
     */
    public static synchronized RTSDBUtil getInstance() {
        if (instance == null) {
            instance = new RTSDBUtil();
        }
        return instance;
    }

    /**
     * Removes the one log row whose auto-increment id matches. The table is created first so that
     * an archive with no log table yet gives a count of 0 instead of an error. Errors are printed
     * and swallowed, so the caller cannot tell a failure from a miss.
     */
    public synchronized void deleteArchiveLogById(String archiveId, String id) {
        synchronized (logTableObj) {
            try {
                createArchiveLogTableIfNotExists(archiveId);
                int result = db.delete(archiveLogTable(archiveId), "id=?", new String[]{id});
                LogUtil.print("Remove archive log by id = " + id + " | remove count = " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every log row tagged with this archive id. Unlike deleteArchiveLogById, it rethrows
     * failures as RTSException, so callers running it inside their own transaction
     * (saveArchiveTransactionAndDeleteAllLogs, the insertArchiveAndLogTransaction pair) abort and
     * roll back.
     */
    public synchronized void deleteArchiveLogByArchiveId(String archiveId)throws RTSException {
        synchronized (logTableObj) {
            try {
                createArchiveLogTableIfNotExists(archiveId);
                int result = db.delete(archiveLogTable(archiveId), RTSDatabaseHelper.FIELD_ARCHIVE_LOG_ARCHIVE_ID + "=?", new String[]{archiveId});
                LogUtil.print("Remove archive log by archiveId = " + archiveId + " | remove count = " + result);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RTSException(RTSErrorCode.DB_ERROR, e.getMessage());
            }
        }
    }

    /**
     * Moves all log rows of oldArchiveId into the log table of archiveId, drops the old table,
     * then rewrites the archive id column. No transaction is opened here; renameArchive wraps this
     * and renameArchiveTable in one.
     */
    public synchronized void renameArchiveLogTable(String archiveId, String oldArchiveId)throws RTSException {
        synchronized (logTableObj) {
            // Both tables are created first so the INSERT ... SELECT and the DROP never meet a
            // missing table. They share one schema, which SELECT * relies on for column order.
            createArchiveLogTableIfNotExists(oldArchiveId);
            createArchiveLogTableIfNotExists(archiveId);
            // Path is UNIQUE and id is the primary key in the log schema, so a copied row whose
            // path or id already exists in the target replaces that row instead of failing.
            String sqlInsert = "INSERT OR REPLACE INTO " + archiveLogTable(archiveId) + " SELECT * FROM " + archiveLogTable(oldArchiveId);
            String sqlDrop = "DROP TABLE if exists " + archiveLogTable(oldArchiveId);
            try {
                db.execSQL(sqlInsert);
                db.execSQL(sqlDrop);
                ContentValues values = new ContentValues();
                values.put(RTSDatabaseHelper.FIELD_ARCHIVE_LOG_ARCHIVE_ID, archiveId);
                // Example: renaming from "a" to "b" copies the rows whose archive id column is
                // "a", and this update relabels them "b"; rows already tagged "b" are untouched.
                db.update(archiveLogTable(archiveId), values, RTSDatabaseHelper.FIELD_ARCHIVE_LOG_ARCHIVE_ID + "=?", new String[]{oldArchiveId});
            } catch (Exception e) {
                e.printStackTrace();
                throw new RTSException(RTSErrorCode.DB_ERROR, e.getMessage());
            }
        }
    }

    // 查询一个archive所有路径
    public synchronized ArrayList<ArchiveLogModel> selectArchiveLogLimit(String archiveId, int count) {
        // With count <= 0, every row tagged with archiveId is returned. With count > 0, the query
        // has no archive id filter and returns the first count rows of the table by id; for
        // example, count 5 gives the limit clause "0,5" (offset 0, five rows). On a query error,
        // the rows read so far are returned.
        synchronized (logTableObj) {
            createArchiveLogTableIfNotExists(archiveId);
            Cursor cursor = null;
            ArrayList<ArchiveLogModel> list = new ArrayList<ArchiveLogModel>();
            try {
                if (count <= 0) {
                    cursor = db.query(archiveLogTable(archiveId), null, RTSDatabaseHelper.FIELD_ARCHIVE_LOG_ARCHIVE_ID + "=?", new String[]{archiveId}, null, null, "id ASC");
                } else {
                    cursor = db.query(archiveLogTable(archiveId), null, null, null, null, null, "id ASC", "0," + count);
                }
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String logArchiveId = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_LOG_ARCHIVE_ID));
                    String path = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_LOG_PATH));
                    int type = cursor.getInt(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_LOG_TYPE));
                    String encrypData = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_LOG_DATA));
                    String timestamp = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_LOG_TIMESTAMP));
                    ArchiveLogModel model = new ArchiveLogModel();
                    model.setId("" + id);
                    model.setPath(path);
                    model.setType(type);
                    model.setArchvice_id(logArchiveId);
                    // "[null]" is the sentinel the bulk inserters write in place of a null
                    // payload, because SQLiteStatement.bindString rejects null; here it is mapped
                    // back.
                    if ("[null]".equals(encrypData)) {
                        encrypData = null;
                    }
                    model.setEncryptData(encrypData);
                    model.setTimestamp(timestamp);
                    list.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * Exports only the path column of every row in the archive's log table, in id order, as
     * objects of the form {"path": ...}; getAllDBData uses it. Errors are swallowed and the
     * partial array is returned.
     */
    public synchronized JSONArray selectArchiveLogWithJSONArray(String archiveId) {
        synchronized (logTableObj) {
            createArchiveLogTableIfNotExists(archiveId);
            JSONArray array = new JSONArray();
            Cursor cursor = null;
            try {
                cursor = db.query(archiveLogTable(archiveId), null, null, null, null, null, "id ASC");
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_LOG_PATH));
                    JSONObject object = new JSONObject();
                    object.put("path", path);
                    array.put(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return array;
        }
    }

    /**
     * Writes one named data row; an empty data string returns before any database work. The target
     * table comes from the archiveId argument, while the stored archive id column is taken from
     * ApplicationContext.archiveId.
     */
    public synchronized void insertArchive(String archiveId, String archiveName, String data) {
        synchronized (archiveTableObj) {
            if (data.isEmpty()) {
                return;
            }
            try {
                // If anything below throws, setTransactionSuccessful is skipped, so endTransaction
                // in finally rolls the insert back; the exception itself is only printed.
                db.beginTransaction();
                createArchiveTableIfNotExists(archiveId);
                ContentValues values = new ContentValues();
                values.put(RTSDatabaseHelper.FIELD_ARCHIVE_ID, ApplicationContext.archiveId);
                values.put(RTSDatabaseHelper.FIELD_ARCHIVE_NAME, archiveName);
                values.put(RTSDatabaseHelper.FIELD_ARCHIVE_DATA, data);
                values.put(RTSDatabaseHelper.FIELD_ARCHIVE_TIMESTAMP, System.currentTimeMillis());
                // archive_name is UNIQUE in the archive schema, so writing an existing name
                // deletes that row and inserts a new one with a fresh id instead of adding a
                // duplicate.
                db.insertWithOnConflict(archiveTable(archiveId), null, values, SQLiteDatabase.CONFLICT_REPLACE);
                values.clear();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * The snapshot rows and the log delete share one transaction, so if the delete throws, the
     * inserts roll back too. The instance monitor is taken before the transaction begins, as in
     * the other synchronized methods here.
     */
    public synchronized void saveArchiveTransactionAndDeleteAllLogs(String archiveId, ArrayList<ArchiveModel> snapshotList) throws RTSException {

        // The tables must exist before compileStatement, because preparing an INSERT against a
        // missing table fails at compile time.
        createArchiveTableIfNotExists(archiveId);
        createArchiveLogTableIfNotExists(archiveId);

        String sql = "insert OR REPLACE into " + archiveTable(archiveId) + " (" + RTSDatabaseHelper.FIELD_ARCHIVE_ID + "," + RTSDatabaseHelper.FIELD_ARCHIVE_NAME + "," + RTSDatabaseHelper.FIELD_ARCHIVE_DATA + "," + RTSDatabaseHelper.FIELD_ARCHIVE_TIMESTAMP + ") values(?,?,?,?)";
        SQLiteStatement stat = db.compileStatement(sql);
        try {
            db.beginTransaction();
            // The archive lock is released before the log delete, which takes logTableObj itself;
            // the instance monitor stays held throughout.
            synchronized (archiveTableObj) {
                for (ArchiveModel model : snapshotList) {
                    stat.bindString(1, model.getArchive_id());
                    stat.bindString(2, model.getArchive_name());
                    // A null payload becomes the "[null]" sentinel that the select methods map
                    // back to null.
                    stat.bindString(3, model.getEncryptData() == null ? "[null]" : model.getEncryptData());
                    stat.bindString(4, model.getTimestamp());
                    stat.executeInsert();
                }
            }
            // After this call, the archive's log table holds no rows tagged with archiveId.
            deleteArchiveLogByArchiveId(archiveId);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RTSException(RTSErrorCode.DB_ERROR, e.getMessage());
        } finally {
            db.endTransaction();
            // The statement is closed only after the transaction ends, on both the success and
            // failure paths.
            stat.close();
        }
        LogUtil.print(" end saveArchiveTransaction end");
    }

    /**
     * Renames both tables of an archive as one unit. There is no catch, so an RTSException from
     * either step propagates, and endTransaction then runs without success and undoes both.
     */
    public synchronized void renameArchive(String archiveId, String oldArchiveId) throws RTSException {
        db.beginTransaction();
        try{
            // The log table is moved first, as renameArchiveTable drops the old id's log table.
            renameArchiveLogTable(archiveId, oldArchiveId);
            renameArchiveTable(archiveId, oldArchiveId);
            db.setTransactionSuccessful();
        }finally {
            try {
                // endTransaction on a closed database throws, so it is skipped then; any error
                // here is printed rather than replacing the exception already in flight.
                if (db.isOpen()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Runs the same copy, drop and relabel sequence as renameArchiveLogTable on the archive table,
     * and also drops the old id's log table.
     */
    public synchronized void renameArchiveTable(String archiveId, String oldArchiveId) throws RTSException {
        createArchiveTableIfNotExists(oldArchiveId);
        createArchiveTableIfNotExists(archiveId);
        String sqlInsert = "INSERT OR REPLACE INTO " + archiveTable(archiveId) + " SELECT * FROM " + archiveTable(oldArchiveId);
        String sqlDrop = "DROP TABLE if exists " + archiveTable(oldArchiveId);
        // After renameArchiveLogTable has copied and dropped that table, this drop finds nothing;
        // called alone, it discards the old log rows without copying them.
        String sqlDropLog = "DROP TABLE if exists " + archiveLogTable(oldArchiveId);
        synchronized (archiveTableObj) {
            try {
                db.execSQL(sqlInsert);
                db.execSQL(sqlDrop);
                db.execSQL(sqlDropLog);
                ContentValues values = new ContentValues();
                values.put(RTSDatabaseHelper.FIELD_ARCHIVE_ID, archiveId);
                // Copied rows still carry oldArchiveId in the archive id column, which the select
                // methods filter on, so they are relabelled here.
                db.update(archiveTable(archiveId), values, RTSDatabaseHelper.FIELD_ARCHIVE_ID + "=?", new String[]{oldArchiveId});
            } catch (Exception e) {
                e.printStackTrace();
                throw new RTSException(RTSErrorCode.DB_ERROR, e.getMessage());
            }
        }
    }
    /**
     * Promotes the snapshot copy of an archive in one transaction. The live table is emptied and
     * refilled from the archiveId + "_SNAPSHOT" table. Both snapshot tables are then dropped and
     * the live log is cleared.
     */
    public synchronized void renameArchiveSnapshotTable(String archiveId) throws RTSException {
        db.beginTransaction();
        try {
            // Only the live tables are created; if the snapshot archive table is absent, the
            // INSERT ... SELECT fails, the exception becomes an RTSException and the DELETE before
            // it is rolled back.
            createArchiveTableIfNotExists(archiveId);
            createArchiveLogTableIfNotExists(archiveId);
            String sqlDelete = "DELETE FROM " + archiveTable(archiveId);
            String sqlInsert = "INSERT OR REPLACE INTO " + archiveTable(archiveId) + " SELECT * FROM " + archiveTable(archiveId + "_SNAPSHOT");
            String sqlDrop = "DROP TABLE if exists " + archiveTable(archiveId + "_SNAPSHOT");
            String sqlDropLog = "DROP TABLE if exists " + archiveLogTable(archiveId + "_SNAPSHOT");
            // The live log is cleared rather than restored from the snapshot, so after the swap
            // the archive has no log entries.
            String sqlDeleteLog = "DELETE FROM " + archiveLogTable(archiveId);
            synchronized (archiveTableObj) {
                db.execSQL(sqlDelete);
                db.execSQL(sqlInsert);
                db.execSQL(sqlDrop);
                ContentValues values = new ContentValues();
                values.put(RTSDatabaseHelper.FIELD_ARCHIVE_ID, archiveId);
                // Example: for id "7", rows copied from the "7_SNAPSHOT" table still carry
                // "7_SNAPSHOT" and are relabelled "7" here.
                db.update(archiveTable(archiveId), values, RTSDatabaseHelper.FIELD_ARCHIVE_ID + "=?", new String[]{archiveId + "_SNAPSHOT"});
            }
            synchronized (logTableObj) {
                db.execSQL(sqlDeleteLog);
                db.execSQL(sqlDropLog);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RTSException(RTSErrorCode.DB_ERROR, e.getMessage());
        } finally {
            try {
                if (db.isOpen()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the archive and log tables for the id and for its _SNAPSHOT form together. DROP TABLE
     * IF EXISTS makes an absent table a no-op, and a failure rolls back all four drops.
     */
    public synchronized void dropTableIfExists(String archiveId) throws RTSException {
        db.beginTransaction();
        try {
            String sqlDrop = "DROP TABLE if exists " + archiveTable(archiveId);
            String sqlDropSnapshot = "DROP TABLE if exists " + archiveTable(archiveId + "_SNAPSHOT");
            String sqlDropLog = "DROP TABLE if exists " + archiveLogTable(archiveId);
            String sqlDropSnapshotLog = "DROP TABLE if exists " + archiveLogTable(archiveId + "_SNAPSHOT");
            synchronized (archiveTableObj) {
                db.execSQL(sqlDrop);
                db.execSQL(sqlDropSnapshot);
            }
            synchronized (logTableObj) {
                db.execSQL(sqlDropLog);
                db.execSQL(sqlDropSnapshotLog);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RTSException(RTSErrorCode.DB_ERROR, e.getMessage());
        } finally {
            try {
                if (db.isOpen()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 根据archive_name删除archive中一条数据
    public synchronized void deleteArchiveByName(String archiveID, String archive_name) {
        // Removes the row with this name only if its archive id column equals archiveID; the bulk
        // log inserts call this for table-level delete entries. Failures are printed and
        // swallowed.
        try {
            createArchiveTableIfNotExists(archiveID);
            synchronized (archiveTableObj) {
                int result = db.delete(archiveTable(archiveID), RTSDatabaseHelper.FIELD_ARCHIVE_ID + "=? and " + RTSDatabaseHelper.FIELD_ARCHIVE_NAME + "=?", new String[]{archiveID, archive_name});
                LogUtil.print("remove Archive archiveName = " + archive_name + " | result = " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 遍历sqlite_master表，查询处理的数据库的所有表
    public synchronized ArrayList<String> getAllTableName() throws RTSException {
        // The query runs before the try, so an error here propagates as thrown rather than as
        // RTSException. Names come back sorted and unquoted, as sqlite_master stores them.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
        ArrayList<String> tableNames = null;
        try {
            tableNames = new ArrayList<>();
            while (cursor.moveToNext()) {
                tableNames.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RTSException(RTSErrorCode.DB_ERROR, e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return tableNames;
    }

    // 根据archive中一条数据的archive_name查询该数据
    public synchronized ArchiveModel selectArchiveByName(String archiveID, String archivename) throws RTSException {
        // The name is trimmed before matching; since archive_name is UNIQUE, at most one row can
        // match and only the first is read. Null is returned when nothing matches, and errors are
        // rethrown as RTSException.
        createArchiveTableIfNotExists(archiveID);
        synchronized (archiveTableObj) {
            Cursor cursor = null;
            ArchiveModel model = null;
            try {
                cursor = db.query(archiveTable(archiveID), null, RTSDatabaseHelper.FIELD_ARCHIVE_ID + "=? and " + RTSDatabaseHelper.FIELD_ARCHIVE_NAME + "=?", new String[]{archiveID, archivename.trim()}, null, null, null);
                if (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String archiveId = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_ID));
                    String archiveName = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_NAME));
                    String data = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_DATA));
                    String timestamp = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_TIMESTAMP));
                    model = new ArchiveModel(archiveId);
                    model.setId("" + id);
                    model.setArchive_name(archiveName);
                    if ("[null]".equals(data)) {
                        data = null;
                    }
                    model.setEncryptData(data);
                    model.setTimestamp(timestamp);
                    LogUtil.print(model.toString());
                }
            } catch (Exception e) {
                throw new RTSException(RTSErrorCode.DB_ERROR, e.getMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            return model;
        }
    }

    /**
     * Returns every row tagged with archiveId in whatever order SQLite yields (there is no ORDER
     * BY), with "[null]" payloads turned back into null. Errors are printed and the rows read so
     * far are returned.
     */
    public synchronized ArrayList<ArchiveModel> selectArchiveByArchiveId(String archiveId) {
        synchronized (archiveTableObj) {
            createArchiveTableIfNotExists(archiveId);
            Cursor cursor = null;
            ArrayList<ArchiveModel> list = new ArrayList<ArchiveModel>();
            try {
                cursor = db.query(archiveTable(archiveId), null, RTSDatabaseHelper.FIELD_ARCHIVE_ID + "=?", new String[]{archiveId}, null, null, null);
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String archive_name = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_NAME));
                    String archive_id = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_ID));
                    String data = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_DATA));
                    String timestamp = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_TIMESTAMP));
                    ArchiveModel model = new ArchiveModel(archive_id);
                    model.setId("" + id);
                    model.setArchive_name(archive_name);
                    if ("[null]".equals(data)) {
                        data = null;
                    }
                    model.setEncryptData(data);
                    model.setTimestamp(timestamp);
                    list.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * Builds the export form of an archive: one {tableName, tableData} object per row, with the
     * data decoded through EncodeUtil.DecodeString.
     */
    public synchronized JSONArray selectArchiveByArchiveIdWithJSONArray(String archiveId) {
        synchronized (archiveTableObj) {
            createArchiveTableIfNotExists(archiveId);
            Cursor cursor = null;
            JSONArray array = new JSONArray();
            try {
                cursor = db.query(archiveTable(archiveId), null, RTSDatabaseHelper.FIELD_ARCHIVE_ID + "=?", new String[]{archiveId}, null, null, null);
                while (cursor.moveToNext()) {
                    String archive_name = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_NAME));
                    // The row named "@sys" is left out of the export.
                    if("@sys".equals(archive_name)){
                        continue;
                    }
                    String data = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.FIELD_ARCHIVE_DATA));
                    JSONObject object = new JSONObject();
                    object.put(ARCHIVE_TABLE_NAME, archive_name);
                    // A null payload reaches DecodeString as null.
                    if ("[null]".equals(data)) {
                        data = null;
                    }
                    object.put(ARCHIVE_TABLE_DATA, EncodeUtil.DecodeString(data));
                    array.put(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return array;
        }
    }

    /**
     * Upserts one key/value pair in the shared settings table, replacing the stored row when the
     * insert conflicts with a constraint of that table; errors are printed and swallowed.
     */
    public synchronized void insertSpData(String key, String value) {
        try {
            createSpTableIfNotExists();
            db.execSQL(RTSDatabaseHelper.CREATETABLE_TABLE_SP_DATA);
            ContentValues values = new ContentValues();
            values.put(RTSDatabaseHelper.SP_DATA_FIELD_KEY, key);
            values.put(RTSDatabaseHelper.SP_DATA_FIELD_VALUE, value);
            db.insertWithOnConflict(RTSDatabaseHelper.TABALENAME_SP_DATA, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            values.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims the key and returns the value of the first matching row, or null when none matches or
     * the query fails.
     */
    public synchronized String selectSpByKey(String key) {
        createSpTableIfNotExists();
        Cursor cursor = null;
        String result = null;
        try {
            cursor = db.query(RTSDatabaseHelper.TABALENAME_SP_DATA, null, RTSDatabaseHelper.SP_DATA_FIELD_KEY + "=?", new String[]{key.trim()}, null, null, null);
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.SP_DATA_FIELD_VALUE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Dumps the whole settings table as {key, value} objects, returning what was read so far if
     * the query fails.
     */
    public synchronized JSONArray selectSpByKeyWithJSONArray() {
        createSpTableIfNotExists();
        Cursor cursor = null;
        JSONArray array = new JSONArray();
        try {
            cursor = db.query(RTSDatabaseHelper.TABALENAME_SP_DATA, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                JSONObject object = new JSONObject();
                String value = cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.SP_DATA_FIELD_VALUE));
                object.put("key", cursor.getString(cursor.getColumnIndex(RTSDatabaseHelper.SP_DATA_FIELD_KEY)));
                object.put("value", value);
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return array;
    }

    /**
     * Returns the number of rows deleted for the trimmed key; 0 means none matched or the delete
     * failed.
     */
    public synchronized int removeSp(String key) {
        createSpTableIfNotExists();
        int result = 0;
        try {
            result = db.delete(RTSDatabaseHelper.TABALENAME_SP_DATA, RTSDatabaseHelper.SP_DATA_FIELD_KEY + "=?", new String[]{key.trim()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rewrites the log of an archive: it loads every current row tagged with archiveId, folds each
     * incoming entry into that list with ArchiveUtil.mergeArchiveLog, deletes the rows, then
     * inserts the list back. Only logList is written, so incoming entries reach the table only
     * through what mergeArchiveLog puts into that list.
     */
    public synchronized void bulkInsertArchiveLog(String archiveId, Collection<ArchiveLogModel> snapshotList) throws RTSException {
        createArchiveLogTableIfNotExists(archiveId);
        synchronized (logTableObj) {
            // A count of 0 selects every row tagged with archiveId rather than a limited prefix.
            ArrayList<ArchiveLogModel> logList = selectArchiveLogLimit(archiveId, 0);
            for(ArchiveLogModel logModel : snapshotList){
                ArchiveUtil.mergeArchiveLog(logModel, logList);
            }
            // Deleting before reinserting leaves no stale rows; this call throws RTSException on
            // failure, and the reinsert is then skipped.
            deleteArchiveLogByArchiveId(archiveId);
            String sql = "insert or replace into " + archiveLogTable(archiveId) + " (" + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_ARCHIVE_ID + "," + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_PATH + "," + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_DATA + "," + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_TYPE + "," + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_TIMESTAMP + ") values(?,?,?,?,?)";
            SQLiteStatement stat = db.compileStatement(sql);
            for (ArchiveLogModel model : logList) {
                stat.bindString(1, model.getArchvice_id());
                stat.bindString(2, model.getPath());
                stat.bindString(3, model.getEncryptData() == null ? "[null]" : model.getEncryptData());
                // The type is bound as text; the INT column's affinity stores a numeric string as
                // an integer.
                stat.bindString(4, "" + model.getType());
                stat.bindString(5, model.getTimestamp());
                stat.executeInsert();
                // A DELETE entry with a non-empty, dot-free path is treated as naming a whole
                // table, so the archive row with that name is removed too; a dotted path leaves
                // the archive row alone.
                if (OperationType.DELETE.getTag() == model.getType() && !TextUtils.isEmpty(model.getPath()) && !model.getPath().contains(".")) { // 删除一个表
                    LogUtil.print("deleteArchiveByName = " + model.getPath());
                    deleteArchiveByName(archiveId, model.getPath());
                }
            }
            stat.close();
        }
    }

    /**
     * Single-entry form of the method above, with the same load, merge, delete and rewrite
     * sequence.
     */
    public synchronized void bulkInsertArchiveLog(String archiveId, ArchiveLogModel snapshot) throws RTSException {
        createArchiveLogTableIfNotExists(archiveId);
        synchronized (logTableObj) {
            ArrayList<ArchiveLogModel> logList = selectArchiveLogLimit(archiveId, 0);
            ArchiveUtil.mergeArchiveLog(snapshot, logList);
            deleteArchiveLogByArchiveId(archiveId);
            String sql = "insert or replace into " + archiveLogTable(archiveId) + " (" + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_ARCHIVE_ID + "," + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_PATH + "," + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_DATA + "," + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_TYPE + "," + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_TIMESTAMP + ") values(?,?,?,?,?)";
            SQLiteStatement stat = db.compileStatement(sql);
            for (ArchiveLogModel model : logList) {
                stat.bindString(1, model.getArchvice_id());
                stat.bindString(2, model.getPath());
                stat.bindString(3, model.getEncryptData() == null ? "[null]" : model.getEncryptData());
                stat.bindString(4, "" + model.getType());
                stat.bindString(5, model.getTimestamp());
                stat.executeInsert();
                if (OperationType.DELETE.getTag() == model.getType() && !TextUtils.isEmpty(model.getPath()) && !model.getPath().contains(".")) { // 删除一个表
                    LogUtil.print("deleteArchiveByName = " + model.getPath());
                    deleteArchiveByName(archiveId, model.getPath());
                }
            }
            stat.close();
        }
    }

    /**
     * Upserts each model through one compiled statement; because archive_name is UNIQUE, a model
     * with an existing name replaces that row. No transaction is opened here, so outside
     * insertArchiveAndLogTransaction each insert commits on its own.
     */
    public synchronized void bulkInsertArchive(String archiveId, Collection<ArchiveModel> snapshotList) {
        createArchiveTableIfNotExists(archiveId);
        synchronized (archiveTableObj) {
            String sql = "insert or replace into " + archiveTable(archiveId) + " (" + RTSDatabaseHelper.FIELD_ARCHIVE_ID + "," + RTSDatabaseHelper.FIELD_ARCHIVE_NAME + "," + RTSDatabaseHelper.FIELD_ARCHIVE_DATA + "," + RTSDatabaseHelper.FIELD_ARCHIVE_TIMESTAMP + ") values(?,?,?,?)";
            SQLiteStatement stat = db.compileStatement(sql);
            for (ArchiveModel model : snapshotList) {
                stat.bindString(1, model.getArchive_id());
                stat.bindString(2, model.getArchive_name());
                stat.bindString(3, model.getEncryptData() == null ? "[null]" : model.getEncryptData());
                stat.bindString(4, model.getTimestamp());
                stat.executeInsert();
            }
            stat.close();
        }
    }

    /**
     * Single-row form of bulkInsertArchive; exceptions from binding or inserting propagate
     * uncaught.
     */
    public synchronized void bulkInsertArchive(String archiveId, ArchiveModel snapshot) {
        createArchiveTableIfNotExists(archiveId);
        synchronized (archiveTableObj) {
            String sql = "insert or replace into " + archiveTable(archiveId) + " (" + RTSDatabaseHelper.FIELD_ARCHIVE_ID + "," + RTSDatabaseHelper.FIELD_ARCHIVE_NAME + "," + RTSDatabaseHelper.FIELD_ARCHIVE_DATA + "," + RTSDatabaseHelper.FIELD_ARCHIVE_TIMESTAMP + ") values(?,?,?,?)";
            SQLiteStatement stat = db.compileStatement(sql);
            stat.bindString(1, snapshot.getArchive_id());
            stat.bindString(2, snapshot.getArchive_name());
            stat.bindString(3, snapshot.getEncryptData() == null ? "[null]" : snapshot.getEncryptData());
            stat.bindString(4, snapshot.getTimestamp());
            stat.executeInsert();
            stat.close();
        }
    }

    /**
     * Writes the archive rows, then merges the log entries, inside one transaction; an empty list
     * skips its step. Any exception from either step is rewrapped as RTSException, and since
     * setTransactionSuccessful was not reached, endTransaction rolls both back.
     */
    public synchronized void insertArchiveAndLogTransaction(String archiveId, List<ArchiveModel> archiveModels, List<ArchiveLogModel> archiveLogModels) throws RTSException {
        try {
            db.beginTransaction();
            if (!archiveModels.isEmpty()) {
                bulkInsertArchive(archiveId, archiveModels);
            }
            if (!archiveLogModels.isEmpty()) {
                bulkInsertArchiveLog(archiveId, archiveLogModels);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RTSException(RTSErrorCode.DB_ERROR, e.getMessage());
        } finally {
            try {
                if (db.isOpen()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-model form of the method above; a null model skips its step.
     */
    public synchronized void insertArchiveAndLogTransaction(String archiveId, ArchiveModel archiveModel, ArchiveLogModel archiveLogModel) throws RTSException {
        try {
            db.beginTransaction();
            if (null != archiveModel) {
                bulkInsertArchive(archiveId, archiveModel);
            }
            if (null != archiveLogModel) {
                bulkInsertArchiveLog(archiveId, archiveLogModel);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RTSException(RTSErrorCode.DB_ERROR, e.getMessage());
        } finally {
            try {
                if (db.isOpen()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 如果不存在archive表，就创建
    private void createArchiveTableIfNotExists(String archiveId) {
        String create_archive = "CREATE TABLE IF NOT EXISTS " + archiveTable(archiveId) + " (id INTEGER PRIMARY KEY AUTOINCREMENT," + RTSDatabaseHelper.FIELD_ARCHIVE_ID + " TEXT, " + RTSDatabaseHelper.FIELD_ARCHIVE_NAME + " TEXT UNIQUE, " + RTSDatabaseHelper.FIELD_ARCHIVE_DATA + " TEXT, " +
                RTSDatabaseHelper.FIELD_ARCHIVE_TIMESTAMP + " TEXT)";
        // archive_name is declared UNIQUE here, which is what lets the INSERT OR REPLACE
        // statements overwrite by name.
        db.execSQL(create_archive);
    }

    // 如果不存在archive_log表，就创建
    private void createArchiveLogTableIfNotExists(String archiveId) {
        String create_archive_path = "CREATE TABLE IF NOT EXISTS " + archiveLogTable(archiveId) + " (id INTEGER PRIMARY KEY AUTOINCREMENT," + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_ARCHIVE_ID + " TEXT, " + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_TYPE + " INT, " + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_PATH + " TEXT UNIQUE, " + RTSDatabaseHelper.FIELD_ARCHIVE_LOG_DATA + " TEXT, " +
                RTSDatabaseHelper.FIELD_ARCHIVE_LOG_TIMESTAMP + " TEXT)";
        // path is declared UNIQUE here, so the log keeps at most one row per path.
        db.execSQL(create_archive_path);
    }

    private void createSpTableIfNotExists() {
        db.execSQL(RTSDatabaseHelper.CREATETABLE_TABLE_SP_DATA);
    }

    /**
     * Formats the helper's name template with the id and quotes the result, so the name is used as
     * a single identifier in the SQL built here.
     */
    private static String archiveTable(String archiveId) {
        return quoteIdentifier(String.format(RTSDatabaseHelper.TABALENAME_ARCHIVE, archiveId));
    }

    private static String archiveLogTable(String archiveId) {
        return quoteIdentifier(String.format(RTSDatabaseHelper.TABALENAME_ARCHIVE_LOG, archiveId));
    }

    /**
     * Wraps the name in double quotes and doubles any embedded quote, so a"b becomes "a""b";
     * sqlite_master still stores the unquoted form.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Cached pattern lists for the in*Tables checks; each is loaded on first use and kept until
     * the field is set back to null.
     */
    public ArrayList<String> privateTables = null;
    public ArrayList<String> protectedTables = null;
    public ArrayList<String> publicTables = null;

    /**
     * Matches either an exact entry or a pattern ending in "*" used as a prefix: "log_*" matches
     * "log_errors", and a lone "*" matches every name.
     */
    public boolean inPublicTables(String tableName) {
        if (null == publicTables) {
            Gson gson = new Gson();
            // The default "[]" parses to an empty list, so with no stored value nothing matches.
            Object json = ApplicationContext.mSP.getSharedPreference(SharedPreferencesHelper.TABLES_PUBLIC, "[]");
            try {
                publicTables = gson.fromJson(json + "", new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (null != publicTables && publicTables.contains(tableName)) {
            return true;
        }
        // A stored value that does not parse leaves the list null, which matches nothing.
        if (null == publicTables) {
            return false;
        }
        for (String pattern : publicTables) {
            if (pattern.endsWith("*")) {// 通配符
                if (tableName.startsWith(pattern.substring(0, pattern.length() - 1))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lazy load and matching as inPublicTables, using the TABLES_PROTECTED preference.
     */
    public boolean inProtectedTables(String tableName) {
        if (null == protectedTables) {
            Gson gson = new Gson();
            Object json = ApplicationContext.mSP.getSharedPreference(SharedPreferencesHelper.TABLES_PROTECTED, "[]");
            try {
                protectedTables = gson.fromJson(json + "", new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (null != protectedTables && protectedTables.contains(tableName)) {
            return true;
        }
        if (null == protectedTables) {
            return false;
        }
        for (String pattern : protectedTables) {
            if (pattern.endsWith("*")) {// 通配符
                if (tableName.startsWith(pattern.substring(0, pattern.length() - 1))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lazy load and matching as inPublicTables, using the TABLES_PRIVATE preference.
     */
    public boolean inPrivateTables(String tableName) {
        if (null == privateTables) {
            Gson gson = new Gson();
            Object json = ApplicationContext.mSP.getSharedPreference(SharedPreferencesHelper.TABLES_PRIVATE, "[]");
            try {
                privateTables = gson.fromJson(json + "", new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (null != privateTables && privateTables.contains(tableName)) {
            return true;
        }
        if (null == privateTables) {
            return false;
        }
        for (String pattern : privateTables) {
            if (pattern.endsWith("*")) {// 通配符
                if (tableName.startsWith(pattern.substring(0, pattern.length() - 1))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean archiveTableIsExist(String archiveId) {
        // Checks the unquoted formatted name, since that is the form sqlite_master stores.
        return tableIsExist(String.format(RTSDatabaseHelper.TABALENAME_ARCHIVE, archiveId));
    }

    /**
     * Counts sqlite_master rows of type table with this trimmed name; any error yields false. This
     * method is not synchronized.
     */
    public boolean tableIsExist(String tableName) {
        if (tableName == null) {
            return false;
        }
        boolean result = false;
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Exports every archive as {archiveId, archiveData: {tables, paths, map}} inside one
     * transaction, so all the reads see one database state.
     */
    public synchronized JSONArray getAllDBData()throws RTSException{
        JSONArray array = null;
        try {
            db.beginTransaction();
            array = new JSONArray();
            ArrayList<String> tables = getAllTableName();
            ArrayList<String> archiveList = new ArrayList<>();
            for(int i = 0; i< tables.size(); i++){
                String table = tables.get(i);
                // Example: "archive_42" yields id "42" through substring(8), the length of
                // "archive_"; names starting with "archive_log_" are log tables and are skipped.
                if(table.startsWith("archive_") && !table.startsWith("archive_log_")){
                    archiveList.add(table.substring(8));
                }
            }
            JSONArray map = null;
            for(int i = 0; i < archiveList.size(); i++){
                JSONObject archiveObj = new JSONObject();
                JSONObject data = new JSONObject();
                String archiveId = archiveList.get(i);
                JSONArray tablesArray = selectArchiveByArchiveIdWithJSONArray(archiveId);
                JSONArray pathsArray = selectArchiveLogWithJSONArray(archiveId);
                // The settings map is built once, for the first archive, and the same JSONArray is
                // placed in every archive's data; with no archive tables, no map is built and an
                // empty array is returned.
                if(null == map){
                    map = new JSONArray();
                    JSONObject dbId = new JSONObject();
                    dbId.put("key", "dbId");
                    dbId.put("value", selectSpByKey(SharedPreferencesHelper.OWNER_ID));

                    JSONObject tables_private = new JSONObject();
                    tables_private.put("key", "tables_private");
                    tables_private.put("value", selectSpByKey(SharedPreferencesHelper.TABLES_PRIVATE));

                    JSONObject tables_public = new JSONObject();
                    tables_public.put("key", "tables_public");
                    tables_public.put("value", selectSpByKey(SharedPreferencesHelper.TABLES_PUBLIC));

                    JSONObject tables_protected = new JSONObject();
                    tables_protected.put("key", "tables_protected");
                    tables_protected.put("value", selectSpByKey(SharedPreferencesHelper.TABLES_PROTECTED));

                    JSONObject updateRemoteArchiveTime = new JSONObject();
                    updateRemoteArchiveTime.put("key", "updateRemoteArchiveTime");
                    updateRemoteArchiveTime.put("value", selectSpByKey(SharedPreferencesHelper.LAST_SYNC_TIME));

                    map.put(dbId);
                    map.put(tables_private);
                    map.put(tables_public);
                    map.put(tables_protected);
                    map.put(updateRemoteArchiveTime);
                }
                data.put("tables", tablesArray);
                data.put("paths", pathsArray);
                data.put("map", map);
                // Only the exported id changes: "42_SNAPSHOT" is reported as "42_snapshot", while
                // the lookups above used the original name.
                archiveObj.put(ARCHIVE_ID, archiveId.replaceAll("SNAPSHOT","snapshot"));
                archiveObj.put("archiveData", data);
                array.put(archiveObj);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RTSException(RTSErrorCode.DB_ERROR, e.getMessage());
        } finally {
            try {
                if (db.isOpen()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return array;
    }
}
