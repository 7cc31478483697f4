/*
 * Links the local archive store with the sync server: it can connect to or create a server
 * document, pull, push, fetch a signed snapshot, merge that snapshot, read one table, and write
 * batches locally. Each server call is built as an RTSHttpGetThread or FtHttpPostThread job and
 * handed to RTSThreadPoolUtils, so those methods return at once and their listener is called from
 * the response callback with the caller's uuid. State is shared through ApplicationContext
 * (archive id, base URL, preferences), RTSDBUtil's table lists, and
 * RTSResponseHandler.needDeleteLogs, which holds the logs read before a sync, keyed by uuid, until
 * the response arrives. The table scheme (private, protected and public lists) comes either with
 * the document info or from the schema endpoint, and both paths go through dealScheme.
 */
package com.solsadex.www.logical;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.db.RTSDBUtil;
import com.solsadex.www.db.model.ArchiveLogModel;
import com.solsadex.www.db.model.ArchiveModel;
import com.solsadex.www.http.FetchArchiveHeader;
import com.solsadex.www.http.FtHttpPostThread;
import com.solsadex.www.http.RTSHttpCallBack;
import com.solsadex.www.http.RTSHttpGetThread;
import com.solsadex.www.http.RTSRequest;
import com.solsadex.www.http.RTSResponse;
import com.solsadex.www.http.RTSThreadPoolUtils;
import com.solsadex.www.listeners.FetchArchiveListener;
import com.solsadex.www.listeners.GetDataLitener;
import com.solsadex.www.listeners.IConnectArchiveListener;
import com.solsadex.www.listeners.MergeArchiveListener;
import com.solsadex.www.listeners.PullListener;
import com.solsadex.www.listeners.PushListener;
import com.solsadex.www.rtcache.ArchiveUtil;
import com.solsadex.www.task.SyncData2ServerHandler;
import com.solsadex.www.utils.JSONUtil;
import com.solsadex.www.utils.LogUtil;
import com.solsadex.www.utils.MD5Util;
import com.solsadex.www.utils.SharedPreferencesHelper;
import com.solsadex.www.websoket.WebSoketHeader;
import com.solsadex.www.websoket.WebSoketManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the flag and the state it touches are shared by all callers in the
 * process.
 */
class RTSHandler {

    /**
     * Set while a schema request is in flight so requestSchema does not queue a second one; the
     * callback clears it before anything else, so a failed or unparsable response still allows the
     * next request.
     */
    private static boolean isReqestScheme;

