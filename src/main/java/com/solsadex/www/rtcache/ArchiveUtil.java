/*
 * Static helpers for the archive that ApplicationContext.archiveId names. They build change-log
 * entries, look tables up by exact name or prefix, and replace all tables from a JSON snapshot.
 * mergeArchiveLog folds a new log into a pending list by dot path. schemeChangedTables is static
 * state shared by two methods: addSchemeChangedTable collects names and addSchemeChangedTable2Log
 * later writes a full-table UPDATA log for each. Names must be added first for any of those logs
 * to be written. creatArchiveJson exports the readable tables as one JSON object.
 */
package com.solsadex.www.rtcache;

import android.text.TextUtils;

import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.db.RTSDBUtil;
import com.solsadex.www.db.model.ArchiveLogModel;
import com.solsadex.www.db.model.ArchiveModel;
import com.solsadex.www.logical.OperationType;
import com.solsadex.www.logical.RTSErrorCode;
import com.solsadex.www.logical.RTSException;
import com.solsadex.www.utils.JSONUtil;
import com.solsadex.www.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveUtil {
    /**
     * Unique table names; a name that ends in "*" stands for every table with that prefix. The
     * list is created on first add.
     */
    private static ArrayList<String> schemeChangedTables;

    /**
     * The table name is the text before the first dot. Returns null for private or protected
     * tables, so callers must check for null before storing.
     */
    public static ArchiveLogModel creatArchiveLog(String path, String data, int type) {
        String tableName;
        if (path.contains(".")) {
            tableName = path.substring(0, path.indexOf("."));
        } else {
            tableName = path;
        }
        LogUtil.print("insertArchiveLog tableName:" + tableName);

        if (RTSDBUtil.getInstance().inPrivateTables(tableName) || RTSDBUtil.getInstance().inProtectedTables(tableName)) {
            LogUtil.print(tableName + " 表不可写");
            return null;
        }

        try {
            // A delete of a whole table, with no dot in the path, is only logged here and is built
            // like any other entry.
            if (!path.contains(".") && OperationType.DELETE.getTag() == type) {
                LogUtil.print("archiveModelHashMap 删除表：" + path);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return creatArchiveLogNofiler(path, data, type);
    }

    /**
     * Builds an entry with no table filter, stamped with the current millis as a string and tied
     * to the current archive id.
     */
    public static ArchiveLogModel creatArchiveLogNofiler(String path, String data, int type) {
        ArchiveLogModel archiveLogModel = new ArchiveLogModel();
        archiveLogModel.setTimestamp("" + System.currentTimeMillis());
        archiveLogModel.setPath(path);
        archiveLogModel.setLog_data(data);
        archiveLogModel.setType(type);
        archiveLogModel.setArchvice_id(ApplicationContext.archiveId);

        return archiveLogModel;
    }

    public static ArchiveModel getArchiveByName(String schemeName) throws RTSException {
        return RTSDBUtil.getInstance().selectArchiveByName(ApplicationContext.archiveId, schemeName);
    }

    /**
     * Loads every table of the archive and keeps those whose name starts with the prefix. "cfg*"
     * and "cfg" both keep "cfg" and "cfg_a"; the "*" is optional.
     */
    public static ArrayList<ArchiveModel> getArchiveByWildcardName(String tableName) {
        if (tableName.endsWith("*")) {
            tableName = tableName.substring(0, tableName.length() -1 );
        }
        ArrayList<ArchiveModel> archiveModels = RTSDBUtil.getInstance().selectArchiveByArchiveId(ApplicationContext.archiveId);
        Iterator<ArchiveModel> iterator = archiveModels.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().getArchive_name().startsWith(tableName)) {
                iterator.remove();
            }
        }

        return archiveModels;
    }

    public static void addArchive(ArchiveModel schemeModel) {
        RTSDBUtil.getInstance().bulkInsertArchive(ApplicationContext.archiveId, schemeModel);
    }

    public static ArchiveModel selectArchiveByName(String archiveName) throws RTSException {
        return RTSDBUtil.getInstance().selectArchiveByName(ApplicationContext.archiveId, archiveName);
    }

    /**
     * Each top-level key of the JSON becomes one table whose data is the value's string form, so
     * {"a":{"x":1},"b":[2]} yields tables a and b. All tables go to the database in one call.
     */
    public static void saveArchiveAndDeleteAllLogs(String archiveId, String rtArchiveData) throws RTSException {
        try {
            ArrayList<ArchiveModel> archiveModels = new ArrayList<ArchiveModel>();
            JSONObject objectJson = new JSONObject(rtArchiveData);
            Iterator it = objectJson.keys();
            while (it.hasNext()) {
                String tableName = (String) it.next();
                ArchiveModel archiveModel = new ArchiveModel(archiveId);
                archiveModel.setArchive_name(tableName);
                archiveModel.setArchive_data(objectJson.get(tableName).toString());
                archiveModel.setTimestamp(""+System.currentTimeMillis());

                archiveModels.add(archiveModel);
            }

            RTSDBUtil.getInstance().saveArchiveTransactionAndDeleteAllLogs(archiveId, archiveModels);

        } catch (JSONException e) {
            e.printStackTrace();
            throw new RTSException(RTSErrorCode.JSON_ERROR, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RTSException(RTSErrorCode.EXCEPTION_ERROR, e.getMessage());
        }
    }

    /**
     * Synchronized on the class; it changes the list passed in and returns that same list. For a
     * new log at path "a.b", an old log at the same "a.b" is removed and the loop stops. A
     * descendant such as "a.b.c" is removed and the walk goes on. With an ancestor such as "a",
     * the new data is written into that log under "b", and the method returns without adding the
     * new log. A plain string prefix with no dot boundary, such as "a.bx", is left as it is.
     */
    public synchronized static ArrayList<ArchiveLogModel> mergeArchiveLog(ArchiveLogModel archiveLogModel, ArrayList<ArchiveLogModel>  archiveLogModels) {
        JSONObject logDataObject;
        String logData;
        Iterator iterator = archiveLogModels.iterator();
        while (iterator.hasNext()) {
            ArchiveLogModel model = (ArchiveLogModel) iterator.next();

            if (model.getPath().equals(archiveLogModel.getPath())) {
                iterator.remove();
                break;
            }

            if (model.getPath().startsWith(archiveLogModel.getPath())) {
                // The equal-path case has already returned at the break above, so childPath is
                // never empty here.
                String childPath = model.getPath().substring(archiveLogModel.getPath().length());
                LogUtil.print("childPath == " + childPath);
                if (childPath.startsWith(".")) {
                    // the new log covers this child log
                    iterator.remove();
                } else {
                    LogUtil.print("model.getPath().startsWith(path)");
                }
            } else if (archiveLogModel.getPath().startsWith(model.getPath())) {
                String childPath = archiveLogModel.getPath().substring(model.getPath().length());
                LogUtil.print("childPath == " + childPath);
                if (childPath.startsWith(".")) {
                    String finalChildPath = childPath.substring(1);
                    LogUtil.print("最终 childPath == " + finalChildPath);
                    try {
                        logData = model.getLog_data();
                        // Empty or unparseable data in the ancestor is replaced by an empty
                        // object, and its old content is lost.
                        if (TextUtils.isEmpty(logData)) {
                            logDataObject = new JSONObject();
                        } else {
                            try {
                                logDataObject = new JSONObject(logData);
                            } catch (JSONException e) {
                                logDataObject = new JSONObject();
                            }
                        }

                        // A deeper child path such as "b.c" goes through JSONUtil.addValue with
                        // the raw string. A single key is converted with convert2Object first.
                        if (finalChildPath.contains(".")) {
                            JSONUtil.addValue(logDataObject, finalChildPath, archiveLogModel.getLog_data());
                        } else {
                            logDataObject.put(finalChildPath, JSONUtil.convert2Object(archiveLogModel.getLog_data()));
                        }

                        try {
                            LogUtil.print("合并后输出：\n" + logDataObject.toString(4));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        model.setLog_data(logDataObject.toString());
                        // An ancestor delete log takes the new log's type once it carries merged
                        // data.
                        if (OperationType.DELETE.getTag() == model.getType()) {
                            model.setType(archiveLogModel.getType());
                        }
                        return archiveLogModels;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.print("错误比对:path.startsWith(model.getPath())");
                }
            }

        }

        // Only logs that are appended get their data passed through unicode2native; merged data is
        // left as it is.
        archiveLogModel.setLog_data(JSONUtil.unicode2native(archiveLogModel.getLog_data()));
        archiveLogModels.add(archiveLogModel);
        return archiveLogModels;
    }

    public static void addSchemeChangedTable(String tableName) {
        if (schemeChangedTables == null) {
            schemeChangedTables = new ArrayList<String>();
        }

        if (schemeChangedTables.contains(tableName)) {
            return;
        }

        schemeChangedTables.add(tableName);
    }

    /**
     * Does nothing for the "tmp_archive" id, an empty archive id, or an empty name list. The logs
     * are built with creatArchiveLogNofiler, so private and protected tables are logged too.
     */
    public static void addSchemeChangedTable2Log() {
        if ("tmp_archive".equals(ApplicationContext.archiveId)) {
            return;
        }

        if (TextUtils.isEmpty(ApplicationContext.archiveId)) {
            return;
        }

        if (ArchiveUtil.schemeChangedTables == null || ArchiveUtil.schemeChangedTables.isEmpty()) {
            return;
        }

        try {
            for (String tableName : ArchiveUtil.schemeChangedTables) {
                if (tableName.endsWith("*")) {
                    ArrayList<ArchiveModel> archives = getArchiveByWildcardName(tableName);
                    for (ArchiveModel archive : archives) {
                        // Each wildcard match gets an UPDATA log that carries the whole table's
                        // data.
                        if (archive == null)
                            continue;
                        LogUtil.print("addSchemeChangedTable2Log >>>>> " + archive.getArchive_name());
                        ArchiveLogModel archiveLogModel = ArchiveUtil.creatArchiveLogNofiler(archive.getArchive_name(), archive.getArchive_data(), OperationType.UPDATA.getTag());
                        RTSDBUtil.getInstance().bulkInsertArchiveLog(ApplicationContext.archiveId, archiveLogModel);
                    }
                } else {
                    ArchiveModel archiveModel = ArchiveUtil.getArchiveByName(tableName);
                    // A named table that is missing is skipped; the other names are still
                    // processed.
                    if (archiveModel == null)
                        continue;
                    ArchiveLogModel archiveLogModel = ArchiveUtil.creatArchiveLogNofiler(archiveModel.getArchive_name(), archiveModel.getArchive_data(), OperationType.UPDATA.getTag());
                    RTSDBUtil.getInstance().bulkInsertArchiveLog(ApplicationContext.archiveId, archiveLogModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONObject creatArchiveJson() throws RTSException {
        JSONObject objectJson = new JSONObject();
        try {
            ArrayList<ArchiveModel> archiveModels = RTSDBUtil.getInstance().selectArchiveByArchiveId(ApplicationContext.archiveId);
            for (ArchiveModel archiveModel : archiveModels) {
                // The names "@sys", "_id" and "archive_id" are left out of the export, as are
                // private and protected tables.
                if ("@sys".equals(archiveModel.getArchive_name()) || "_id".equals(archiveModel.getArchive_name()) || "archive_id".equals(archiveModel.getArchive_name())) {
                    continue;
                }
                if (RTSDBUtil.getInstance().inPrivateTables(archiveModel.getArchive_name()) || RTSDBUtil.getInstance().inProtectedTables(archiveModel.getArchive_name())) {
                    continue;
                }
                // Each table's value comes from getObjectFromData, keyed by the table name.
                objectJson.put(archiveModel.getArchive_name(), archiveModel.getObjectFromData());
            }
            return objectJson;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RTSException(RTSErrorCode.JSON_ERROR, e.getMessage());
        }
    }

    public static JSONArray getAllDBData() throws RTSException {
        return RTSDBUtil.getInstance().getAllDBData();
    }
}
