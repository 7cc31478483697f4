/*
 * Static entry point for an archive-sync SDK, keeping its state in the static fields of
 * ApplicationContext. init stores the app id, key, URLs and device id, opens the preferences
 * helper and keeps a persistent owner id. setUpArchiveId then chooses the current archive, and
 * startSynchronize opens the websocket and starts the sync handler. Most calls first check
 * ApplicationContext.isInit and the current archiveId, and report failures as error codes through
 * listeners or return values instead of throwing. Network work goes to RTSHandler and
 * WebSoketManager. deleteAllArchive must run before init, while fetchAllArchiveData,
 * getLastSyncTime and getCurrentOwnerId set up what they need themselves.
 */
package com.solsadex.www.logical;

import android.app.Activity;
import android.text.TextUtils;

import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.context.RTSApplication;
import com.solsadex.www.db.RTSDBUtil;
import com.solsadex.www.db.model.ArchiveModel;
import com.solsadex.www.listeners.DeleteArchiveListener;
import com.solsadex.www.listeners.ExitArchiveListener;
import com.solsadex.www.listeners.FetchArchiveListener;
import com.solsadex.www.listeners.GetDataLitener;
import com.solsadex.www.listeners.IConnectArchiveListener;
import com.solsadex.www.listeners.IFetchAllArchiveListener;
import com.solsadex.www.listeners.KickOutListener;
import com.solsadex.www.listeners.MergeArchiveListener;
import com.solsadex.www.listeners.PullListener;
import com.solsadex.www.listeners.PushListener;
import com.solsadex.www.listeners.ReceiveServerDataListener;
import com.solsadex.www.listeners.SyncFailedListener;
import com.solsadex.www.rtcache.ArchiveUtil;
import com.solsadex.www.task.SyncData2ServerHandler;
import com.solsadex.www.utils.LogUtil;
import com.solsadex.www.utils.SharedPreferencesHelper;
import com.solsadex.www.websoket.WebSoketManager;
import com.solsadex.www.websoket.protobuf.Common;
import com.solsadex.www.websoket.protobuf.RequestOuterClass;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the whole process shares one SDK state; the three public listener
 * fields each hold at most one callback.
 */
public class RTSLogical {
    private static String TAG = "RTSLogical";

    /**
     * 异地登陆（被踢下线）时触发。
     */
    public static KickOutListener kickOutListener;

    /**
     * 当出现必须的数据没有成功同步到服务器时会调用
     */
    public static SyncFailedListener syncFailedListener;

    /**
     * 当webSocket收到数据后会调用
     */
    public static ReceiveServerDataListener receiveServerDataListener;

    public static String getUnitySDKVer() {
        return ApplicationContext.unitySDKVer;
    }

    /**
     * 描述：当Unity接入会使用，记录SDK版本和游戏引擎版本
     *
     * @param unitySDKVer SDK版本
     */
    public static void setUnitySDKVer(String unitySDKVer) {
        ApplicationContext.unitySDKVer = unitySDKVer;
    }

    /**
     * Stores the engine version with no init check, so it can be called at any time.
     */
    public static void setUnityVer(String unityVer) {
        ApplicationContext.unityVer = unityVer;
    }

    public static final String SNAPSHOT_SUFFIX = "_SNAPSHOT";

    /**
     * Synchronized, so two threads cannot both run initBaseData. Once isInit is true, later calls
     * only log and return, and their arguments are ignored; to use different settings the process
     * has to start fresh.
     */
    public static synchronized void init(Activity activity, String appid, String appkey, String baseHttpsUrl, String deviceId, boolean isDebug) {

        if (ApplicationContext.isInit) {
            LogUtil.sendMessageReceiver(activity, "RTSService was already init.");
            return;
        }
        initBaseData(activity, appid, appkey, baseHttpsUrl, deviceId, isDebug);
    }

