package com.solsadex.www.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solsadex.www.context.ApplicationContext;

/**
 * Opens the SDK's database over ApplicationContext.appContext. Its name does not depend on init:
 * deleteAllArchive and fetchAllArchiveData open it before init, when dbName is not set yet. Each
 * archive id gets its own archive and log tables, which RTSDBUtil creates on demand; only the
 * key/value table is made here.
 */
public class RTSDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "rts_sdk.db";
    private static final int DB_VERSION = 1;

    /**
     * Formatted with the archive id: "archive_a1" and "archive_log_a1".
     */
    public static final String TABALENAME_ARCHIVE = "archive_%s";
    public static final String TABALENAME_ARCHIVE_LOG = "archive_log_%s";
    public static final String TABALENAME_SP_DATA = "sp_data";

    public static final String FIELD_ARCHIVE_ID = "archive_id";
    public static final String FIELD_ARCHIVE_NAME = "archive_name";
    public static final String FIELD_ARCHIVE_DATA = "archive_data";
    public static final String FIELD_ARCHIVE_TIMESTAMP = "timestamp";

    public static final String FIELD_ARCHIVE_LOG_ARCHIVE_ID = "archive_id";
    public static final String FIELD_ARCHIVE_LOG_PATH = "path";
    public static final String FIELD_ARCHIVE_LOG_DATA = "log_data";
    public static final String FIELD_ARCHIVE_LOG_TYPE = "type";
    public static final String FIELD_ARCHIVE_LOG_TIMESTAMP = "timestamp";

    public static final String SP_DATA_FIELD_KEY = "sp_key";
    public static final String SP_DATA_FIELD_VALUE = "sp_value";

    /**
     * The key is UNIQUE, so the CONFLICT_REPLACE inserts act as upserts keyed by it.
     */
    public static final String CREATETABLE_TABLE_SP_DATA = "CREATE TABLE IF NOT EXISTS " + TABALENAME_SP_DATA + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + SP_DATA_FIELD_KEY + " TEXT UNIQUE, " + SP_DATA_FIELD_VALUE + " TEXT)";

    private static RTSDatabaseHelper instance;

    private RTSDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized RTSDatabaseHelper getInstance() {
        if (instance == null) {
            instance = new RTSDatabaseHelper(ApplicationContext.appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATETABLE_TABLE_SP_DATA);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
