package com.solsadex.www.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.db.RTSDBUtil;
import com.solsadex.www.db.model.ArchiveLogModel;
import com.solsadex.www.logical.OperationType;
import com.solsadex.www.logical.RTSException;
import com.solsadex.www.logical.RTSHandlerThread;
import com.solsadex.www.logical.RTSResponseHandler;
import com.solsadex.www.rtcache.ArchiveUtil;
import com.solsadex.www.utils.LogUtil;
import com.solsadex.www.websoket.WebSoketManager;
import com.solsadex.www.websoket.protobuf.Common;
import com.solsadex.www.websoket.protobuf.RequestOuterClass;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The sync loop of the current archive, on its own thread. Each round reads the pending logs,
 * folds them and sends them in one SAVE request; the logs wait in RTSResponseHandler.needDeleteLogs
 * under the request's rid until the server's answer deletes them and schedules the next round.
 */
public class SyncData2ServerHandler extends Handler {
    private static final int SYNC_DATA = 1;
    private static final long SYNC_INTERVAL = 5000;
    private static final int SYNC_LOG_COUNT = 100;

    /**
     * True between startSyncData and stopSyncData; a round runs only while it is set.
     */
    public static boolean needSyncData;

    private static SyncData2ServerHandler instance;

    private SyncData2ServerHandler(Looper looper) {
        super(looper);
    }

    public static synchronized SyncData2ServerHandler getInstance() {
        if (instance == null) {
            RTSHandlerThread handlerThread = new RTSHandlerThread("SyncData2ServerThread");
            handlerThread.start();
            instance = new SyncData2ServerHandler(handlerThread.getLooper());
        }
        return instance;
    }

    public void startSyncData() {
        needSyncData = true;
        syncDataNow();
    }

    public void stopSyncData() {
        needSyncData = false;
        removeMessages(SYNC_DATA);
    }

    public void syncDataNow() {
        removeMessages(SYNC_DATA);
        sendEmptyMessage(SYNC_DATA);
    }

    public void syncDataDelayed() {
        removeMessages(SYNC_DATA);
        sendEmptyMessageDelayed(SYNC_DATA, SYNC_INTERVAL);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != SYNC_DATA || !needSyncData || TextUtils.isEmpty(ApplicationContext.archiveId)) {
            return;
        }
        ArrayList<ArchiveLogModel> logs = RTSDBUtil.getInstance().selectArchiveLogLimit(ApplicationContext.archiveId, SYNC_LOG_COUNT);
        if (logs.isEmpty()) {
            syncDataDelayed();
            return;
        }
        ArrayList<ArchiveLogModel> mergedLogs = new ArrayList<>();
        for (ArchiveLogModel log : logs) {
            ArchiveUtil.mergeArchiveLog(log, mergedLogs);
        }
        String rid = UUID.randomUUID().toString();
        RequestOuterClass.Request.Builder bd = RequestOuterClass.Request.newBuilder();
        bd.setAppId(ApplicationContext.appId).setId(ApplicationContext.archiveId).setRid(rid).setType(Common.RequestType.SAVE);
        try {
            for (ArchiveLogModel log : mergedLogs) {
                Common.DataType dataType = log.getDataType();
                RequestOuterClass.Row.Builder row = RequestOuterClass.Row.newBuilder().setDataType(dataType).setKey(log.getPath());
                if (log.getLog_data() != null) {
                    // A string value is sent without its surrounding quotes.
                    String json = log.getLog_data();
                    row.setJson(Common.DataType.String == dataType ? json.substring(1, json.length() - 1) : json);
                }
                if (OperationType.DELETE.getTag() == log.getType()) {
                    bd.addDelete(row);
                } else {
                    bd.addUpdate(row);
                }
            }
            // Every log read is deleted on the ack, including those folded into another.
            RTSResponseHandler.getInstance().needDeleteLogs.put(rid, logs);
            WebSoketManager.getInstance().request(bd);
            LogUtil.print("同步日志 rid = " + rid + " | count = " + logs.size());
        } catch (RTSException e) {
            // Not sent (no connection, or a value with no protobuf type): the logs stay and the
            // next round tries again.
            e.printStackTrace();
            RTSResponseHandler.getInstance().needDeleteLogs.remove(rid);
            syncDataDelayed();
        }
    }
}