    private static synchronized void initBaseData(Activity mActivity, String appid, String appkey, String basehttpsUrl, String deviceId, boolean isDebug) {

        ApplicationContext.mActivity = mActivity;
        ApplicationContext.appContext = mActivity.getApplication();
        ApplicationContext.appId = appid;

        ApplicationContext.dbName = basehttpsUrl.substring(basehttpsUrl.indexOf("//") + 2, basehttpsUrl.indexOf("."));
        LogUtil.print("ApplicationContext.dbName == " + ApplicationContext.dbName);

        ApplicationContext.basehttpsUrl = basehttpsUrl;
        if (basehttpsUrl.startsWith("ws")) {
            ApplicationContext.websoketUrl = basehttpsUrl.replace("ws", "http");
        } else if (basehttpsUrl.toLowerCase().startsWith("https")) {
            ApplicationContext.websoketUrl = "wss" + basehttpsUrl.substring(basehttpsUrl.indexOf(":")) + "/document";
        } else {
            ApplicationContext.websoketUrl = "ws" + basehttpsUrl.substring(basehttpsUrl.indexOf(":")) + "/document";
        }
        LogUtil.print("ApplicationContext.httpsUrl == " + ApplicationContext.basehttpsUrl);
        LogUtil.print("ApplicationContext.websoketUrl == " + ApplicationContext.websoketUrl);

        ApplicationContext.appkey = appkey;
        ApplicationContext.deviceId = deviceId;
        ApplicationContext.isDebug = isDebug;
        ApplicationContext.targetSdkVersion = ApplicationContext.appContext.getApplicationInfo().targetSdkVersion;

        // 初始化数据
        RTSDBUtil.getInstance();
        // The helper may already exist, because getLastSyncTime and getCurrentOwnerId create it
        // before init; it is reused in that case.
        if (ApplicationContext.mSP == null) {
            ApplicationContext.mSP = new SharedPreferencesHelper(mActivity);
        }

        // The owner id is made once per install: a random UUID is saved on the first run, and
        // every later init reads the same value back until the preferences are cleared.
        ApplicationContext.OWNER_ID = (String) ApplicationContext.mSP.getSharedPreference(SharedPreferencesHelper.OWNER_ID, "");
        if (TextUtils.isEmpty(ApplicationContext.OWNER_ID)) {
            ApplicationContext.OWNER_ID = UUID.randomUUID().toString();
            ApplicationContext.mSP.put(SharedPreferencesHelper.OWNER_ID, ApplicationContext.OWNER_ID);
        }

        RTSApplication.getInstance().init(ApplicationContext.appContext);

        // Set only after every step above has succeeded, so an exception earlier on leaves isInit
        // false and init can be called again.
        ApplicationContext.isInit = true;
        LogUtil.setDebug(isDebug);

        // A stored value of 0 means no install time yet; the time is saved once, in seconds since
        // the epoch, and never overwritten.
        if ((long) ApplicationContext.mSP.getSharedPreference("install_time", (long) 0) == 0) {
            ApplicationContext.mSP.put("install_time", System.currentTimeMillis() / 1000);
        }
    }

    /**
     * 描述：初始化时需要调用的方法。 注意：必须在{@link RTSLogical#init(Activity, String, String, String, String, boolean)} 方法后调用
     */
    public static boolean setUpArchiveId(String useArchiveId) {

        // Returns false instead of throwing, so callers must check the result before calling
        // startSynchronize.
        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            return false;
        }
        LogUtil.print("useArchiveId --> " + useArchiveId);

        // Closes the connection before the id changes, so no open socket stays tied to the
        // previous archive.
        WebSoketManager.getInstance().closeConnect();
        // An empty or null id selects "tmp_archive", which startSynchronize will refuse to sync.
        if (TextUtils.isEmpty(useArchiveId)) {
            ApplicationContext.archiveId = "tmp_archive";
            LogUtil.print("使用临时存档ID >> " + ApplicationContext.archiveId);
        } else {
            ApplicationContext.archiveId = useArchiveId;
            // When the requested archive has no local table, renameArchive is called with the
            // requested id and "tmp_archive", converting the temporary archive as the log says.
            // archiveId is already set at this point, so a false return still leaves the requested
            // id as current.
            if (!RTSDBUtil.getInstance().archiveTableIsExist(useArchiveId)) {
                LogUtil.print("不存在archive：" + useArchiveId + "，转换临时存档");
                try {
                    RTSDBUtil.getInstance().renameArchive(useArchiveId, "tmp_archive");
                } catch (RTSException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                LogUtil.print("使用已存在archive：" + ApplicationContext.archiveId);
            }
        }

        return true;
    }