    /**
     * Fetches the scheme from the schema endpoint and passes the three table arrays to dealScheme
     * only when the HTTP code is 200 and the body's result field is the string "0". Any other
     * outcome is only logged and no listener is told.
     */
    private static void requestSchema() {
        if (isReqestScheme) {
            LogUtil.print("正在请求scheme...");
            return;
        }
        // Set before queuing, so a call that arrives before the response returns early at the
        // check above.
        isReqestScheme = true;
        RTSThreadPoolUtils.execute(new RTSHttpGetThread(ApplicationContext.basehttpsUrl + "/schema", WebSoketHeader.getInstance().getHeader(ApplicationContext.archiveId), null, new RTSHttpCallBack() {
            @Override
            public void onResponse(int code, RTSRequest mRequest, RTSResponse mResponse, String ext) {

                isReqestScheme = false;
                if (mRequest != null)
                    LogUtil.print(mRequest.toString());
                if (mResponse != null)
                    LogUtil.print(mResponse.toString());
                // Exceptions here, including a missing result or array key, are printed and
                // dropped; getJSONArray fails before dealScheme runs, so the previous table lists
                // stay in place.
                try {
                    if (mResponse != null)
                        if (code == 200)
                            if ("0".equals(mResponse.getBody().getString("result"))) {
                                dealScheme(mResponse.getBody().getJSONArray("private"), mResponse.getBody().getJSONArray("protected"), mResponse.getBody().getJSONArray("public"));
                            }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Checks the current archive on the server and reports to the listener with the given uuid. An
     * empty archive id and the name "tmp_archive" are rejected before any request, the latter with
     * code 102. On 200 the scheme carried in the info is applied and the rest of the info is
     * returned. On 404 the schema is requested and the document is created through
     * bindGuestArchive. A 401 fails with VERIFY_SIGN_FAIL, and any other code fails with that
     * code.
     */
    static void connectServerArchive(final String uuid, final IConnectArchiveListener mConnectArchiveListener) {

        if (TextUtils.isEmpty(ApplicationContext.archiveId)) {
            LogUtil.print("存档id不能为空");
            if (mConnectArchiveListener != null) {
                mConnectArchiveListener.onCompleted(uuid, false, RTSErrorCode.RTS_ARVHIVEID_IS_NULL, "RTS_ARVHIVEID_IS_NULL", "");
            }
            return;
        }
        if ("tmp_archive".equals(ApplicationContext.archiveId)) {
            LogUtil.print("临时存档不需要检查冲突");
            if (mConnectArchiveListener != null) {
                mConnectArchiveListener.onCompleted(uuid, false, 102, "ARCHIVE_IS_TMP_ARCHIVE", "");
            }
            return;
        }

        RTSHttpGetThread mHttpGetThread = new RTSHttpGetThread(ApplicationContext.basehttpsUrl + "/document/info/" + ApplicationContext.archiveId, WebSoketHeader.getInstance().getHeader(ApplicationContext.archiveId), null, new RTSHttpCallBack() {
            @Override
            public void onResponse(int code, RTSRequest mRequest, RTSResponse mResponse, String ext) {
                LogUtil.print("" + mRequest);

                try {
                    if (code == 200) {
                        JSONObject data = mResponse.getBody();
                        LogUtil.print(ApplicationContext.archiveId + " 存在\n" + data.toString(4));
                        // deviceOwnerId is added so the JSON handed to the listener carries this
                        // device's owner alongside the server's fields.
                        data.put("deviceOwnerId", ApplicationContext.OWNER_ID);
                        try {
                            // The arrays are removed rather than read, so they update the local
                            // scheme but are left out of the listener's JSON. If one is absent,
                            // the cast yields null and dealScheme throws; that is caught here
                            // only, so the listener is still told of success.
                            dealScheme(
                                    (JSONArray) data.remove("private"),
                                    (JSONArray) data.remove("protected"),
                                    (JSONArray) data.remove("public")
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (mConnectArchiveListener != null) {
                                // The info goes through JSONUtil.lineToHump before it is sent as a
                                // string; an exception there or in the listener is printed, and no
                                // failure callback follows.
                                mConnectArchiveListener.onCompleted(uuid, true, 0, "", JSONUtil.lineToHump(data).toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (code == 401) {
                        LogUtil.print(ApplicationContext.archiveId + " 签名验证失败");
                        if (mConnectArchiveListener != null) {
                            mConnectArchiveListener.onCompleted(uuid, false, RTSErrorCode.VERIFY_SIGN_FAIL, "VERIFY_SIGN_FAIL", "");
                        }
                    } else if (code == 404) {

                        //申请scheme
                        requestSchema();
                        //绑定游客存档
                        LogUtil.print(ApplicationContext.archiveId + " 不存在");
                        // The schema request runs separately from the create request. An
                        // RTSException thrown by bindGuestArchive lands in the catch below and
                        // reaches the listener with its own code.
                        bindGuestArchive(uuid, ApplicationContext.archiveId, mConnectArchiveListener);
                    } else {
                        LogUtil.print(ApplicationContext.archiveId + " 检查是否存在请求失败：code=" + code);
                        if (mConnectArchiveListener != null) {
                            mConnectArchiveListener.onCompleted(uuid, false, code, "server error", "");
                        }
                    }
                } catch (JSONException e) {
                    // Comes from reading the body on 200 or from toString(4); the listener gets
                    // JSON_ERROR.
                    e.printStackTrace();
                    if (mConnectArchiveListener != null) {
                        mConnectArchiveListener.onCompleted(uuid, false, RTSErrorCode.JSON_ERROR, "JSON_ERROR", "");
                    }
                } catch (RTSException e) {
                    e.printStackTrace();
                    if (mConnectArchiveListener != null) {
                        mConnectArchiveListener.onCompleted(uuid, false, e.getCode(), e.getMessage(), "");
                    }
                }
            }
        });
        RTSThreadPoolUtils.execute(mHttpGetThread);
    }

    /**
     * Parses each array into a string list, marks scheme changes, then replaces RTSDBUtil's three
     * lists and stores the raw arrays in shared preferences. Only public tables are compared: a
     * new public name that inPublicTables does not report is passed to
     * ArchiveUtil.addSchemeChangedTable. For example, old public [a, b] and new [b, c] marks only
     * c, and the dropped a is not marked. A null argument throws NullPointerException before any
     * state changes.
     */
    private static void dealScheme(JSONArray Private, JSONArray Protected, JSONArray Public) throws JSONException {
        Gson gson = new Gson();
        ArrayList<String> privateTables = gson.fromJson(Private.toString(), new TypeToken<ArrayList<String>>(){}.getType());
        ArrayList<String> protectedTables = gson.fromJson(Protected.toString(), new TypeToken<ArrayList<String>>(){}.getType());
        ArrayList<String> publicTables = gson.fromJson(Public.toString(), new TypeToken<ArrayList<String>>(){}.getType());
        LogUtil.print("--\n私有表：\n" + Private.toString(4));
        LogUtil.print("--\n只读表：\n" + Protected.toString(4));
        LogUtil.print("--\n公有表：\n" + Public.toString(4));

        // This loop precedes the assignments below so that inPublicTables is asked before
        // publicTables is replaced.
        for (String tableName : publicTables) {
            if (!RTSDBUtil.getInstance().inPublicTables(tableName)) {
                LogUtil.print("Scheme 变化 tableName = " + tableName);
                ArchiveUtil.addSchemeChangedTable(tableName);
            }
        }
        RTSDBUtil.getInstance().publicTables = publicTables;
        RTSDBUtil.getInstance().protectedTables = protectedTables;
        RTSDBUtil.getInstance().privateTables = privateTables;

        // The raw JSON text is stored, not the parsed lists, under a separate preference key for
        // each visibility.
        ApplicationContext.mSP.put(SharedPreferencesHelper.TABLES_PRIVATE, Private.toString());
        ApplicationContext.mSP.put(SharedPreferencesHelper.TABLES_PROTECTED, Protected.toString());
        ApplicationContext.mSP.put(SharedPreferencesHelper.TABLES_PUBLIC, Public.toString());
    }


    /**
     * Creates the server document for archiveId by posting the local archive JSON to the init
     * endpoint. It needs ApplicationContext.isInit and a non-empty archiveId and otherwise fails
     * through the listener. The logs present before sending are parked in needDeleteLogs under
     * uuid. On 200, last_time is stored and the response body is returned. Any other code also
     * closes the websocket and stops SyncData2ServerHandler before the listener is told.
     */
    private static void bindGuestArchive(final String uuid, final String archiveId, final IConnectArchiveListener mConnectArchiveListener) throws RTSException {

        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            if (mConnectArchiveListener != null) {
                mConnectArchiveListener.onCompleted(uuid, false, RTSErrorCode.RTS_NOT_INIT, "RTS_NOT_INIT", "");
            }
            return;
        }

        LogUtil.print("bindGuestArchive --> " + archiveId);

        if (TextUtils.isEmpty(archiveId)) {
            LogUtil.print("绑定游客时，archiveId 不能为null");
            if (mConnectArchiveListener != null) {
                mConnectArchiveListener.onCompleted(uuid, false, RTSErrorCode.RTS_ARVHIVEID_IS_NULL, "RTS_ARVHIVEID_IS_NULL", "");
            }
            return;
        }
        // Logs are read with ApplicationContext.archiveId rather than the parameter;
        // connectServerArchive passes that same value.
        ArrayList<ArchiveLogModel> archiveLogModels = RTSDBUtil.getInstance().selectArchiveLogLimit(ApplicationContext.archiveId, 0);
        LogUtil.print("archiveLogModels.size() = " + archiveLogModels.size());
        RTSResponseHandler.getInstance().needDeleteLogs.put(uuid, archiveLogModels);

        JSONObject jArchiveJson = ArchiveUtil.creatArchiveJson();
        try {
            // archive_id names the document to create; a JSONException here becomes an
            // RTSException with JSON_ERROR, thrown to the caller.
            jArchiveJson.put("archive_id", archiveId);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RTSException(RTSErrorCode.JSON_ERROR, e.getMessage());
        }

        FtHttpPostThread mHttpPostThread = new FtHttpPostThread(ApplicationContext.basehttpsUrl + "/document/sync/init",
                WebSoketHeader.getInstance().getHeader(archiveId),
                jArchiveJson,
                null,
                new RTSHttpCallBack() {
                    @Override
                    public void onResponse(int code, RTSRequest mRequest, RTSResponse mResponse, String ext) {
                        LogUtil.print("" + mResponse);
                        // Taken out before the code is checked, so the entry is dropped on failure
                        // too and does not pile up.
                        ArrayList<ArchiveLogModel> needDeleteLogs = RTSResponseHandler.getInstance().needDeleteLogs.remove(uuid);
                        if (code == 200) {
                            LogUtil.print(archiveId + " 创建Archive成功");
                            try {
                                // getInt throws if last_time is missing or not numeric; this is
                                // caught so the success path continues and the stored sync time is
                                // left as it was.
                                int last_time = mResponse.getBody().getInt("last_time");
                                ApplicationContext.mSP.put(SharedPreferencesHelper.LAST_SYNC_TIME,last_time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (needDeleteLogs != null) {
                                LogUtil.print("删除日志记录..");
                                needDeleteLogs.clear();
                            }
                            if (mConnectArchiveListener != null) {
                                try {
                                    mConnectArchiveListener.onCompleted(uuid, true, 0, "", JSONUtil.lineToHump(mResponse.getBody()).toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // On failure the websocket and data sync stop before the listener
                            // hears; the listener gets the HTTP code with "server error", and the
                            // code-specific texts below are only logged.
                            WebSoketManager.getInstance().closeConnect();
                            SyncData2ServerHandler.getInstance().stopSyncData();
                            if (mConnectArchiveListener != null) {
                                mConnectArchiveListener.onCompleted(uuid, false, code, "server error", "");
                            }
                            if (code == 400) {
                                LogUtil.print(archiveId + " 创建Archive参数错误");
                            } else if (code == 401) {
                                LogUtil.print(archiveId + " 创建Archive签名验证失败");
                            } else if (code == 500) {
                                LogUtil.print(archiveId + " 创建Archive执行创建失败");
                            } else {
                                LogUtil.print(archiveId + " 创建Archive检查请求失败：code=" + code);
                            }
                        }
                    }
                }
        );
        RTSThreadPoolUtils.execute(mHttpPostThread);
    }

    static void pullArchive(final String uuid, final PullListener mPullListener) {
        RTSHttpGetThread mHttpGetThread = new RTSHttpGetThread(ApplicationContext.basehttpsUrl + "/document/sync", WebSoketHeader.getInstance().getHeader(ApplicationContext.archiveId), null, new RTSHttpCallBack() {
            @Override
            public void onResponse(int code, RTSRequest mRequest, RTSResponse mResponse, String ext) {
                LogUtil.print("" + mResponse);
                try {
                    if (code == 200) {
                        JSONObject data = mResponse.getBody();
                        ArchiveUtil.saveArchiveAndDeleteAllLogs(ApplicationContext.archiveId, data.toString());
                        if (mPullListener != null) {
                            // Stripping happens after saving, so the stored copy keeps these
                            // fields; with no listener nothing is stripped.
                            data.remove("@sys");
                            data.remove("_id");
                            data.remove("archive_id");
                            LogUtil.print("onPullComplete 回调数据：code = 0");
                            mPullListener.onPullComplete(uuid, true, 0, "", data.toString());
                        }
                    } else {
                        if (mPullListener != null) {
                            LogUtil.print("onPullComplete 回调数据：code = " + code);
                            mPullListener.onPullComplete(uuid, false, code, "HTTP_ERROR", "");
                        }
                    }
                } catch (RTSException e) {
                    e.printStackTrace();
                    LogUtil.print("onPullComplete 回调数据：code = " + e.getCode());
                    if (mPullListener != null) {
                        mPullListener.onPullComplete(uuid, false, e.getCode(), e.getMessage(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.print("onPullComplete 回调数据：code = 206");
                    if (mPullListener != null) {
                        mPullListener.onPullComplete(uuid, false, RTSErrorCode.EXCEPTION_ERROR, e.getMessage(), "");
                    }
                }
            }
        });
        RTSThreadPoolUtils.execute(mHttpGetThread);
    }

    /**
     * Sends the local archive JSON to the sync endpoint. The logs present beforehand are parked
     * under uuid. On 200, last_time is stored and each parked log is removed from the database. On
     * other codes the logs remain and the listener gets the HTTP code.
     */
    static void pushArchive2server(final String uuid, final PushListener listener) throws RTSException {
        ArrayList<ArchiveLogModel> archiveLogModels = RTSDBUtil.getInstance().selectArchiveLogLimit(ApplicationContext.archiveId, 0);
        RTSResponseHandler.getInstance().needDeleteLogs.put(uuid, archiveLogModels);
        try {
            JSONObject jArchiveJson = ArchiveUtil.creatArchiveJson();
            FtHttpPostThread mHttpPostThread = new FtHttpPostThread(ApplicationContext.basehttpsUrl + "/document/sync",
                    WebSoketHeader.getInstance().getHeader(ApplicationContext.archiveId),
                    jArchiveJson,
                    null,
                    new RTSHttpCallBack() {
                        @Override
                        public void onResponse(int code, RTSRequest mRequest, RTSResponse mResponse, String ext) {
                            LogUtil.print("" + mResponse);
                            // As in bindGuestArchive, the entry is taken out whatever the code; on
                            // failure the logs simply stay in the database.
                            ArrayList<ArchiveLogModel> needDeleteLogs = RTSResponseHandler.getInstance().needDeleteLogs.remove(uuid);
                            if (code == 200) {
                                LogUtil.print(ApplicationContext.archiveId + " push Archive成功");
                                try {
                                    int last_time = mResponse.getBody().getInt("last_time");
                                    ApplicationContext.mSP.put(SharedPreferencesHelper.LAST_SYNC_TIME,last_time);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (needDeleteLogs != null) {
                                    LogUtil.print("删除日志记录..");
                                    // Only the logs read before the archive was sent; logs written
                                    // since stay for the next push or sync.
                                    for (ArchiveLogModel archiveLogModel : needDeleteLogs) {
                                        archiveLogModel.removeFromDb();
                                    }
                                }
                                if (listener != null) {
                                    listener.onPushComplete(uuid, true, 0, "");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onPushComplete(uuid, false, code, "server error");
                                }
                                if (code == 400) {
                                    LogUtil.print(ApplicationContext.archiveId + " push Archive参数错误");
                                } else if (code == 401) {
                                    LogUtil.print(ApplicationContext.archiveId + " push Archive签名验证失败");
                                } else if (code == 500) {
                                    LogUtil.print(ApplicationContext.archiveId + " push Archive执行覆盖失败");
                                } else {
                                    LogUtil.print(ApplicationContext.archiveId + " push Archive检查请求失败：code=" + code);
                                }
                            }
                        }
                    }
            );
            RTSThreadPoolUtils.execute(mHttpPostThread);
        } catch (Exception e) {
            // An exception while building the JSON or the request is rethrown as an RTSException
            // with code 205 and the original message; the callback then never runs.
            throw new RTSException(205, e.getMessage());
        }
    }

    /**
     * Downloads another archive's data into a local snapshot table. archiveId, random and sign are
     * checked in that order, and the first empty one is reported with its own code. The request
     * uses a FetchArchiveHeader built from random and sign instead of the websocket header. On 200
     * the body must be non-null, hold a non-null data string, and pass verifyMd5 against its md5
     * field before the data is saved.
     */
    static void fetchArchiveById(final String uuid, String archiveId,String random,String sign, FetchArchiveListener listener) {
        if (TextUtils.isEmpty(archiveId)) {
            if (listener != null) {
                listener.onResult(uuid, false, RTSErrorCode.RTS_ARVHIVEID_IS_NULL, "RTS_ARVHIVEID_IS_NULL");
            }
            return;
        }
        if (TextUtils.isEmpty(random)) {
            if (listener != null) {
                listener.onResult(uuid, false, RTSErrorCode.RANDOM_IS_NULL, "RANDOM_IS_NULL");
            }
            return;
        }
        if (TextUtils.isEmpty(sign)) {
            if (listener != null) {
                listener.onResult(uuid, false, RTSErrorCode.SIGN_IS_NULL, "SIGN_IS_NULL");
            }
            return;
        }
        // archiveId is passed to the request as ext, and the callback builds the snapshot table
        // name from ext.
        RTSThreadPoolUtils.execute(new RTSHttpGetThread(ApplicationContext.basehttpsUrl + "/info/" + archiveId, FetchArchiveHeader.getInstance().getHeader(random,sign), archiveId, new RTSHttpCallBack() {
            @Override
            public void onResponse(int code, RTSRequest request, RTSResponse response, String ext) {

                LogUtil.print("getArchiveThread code =" + code);
                LogUtil.print("getArchiveThread request =" + request);
                LogUtil.print("getArchiveThread mResponse =" + response);
                LogUtil.print("getArchiveThread ext = " + ext);
                try {
                    if (code == 200) {
                        if (response.getBody() == null) {
                            if (listener != null) {
                                listener.onResult(uuid, false, RTSErrorCode.SERVER_ERROR, "server error,response body is null");
                            }
                            return;
                        }
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // either one gives ARCHIVE_IS_NULL.
                        if (response.getBody().isNull("data")) {
                            if (listener != null) {
                                listener.onResult(uuid, false, RTSErrorCode.ARCHIVE_IS_NULL, "ARCHIVE_IS_NULL");
                            }
                            return;
                        }
                        String data = response.getBody().getString("data");
                        // A missing md5 key makes getString throw, which is reported as JSON_ERROR
                        // rather than as an MD5 mismatch.
                        if (!verifyMd5(data,response.getBody().getString("md5"))) {
                            if (listener != null) {
                                listener.onResult(uuid, false, RTSErrorCode.ARCHIVE_MD5_ERROR, "ARCHIVE_MD5_ERROR");
                            }
                            return;
                        }
                        // Saved under ext plus "_SNAPSHOT"; with ext equal to archive id 42, the
                        // table is 42_SNAPSHOT, the name mergeArchive checks for.
                        ArchiveUtil.saveArchiveAndDeleteAllLogs(ext + "_SNAPSHOT", data);
                        if (listener != null) {
                            listener.onResult(uuid, true, 0, "SUCCESS");
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(uuid, false, RTSErrorCode.HTTP_ERROR, "http error code = " + code);
                        }
                    }
                } catch (JSONException e) {
                    if (listener != null) {
                        listener.onResult(uuid, false, RTSErrorCode.JSON_ERROR, "JSON_ERROR : " + e.getMessage());
                    }
                    e.printStackTrace();
                } catch (RTSException e) {
                    if (listener != null) {
                        listener.onResult(uuid, false, e.getCode(), e.getMessage());
                    }
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Hashes data with MD5Util.toMD5 and compares without regard to case, so an upper-case server
     * digest matches a lower-case local one; a null serverMd5 gives false.
     */
    private static boolean verifyMd5(String data,String serverMd5) {
        String clientMd5 = MD5Util.toMD5(data);
        LogUtil.print("serverMd5 == " + serverMd5);
        LogUtil.print("clientMd5 == " + clientMd5);
        return clientMd5.equalsIgnoreCase(serverMd5);
    }

    /**
     * Runs synchronously on the caller's thread and turns the snapshot fetched by fetchArchiveById
     * over to RTSDBUtil.renameArchiveSnapshotTable. An empty id reports ARCHIVE_IS_NULL, a missing
     * archiveId_SNAPSHOT table reports ARCHIVE_SHAPSHOT_NOT_EXIT, and a failed rename reports the
     * exception's code. Success is reported only after the rename returns.
     */
    static void mergeArchive(final String uuid, String archiveId, MergeArchiveListener mergeArchiveListener) {
        String snapshotArchiveTableName;
        if (TextUtils.isEmpty(archiveId)) {
            if (mergeArchiveListener != null) {
                mergeArchiveListener.onResult(uuid, false, RTSErrorCode.ARCHIVE_IS_NULL, "ARCHIVE_IS_NULL");
            }
            return;
        }
        snapshotArchiveTableName = archiveId + "_SNAPSHOT";
        if (!RTSDBUtil.getInstance().archiveTableIsExist(snapshotArchiveTableName)) {
            if (mergeArchiveListener != null) {
                mergeArchiveListener.onResult(uuid, false, RTSErrorCode.ARCHIVE_SHAPSHOT_NOT_EXIT, "ARCHIVE_SHAPSHOT_NOT_EXIT");
            }
            return;
        } else {
            try {
                // Given the archive id, not snapshotArchiveTableName.
                RTSDBUtil.getInstance().renameArchiveSnapshotTable(archiveId);
            } catch (RTSException e) {
                e.printStackTrace();
                if (mergeArchiveListener != null) {
                    mergeArchiveListener.onResult(uuid, false, e.getCode(), e.getMessage());
                }
                return;
            }
        }
        if (mergeArchiveListener != null) {
            mergeArchiveListener.onResult(uuid, true, 0, "SUCCESS");
        }
    }

    /**
     * Reads one table's data from the local archive synchronously, and a null listener ends the
     * call before any lookup. A missing table is treated like an empty one: a placeholder model
     * with null data is built, so both cases return code 0 with "". An RTSException yields its
     * code and any other exception yields EXCEPTION_ERROR, each with "".
     */
    static void getArchiveDataByTableName(String uuid, String tableName, GetDataLitener litener) {
        if (litener == null) {
            return;
        }
        try {
            ArchiveModel archiveModel = ArchiveUtil.getArchiveByName(tableName);
            if (archiveModel == null) {//存档中不存在，返回空json
                // The placeholder is only read below; nothing here stores it.
                archiveModel = new ArchiveModel(ApplicationContext.archiveId);
                archiveModel.setArchive_data(null);
                archiveModel.setArchive_name(tableName);
                archiveModel.setTimestamp("" + System.currentTimeMillis());
            }
            String data = archiveModel.getArchive_data();
            // TextUtils.isEmpty treats null as empty, so the listener never receives null data.
            if (TextUtils.isEmpty(data)) {
                data = "";
            }
            LogUtil.print("onGetDataComplete 回调数据：code = 0");
            LogUtil.print("onGetDataComplete 回调数据：code = " + data);
            litener.onGetDataComplete(uuid, 0, data);
        } catch (RTSException e) {
            LogUtil.print("onGetDataComplete 回调数据：code" + e.getMessage());
            litener.onGetDataComplete(uuid, e.getCode(), "");
        } catch (Exception e) {
            LogUtil.print("onGetDataComplete 回调数据：code206");
            litener.onGetDataComplete(uuid, RTSErrorCode.EXCEPTION_ERROR, "");
        }
    }

    /**
     * Writes tables and their logs locally through one RTSDBUtil transaction call. The input is a
     * JSON array of objects, each with tableName, tableJson and a logs array whose items hold
     * path, logJson and type, for example
     * [{"tableName":"t","tableJson":"{}","logs":[{"path":"p","logJson":"{}","type":1}]}]. All
     * parsing finishes before the insert, so a missing key throws JSONException and nothing is
     * written. An empty or null string returns at once; "[]" reaches the insert with two empty
     * lists.
     */
    static void batchSync(String tableArrayString) throws JSONException, RTSException {
        if (TextUtils.isEmpty(tableArrayString)) return;
        JSONArray tableJsonArray = new JSONArray(tableArrayString);
        ArrayList<ArchiveModel> archiveModels = new ArrayList<>();
        ArrayList<ArchiveLogModel> archiveLogModels = new ArrayList<>();
        for (int i = 0; i < tableJsonArray.length(); i++) {
            JSONObject object = tableJsonArray.getJSONObject(i);
            String tableName = object.getString("tableName");
            String tableJson = object.getString("tableJson");
            ArchiveModel archiveModel = new ArchiveModel(ApplicationContext.archiveId);
            archiveModel.setArchive_name(tableName);
            archiveModel.setArchive_data(tableJson);
            // Each table's timestamp is taken as the loop reaches it, so tables in one batch can
            // differ by a few milliseconds.
            archiveModel.setTimestamp("" + System.currentTimeMillis());
            archiveModels.add(archiveModel);
            JSONArray logsJsonArray = object.getJSONArray("logs");
            for (int j = 0; j < logsJsonArray.length(); j++) {
                JSONObject logJson = logsJsonArray.getJSONObject(j);
                String path = logJson.getString("path");
                String log_data = logJson.getString("logJson");
                int type = logJson.getInt("type");
                ArchiveLogModel archiveLogModel = ArchiveUtil.creatArchiveLogNofiler(path, log_data, type);
                // A DELETE log keeps its path and type, but its data is set to null whatever
                // logJson carried.
                if (OperationType.DELETE.getTag() == type) {
                    archiveLogModel.setLog_data(null);
                }
                archiveLogModels.add(archiveLogModel);
            }
        }
        // Models and logs are written under ApplicationContext.archiveId, the same id the models
        // were built with.
        RTSDBUtil.getInstance().insertArchiveAndLogTransaction(ApplicationContext.archiveId, archiveModels, archiveLogModels);
    }
}
