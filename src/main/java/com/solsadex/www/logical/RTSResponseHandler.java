/*
 * Runs on its own handler thread and handles server responses that arrive as messages. Each
 * response is matched by its rid to a pending request and acted on by type. OUT closes the socket
 * and tells the kick-out listener. SAVE completes a sync: it stores the server timestamp, deletes
 * the logs that were sent, and schedules the next sync. PUSH writes the server's rows into local
 * archive tables and change logs, passes them as JSON to a listener, and sends a PUSH request when
 * no local request matched. Sender threads share the two maps and must put the builder and logs
 * under the rid before the response is handled.
 */
package com.solsadex.www.logical;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.db.RTSDBUtil;
import com.solsadex.www.db.model.ArchiveLogModel;
import com.solsadex.www.db.model.ArchiveModel;
import com.solsadex.www.rtcache.ArchiveUtil;
import com.solsadex.www.task.SyncData2ServerHandler;
import com.solsadex.www.utils.LogUtil;
import com.solsadex.www.utils.SharedPreferencesHelper;
import com.solsadex.www.utils.Util;
import com.solsadex.www.websoket.WebSoketManager;
import com.solsadex.www.websoket.protobuf.Common;
import com.solsadex.www.websoket.protobuf.RequestOuterClass;
import com.solsadex.www.websoket.protobuf.ResponseOuterClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RTSResponseHandler extends Handler {
    private RTSResponseHandler() {
        super();
    }
    private RTSResponseHandler(Looper looper) {
        super(looper);
    }

    /**
     * Written by the threads that send requests and by this handler's thread, hence synchronized.
     */
    public Map<String, RequestOuterClass.Request.Builder> requests = Collections.synchronizedMap(new HashMap<String, RequestOuterClass.Request.Builder>());
    /**
     * Logs sent in a SAVE request, keyed by its rid; they are deleted from the database only when
     * the server reports success for that rid.
     */
    public Map<String, ArrayList<ArchiveLogModel>> needDeleteLogs = Collections.synchronizedMap(new HashMap<String, ArrayList<ArchiveLogModel>>());

    public static RTSResponseHandler instance;

    /**
     * Lazily starts an RTSHandlerThread and binds the handler to its looper, so handleMessage runs
     * on that thread rather than on the caller's.
     */
    public final static RTSResponseHandler getInstance() {
        if (instance == null) {
            RTSHandlerThread handlerThread = new RTSHandlerThread("RTSHandlerThread");
            handlerThread.start();
            instance = new RTSResponseHandler(handlerThread.getLooper());
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages without an object are ignored; any other object is cast to a Response.
        if (msg.obj == null) {
            return;
        }
        ResponseOuterClass.Response response = (ResponseOuterClass.Response) msg.obj;
        String rid = response.getRid();
        // The builder is removed for every response type, so each rid entry is consumed once. It
        // is null when no request was registered under this rid, as with a push the server starts
        // itself.
        RequestOuterClass.Request.Builder builder = this.requests.remove(rid);

        LogUtil.print(response.toString());

        switch (response.getType()) {
        case OUT:
            WebSoketManager.getInstance().closeConnect();
            if (RTSLogical.kickOutListener != null) {
                RTSLogical.kickOutListener.onKickOut("0");
            }
            break;
        case SAVE:
            syncLogResult(response, builder);
            break;
        case PUSH:
            // Exceptions from push handling are caught so one bad push does not stop the handler
            // thread.
            try {
                serverPush(response, builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }

    private void syncLogResult(ResponseOuterClass.Response response, RequestOuterClass.Request.Builder builder) {
        // The logs are taken out before the result is checked, so the map entry is dropped whether
        // the sync succeeded or failed; on failure the logs stay in the database.
        ArrayList<ArchiveLogModel> logModels = this.needDeleteLogs.remove(response.getRid());
        // Success needs result "0" and a request registered under this rid; a SAVE response with
        // no matching request goes to the failure listener.
        if ("0".equalsIgnoreCase(response.getResult()) && builder != null) {
            long timestamp = response.getTimestamp();
            ApplicationContext.mSP.put(SharedPreferencesHelper.LAST_SYNC_TIME, timestamp);

            if (logModels != null && !logModels.isEmpty()) {
                LogUtil.print("删除日志记录..");
                for (ArchiveLogModel archiveLogModel : logModels) {
                    archiveLogModel.removeFromDb();
                }
            }
        } else {
            if (RTSLogical.syncFailedListener != null) {
                RTSLogical.syncFailedListener.onSyncFailed(response.getCode());
            }
        }
        // The next sync is scheduled after both success and failure.
        SyncData2ServerHandler.getInstance().syncDataDelayed();
    }

    private void serverPush(ResponseOuterClass.Response response, RequestOuterClass.Request.Builder builder) throws JSONException, RTSException {
        List<ResponseOuterClass.PushRow> updateRows = response.getUpdateList();
        List<ResponseOuterClass.PushRow> deleteRows = response.getDeleteList();
        // Local tables and the listener are touched only if at least one update or delete row is
        // present.
        if (!Util.isNullList(updateRows) || !Util.isNullList(deleteRows)) {
            JSONObject updataJson = new JSONObject();
            JSONObject deleteJson = new JSONObject();
            serverPushData(updateRows, deleteRows, updataJson, deleteJson);

            // The listener gets one string of the form {"updateJson":{...},"deleteJson":{...}}, in
            // which each row's key maps to its typed value.
            if (RTSLogical.receiveServerDataListener != null) {
                JSONObject pushJsonObject = new JSONObject();
                try {
                    pushJsonObject.put("updateJson", updataJson);
                    pushJsonObject.put("deleteJson", deleteJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LogUtil.print("onReceiveServerDate 回调数据：pushJsonObject = " + pushJsonObject.toString());
                RTSLogical.receiveServerDataListener.onReceiveServerDate(pushJsonObject.toString());
            }
        }

        String rid = UUID.randomUUID().toString();
        // When the push did not answer a local request, a new PUSH request is sent with the app
        // id, the archive id and a fresh rid.
        if (builder == null) {
            builder = RequestOuterClass.Request.newBuilder();
            builder.setAppId(ApplicationContext.appId).setId(ApplicationContext.archiveId).setRid(rid).setType(Common.RequestType.PUSH);
            try {
                WebSoketManager.getInstance().request(builder);
            } catch (RTSException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All update rows are applied before the delete rows, and each row is both put into its JSON
     * object and stored locally.
     */
    private void serverPushData(List<ResponseOuterClass.PushRow> rowsUpdate, List<ResponseOuterClass.PushRow> rowsDelete, JSONObject updataJson, JSONObject deleteJson) throws JSONException, RTSException {
        if (rowsUpdate != null && rowsUpdate.size() > 0) {
            for (ResponseOuterClass.PushRow pushRow : rowsUpdate) {
                updataArchive(pushRow, OperationType.UPDATA, updataJson);
            }
            LogUtil.print("updataJson == \n" + updataJson.toString(4));
        }

        if (rowsDelete != null && rowsDelete.size() > 0) {
            for (ResponseOuterClass.PushRow pushRow : rowsDelete) {
                updataArchive(pushRow, OperationType.DELETE, deleteJson);
            }
            LogUtil.print("deleteJson == \n" + deleteJson.toString(4));
        }
    }

    /**
     * Converts the string value by the declared type. Number "42" becomes 42L, but "4.2" fails
     * parseLong and stays the string "4.2". An Object value that is not valid JSON stays a string.
     * Boolean takes only "true" or "false" in any case; anything else stays a string. Putting null
     * for NULType removes the key from the JSON object.
     */
    private void updataArchive(ResponseOuterClass.PushRow pushRow, OperationType type, JSONObject json) throws RTSException {
        try {
            if (Common.DataType.String == pushRow.getDataType()) {
                json.put(pushRow.getKey(), pushRow.getValue());
            } else if (Common.DataType.Object == pushRow.getDataType()) {
                try {
                    json.put(pushRow.getKey(), new JSONObject(pushRow.getValue()));
                } catch (JSONException e) {
                    json.put(pushRow.getKey(), pushRow.getValue());
                }
            } else if (Common.DataType.Number == pushRow.getDataType()) {
                try {
                    json.put(pushRow.getKey(), Long.parseLong(pushRow.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e1) {
                    json.put(pushRow.getKey(), pushRow.getValue());
                }
            } else if (Common.DataType.Float == pushRow.getDataType()) {
                try {
                    json.put(pushRow.getKey(), Double.parseDouble(pushRow.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e2) {
                    json.put(pushRow.getKey(), pushRow.getValue());
                }
            } else if (Common.DataType.Boolean == pushRow.getDataType()) {
                try {
                    if ("true".equalsIgnoreCase(pushRow.getValue()) || "false".equalsIgnoreCase(pushRow.getValue())) {
                        json.put(pushRow.getKey(), Boolean.parseBoolean(pushRow.getValue()));
                    } else {
                        json.put(pushRow.getKey(), pushRow.getValue());
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } else if (Common.DataType.NULType == pushRow.getDataType()) {
                json.put(pushRow.getKey(), null);
            } else {
                json.put(pushRow.getKey(), pushRow.getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        updataDeviceArchive(pushRow, type);
    }

    private void updataDeviceArchive(ResponseOuterClass.PushRow pushRow, OperationType type) throws RTSException {
        String key = pushRow.getKey();
        String value = pushRow.getValue();
        Common.DataType dataType = pushRow.getDataType();
        // A delete stores a null value under the key.
        if (OperationType.DELETE == type) {
            value = null;
        }

        // The table is the first dot segment of the key: "user.profile.age" goes to table "user",
        // and a key with no dot is the table itself.
        String tableName;
        if (key.contains(".")) {
            tableName = key.split("\\.")[0];
        } else {
            tableName = key;
        }

        ArchiveModel schemeModel = null;
        try {
            schemeModel = RTSDBUtil.getInstance().selectArchiveByName(ApplicationContext.archiveId, tableName);
        } catch (RTSException e) {
            e.printStackTrace();
        }
        // A table that does not exist yet, or whose lookup failed, is created empty under the
        // current archive id.
        if (schemeModel == null) {
            schemeModel = new ArchiveModel(ApplicationContext.archiveId);
            schemeModel.setArchive_name(tableName);
        }

        // String values are wrapped in double quotes, so abc is stored as "abc".
        if (Common.DataType.String == dataType) {
            value = "\"" + value + "\"";
        }
        // The table is saved before the log is built, so the local copy changes even when logging
        // is skipped below.
        schemeModel.mergeArchiveLog(key, value, type.getTag());
        schemeModel.save2DB();

        ArchiveLogModel logModel = ArchiveUtil.creatArchiveLog(key, value, type.getTag());
        // creatArchiveLog gives null for a private or protected table, which is stored but not logged.
        if (logModel != null) {
            RTSDBUtil.getInstance().bulkInsertArchiveLog(ApplicationContext.archiveId, logModel);
        }
    }
}