    /**
     * 描述：连接服务器档案，返回码为0时记录结构变化的表
     *
     * @param uuid     uuid
     * @param listener listener
     */
    public static void connectServerArchive(String uuid, IConnectArchiveListener listener) {
        // Wraps the caller's listener. It must not be null, because onCompleted is called on it
        // with no check.
        RTSHandler.connectServerArchive(uuid, new IConnectArchiveListener() {
            @Override
            public void onCompleted(String uuid, boolean isSuccess, int code, String msg, String result) {

                LogUtil.print("connectServerArchive>>onCompleted>uuid=" + uuid);
                LogUtil.print("connectServerArchive>>onCompleted>isSuccess=" + isSuccess);
                LogUtil.print("connectServerArchive>>onCompleted>code=" + code);
                LogUtil.print("connectServerArchive>>onCompleted>msg=" + msg);
                // The result is parsed only to pretty-print it in the log; a parse failure is
                // printed and ignored, so the caller is still notified.
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    LogUtil.print("connectServerArchive>>onCompleted>result=" + jsonObject.toString(4));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The changed tables are recorded before the caller's listener runs, so the log
                // already holds them when the callback fires.
                if (code == 0) {
                    ArchiveUtil.addSchemeChangedTable2Log();
                }

                listener.onCompleted(uuid, isSuccess, code, msg, result);
            }
        });
    }

    /**
     * 描述：同步数据 注意：必须在{@link RTSLogical#setUpArchiveId(String)} 方法后调用
     */
    public static void startSynchronize() {
        LogUtil.print("startSynchronize");
        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            return;
        }

        if (TextUtils.isEmpty(ApplicationContext.archiveId)) {
            LogUtil.print("Archive id 为空.请先调用useArchiveId或bindGuestArchive");
            return;
        }

        // Only a real archive id can sync; the temporary archive stays local.
        if ("tmp_archive".equals(ApplicationContext.archiveId)) {
            LogUtil.print("临时存档不能进行同步");
            return;
        }

        LogUtil.print("开始和服务器的数据同步");
        // 打开节点连接
        WebSoketManager.getInstance().init(ApplicationContext.websoketUrl, RTSResponseHandler.getInstance());
        // 开始数据同步
        SyncData2ServerHandler.getInstance().startSyncData();
    }

    /**
     * 描述：停止同步数据 注意：必须在{@link RTSLogical#setUpArchiveId(String)} 方法后调用
     */
    public static void stopSynchronize() {
        LogUtil.print("关闭和服务器的数据同步");

        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            return;
        }

        if (TextUtils.isEmpty(ApplicationContext.archiveId)) {
            LogUtil.print("Archive id 为空.请先调用useArchiveId或bindGuestArchive");
            return;
        }

        // Only the sync handler is stopped; the websocket opened by startSynchronize stays open
        // until closeConnect is called, as setUpArchiveId and exitCurrentArchive do.
        SyncData2ServerHandler.getInstance().stopSyncData();
    }

    /**
     * 描述：向服务器请求读取当前存档的数据
     *
     * @param tableName
     */
    public static void fetchArchive(String tableName) {
        LogUtil.print("fetchArchive --> " + tableName);
        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            return;
        }

        if (TextUtils.isEmpty(ApplicationContext.archiveId)) {
            LogUtil.print("存档id不能为空");
            return;
        }

        RequestOuterClass.Request.Builder bd = RequestOuterClass.Request.newBuilder();
        // Each call gets a new random request id. The read targets the current archive, so it
        // needs setUpArchiveId or an archive id set some other way.
        bd.setAppId(ApplicationContext.appId).setId(ApplicationContext.archiveId).setRid(UUID.randomUUID().toString()).setType(Common.RequestType.READ);

        // An empty table name adds no select key to the request.
        if (!TextUtils.isEmpty(tableName)) {
            bd.addSelectKey(tableName);
        }

        // Nothing is returned; a send failure is only printed, and any reply comes back through
        // the websocket manager's handler.
        try {
            WebSoketManager.getInstance().request(bd);
        } catch (RTSException e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：入档接口，将当前档案推送到服务器
     *
     * @param uuid
     */
    public static void push(String uuid, PushListener listener) {

        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            if (listener != null) {
                // Codes used by the guards: 101 means not initialised, and 102 means no current
                // archive id. The check is on the current id, not on uuid.
                listener.onPushComplete(uuid, false, RTSErrorCode.RTS_NOT_INIT, "RTS_NOT_INIT");
            }
            return;
        }


        if (TextUtils.isEmpty(ApplicationContext.archiveId)) {
            LogUtil.print("存档id不能为空");
            if (listener != null) {
                listener.onPushComplete(uuid, false, RTSErrorCode.RTS_ARVHIVEID_IS_NULL, "RTS_ARVHIVEID_IS_NULL");
            }
            return;
        }

        // 请求数据
        try {
            // An RTSException is passed to the listener with its own code and message, so the
            // caller gets every outcome through the same callback. A null listener is allowed.
            RTSHandler.pushArchive2server(uuid, listener);
        } catch (RTSException e) {
            if (listener != null) {
                listener.onPushComplete(uuid, false, e.getCode(), e.getMessage());
            }
        }

    }

    /**
     * 描述：拉取指定档案的数据
     *
     * @param uuid
     * @param listener
     */
    public static void pull(String uuid, PullListener listener) {

        // Failures here pass an empty result string; the call to RTSHandler.pullArchive is not
        // wrapped in a try block.
        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            if (listener != null) {
                listener.onPullComplete(uuid, false, RTSErrorCode.RTS_NOT_INIT, "RTS_NOT_INIT", "");
            }
            return;
        }

        if (TextUtils.isEmpty(ApplicationContext.archiveId)) {
            LogUtil.print("存档id不能为空");
            if (listener != null) {
                listener.onPullComplete(uuid, false, RTSErrorCode.RTS_ARVHIVEID_IS_NULL, "RTS_ARVHIVEID_IS_NULL", "");
            }
            return;
        }

        RTSHandler.pullArchive(uuid, listener);

    }


    /**
     * 描述：获取存档的版本
     *
     * @return 总是返回 0
     */
    public static long getArchiveVersion(String archiveId) {
        // Returns 0 on every path. The argument is only logged, and the guard checks the current
        // archive id, not this one.
        LogUtil.print("getArchiveVersion --> " + archiveId);

        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            return 0;
        }

        if (TextUtils.isEmpty(ApplicationContext.archiveId)) {
            LogUtil.print("Archive id 为空.请先调用useArchiveId或bindGuestArchive");
            return 0;
        }

        return 0;
    }

    /**
     * 描述：通过表名获取该表单下的所有数据
     *
     * @param uuid
     * @param tableName
     * @param litener
     */
    public static void getDataByTableName(String uuid, String tableName, GetDataLitener litener) {
        LogUtil.print("getDataByTableName --> tableName=" + tableName);

        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            if (litener != null) {
                litener.onGetDataComplete(uuid, RTSErrorCode.RTS_NOT_INIT, "");
            }
            return;
        }

        if (TextUtils.isEmpty(ApplicationContext.archiveId)) {
            LogUtil.print("Archive id 为空.请先调用useArchiveId或bindGuestArchive");
            if (litener != null) {
                litener.onGetDataComplete(uuid, RTSErrorCode.RTS_ARVHIVEID_IS_NULL, "");
            }
            return;
        }

        // Private tables are refused with RTS_TABLE_PRIVATE before any request is made.
        if (RTSDBUtil.getInstance().inPrivateTables(tableName)) {
            LogUtil.print(tableName + " 表不可读");
            if (litener != null) {
                litener.onGetDataComplete(uuid, RTSErrorCode.RTS_TABLE_PRIVATE, "");
            }
            return;
        }

        RTSHandler.getArchiveDataByTableName(uuid, tableName, litener);

    }

    private static void startWebSoket() {
        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            return;
        }

    }

    public static void setIntSp(String key, int value) {

        // Writes into the helper set up by init; values stored this way live in the same
        // preferences as the owner id and install time.
        if (!ApplicationContext.isInit) {
            LogUtil.print("SDK 没有初始化.");
            return;
        }

        ApplicationContext.mSP.put(key, value);
    }

    /**
     * Reads the sync handler's static flag directly, with no init check.
     */
    public static boolean getSyncStatus() {
        LogUtil.print("getSyncStatus");
        return SyncData2ServerHandler.needSyncData;
    }


    /**
     * No init guard; only sets the flag in ApplicationContext.
     */
    public static void setEncryptEnable(boolean enable) {

        ApplicationContext.ISENCODE = enable;
    }

    /**
     * Each setter replaces the single global listener of its kind; passing null clears it.
     */
    public static void setKickOutListener(KickOutListener kickOutListener) {
        RTSLogical.kickOutListener = kickOutListener;
    }

    public static void setSyncFailedListener(SyncFailedListener syncFailedListener) {
        RTSLogical.syncFailedListener = syncFailedListener;
    }

    public static void setReceiveServerDataListener(ReceiveServerDataListener receiveServerDataListener) {
        RTSLogical.receiveServerDataListener = receiveServerDataListener;
    }

    /**
     * 描述：退出当前档案，关闭连接并清除当前档案id
     *
     * @param uuid
     */
    public static void exitCurrentArchive(String uuid, ExitArchiveListener listener) {
        // No init check. After archiveId becomes null, calls guarded on the current archive fail
        // with their archive-id error until a new id is set. The listener always gets code 0.
        WebSoketManager.getInstance().closeConnect();
        ApplicationContext.archiveId = null;
        if (listener != null) {
            listener.onExitCompleted(uuid, 0);
        }
    }

    /**
     * 描述：获取指定档案
     *
     * @param uuid
     * @param archiveId
     * @param random
     * @param sign
     * @param callback
     */
    public static void fetchArchiveById(String uuid, String archiveId, String random, String sign, FetchArchiveListener callback) {

        // Only the init state is checked; archiveId here is passed through to RTSHandler and is
        // independent of the current archive.
        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            if (callback != null) {
                callback.onResult(uuid, false, RTSErrorCode.RTS_NOT_INIT, "not init");
            }
            return;
        }

        RTSHandler.fetchArchiveById(uuid, archiveId, random, sign, callback);
    }

    /**
     * 描述：合并档案快照
     *
     * @param archiveId
     */
    public static void mergeArchiveSnapshot(String uuid, String archiveId, MergeArchiveListener listener) {
        // The listener must not be null, as every path calls it directly. The emptiness check is
        // on the argument, not the current archive.
        if (!ApplicationContext.isInit) {
            listener.onResult(uuid, false, RTSErrorCode.RTS_NOT_INIT, "RTS_NOT_INIT");
            return;
        }

        if (TextUtils.isEmpty(archiveId)) {
            listener.onResult(uuid, false, RTSErrorCode.ARCHIVE_IS_NULL, "ARCHIVE_IS_NULL");
            return;
        }

        RTSHandler.mergeArchive(uuid, archiveId, listener);

    }

    /**
     * 描述：删除指定档案（为空时删除临时档案） 切记此方法需要在init方法之前执行
     *
     * @param oldArchiveUUid
     * @param activity
     */
    public static void deleteAllArchive(String uuid, String oldArchiveUUid, Activity activity, DeleteArchiveListener listener) {
        LogUtil.print("Delete archive： " + oldArchiveUUid);

        // Reversed guard: this works only before init, so it takes its own Activity to set the
        // contexts that init would otherwise set.
        if (ApplicationContext.isInit) {
            listener.onResult(uuid, false, RTSErrorCode.INIT_ERROR, "Do not delete archive info after initialization");
            return;
        }

        if (activity == null) {
            listener.onResult(uuid, false, RTSErrorCode.RTS_CONTEXT_IS_NULL, "RTS_CONTEXT_IS_NULL");
            return;
        }

        // An empty id targets the temporary archive's table, the same default that setUpArchiveId
        // uses.
        if (TextUtils.isEmpty(oldArchiveUUid)) {
            oldArchiveUUid = "tmp_archive";
        }
        ApplicationContext.mActivity = activity;
        ApplicationContext.appContext = activity.getApplication();
        // Sync is stopped before the table is dropped. Success and RTSException both go to the
        // listener, which must not be null.
        SyncData2ServerHandler.getInstance().stopSyncData();
        try {
            RTSDBUtil.getInstance().dropTableIfExists(oldArchiveUUid);
            listener.onResult(uuid, true, 0, "success");
        } catch (RTSException e) {
            e.printStackTrace();
            listener.onResult(uuid, false, e.getCode(), e.getMessage());
        }
    }

    /**
     * 获取上次同步的时间
     *
     * @param activity
     * @return
     */
    public static long getLastSyncTime(Activity activity) {
        // Works before init by creating the preferences helper on demand; returns 0 when no sync
        // time has been stored.
        if (ApplicationContext.mSP == null) {
            ApplicationContext.mSP = new SharedPreferencesHelper(activity);
        }
        return (long) ApplicationContext.mSP.getSharedPreference(SharedPreferencesHelper.LAST_SYNC_TIME, (long) 0);
    }

    /**
     * 作用：用来获取当前绑定的OwnerId
     *
     * @param activity
     * @return
     */
    public static String getCurrentOwnerId(Activity activity) {
        // Returns "" until some init has generated and saved an owner id.
        if (ApplicationContext.mSP == null) {
            ApplicationContext.mSP = new SharedPreferencesHelper(activity);
        }
        return (String) ApplicationContext.mSP.getSharedPreference(SharedPreferencesHelper.OWNER_ID, "");
    }

    /**
     * 作用：批量同步本地数据到服务器
     *
     * @param jsonStr 同步参数的json字符串
     * @return 包含错误码和错误详情的json字符串
     */
    public static String batchSync(String jsonStr) {
        // Every outcome is a JSON string from getErrorJSON; even success is built as an
        // RTSException with RTS_SUCCESS, so callers parse a single shape.
        LogUtil.print("batchSync >>>>> " + jsonStr);
        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            return new RTSException(RTSErrorCode.RTS_NOT_INIT, "RTS_NOT_INIT").getErrorJSON().toString();
        }
        try {
            RTSHandler.batchSync(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return new RTSException(RTSErrorCode.JSON_ERROR, "JSON_ERROR").getErrorJSON().toString();
        } catch (RTSException e) {
            e.printStackTrace();
            return e.getErrorJSON().toString();
        }

        return new RTSException(RTSErrorCode.RTS_SUCCESS, "RTS_SUCCESS").getErrorJSON().toString();
    }


    /**
     * 描述：判断存档是否已经存在 注意：必须在{@link RTSLogical#init(Activity, String, String, String, String, boolean)} 方法后调用
     *
     * @param archiveId
     * @return
     */
    public static boolean isArchiveExist(String archiveId) {
        // True only when the archive table exists and selectArchiveByArchiveId returns at least
        // one row; an empty id checks "tmp_archive".
        if (!ApplicationContext.isInit) {
            LogUtil.print("RTSService was not init.");
            return false;
        }

        if (TextUtils.isEmpty(archiveId)) {
            archiveId = "tmp_archive";
        }

        if (RTSDBUtil.getInstance().archiveTableIsExist(archiveId)) {
            ArrayList<ArchiveModel> archiveModels = RTSDBUtil.getInstance().selectArchiveByArchiveId(archiveId);
            if (archiveModels != null && !archiveModels.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Needs no init and sets the Activity and application context itself. Any exception is caught,
     * the listener (which must not be null) receives an empty string with the same appId, and the
     * message is sent as a server log.
     */
    public static void fetchAllArchiveData(Activity activity, String appId, IFetchAllArchiveListener listener) {
        ApplicationContext.mActivity = activity;
        ApplicationContext.appContext = activity.getApplication();
        try {
            JSONArray jsonArr = ArchiveUtil.getAllDBData();

            LogUtil.print("fetchAllArchiveData>>>>\n" + jsonArr.toString(4));

            listener.onCompleted(appId, jsonArr.toString());

        } catch (Exception e) {
            e.printStackTrace();
            listener.onCompleted(appId, "");
            LogUtil.serverLog("Archive_Migrate_Error", e.getMessage());
        }
    }


}
