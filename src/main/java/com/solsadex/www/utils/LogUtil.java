/*
 * Provides static debug logging helpers that write to the Android Log under one shared tag. A
 * single process-wide debug flag gates them, except logEvent and serverLog. The print method
 * appends the current thread name and a fixed version marker, and the map and array dumpers build
 * their output through it. sendMessageReceiver and sendErrorMessage add a millisecond timestamp,
 * broadcast the text as an Intent extra under LOG_TEXT_ACTION and also forward it through
 * Unity2Android.callUnity. serverLog posts a JSON record on the shared thread pool, and the
 * instance method loge splits long text into chunks.
 */
package com.solsadex.www.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.http.FtHttpPostThread;
import com.solsadex.www.http.RTSHttpCallBack;
import com.solsadex.www.http.RTSRequest;
import com.solsadex.www.http.RTSResponse;
import com.solsadex.www.http.RTSThreadPoolUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息输出管理类
 */
public class LogUtil {
    /**
     * Static and mutable, so one setDebug call silences or enables every gated method in the
     * process; it starts enabled.
     */
    private static boolean debug = true;
    private static String TAG = "RTSSDK";

    public static void print(String message) {
        if (debug) {
            // The suffix lands after the caller's text, e.g. "hello [Thread-main | VER = 4.0.0]".
            message += " [Thread-" + Thread.currentThread().getName() + " | VER = 4.0.0]";
            Log.i(TAG, message);
        }
    }

    /**
     * 发送到指定主题，不做调试输出处理
     */
    public static void logEvent(String message) {
        // Ignores the debug flag and logs under its own tag, so event lines still appear after
        // setDebug(false).
        if (message == null)
            return;

        Log.i("FTGcfg_EVENT", message);
    }

    public static void e(String msg) {
        if(!isDebug())
            return;

        Log.e(TAG, msg);
    }

    public static void e(Throwable t) {
        if(!isDebug())
            return;

        Log.e(TAG, t.getMessage(), t);
    }

    public static void e(String msg, Throwable t) {
        if(!isDebug())
            return;

        Log.e(TAG, msg, t);
    }

    public static void i(String msg, Throwable t) {
        if(!isDebug())
            return;

        Log.i(TAG, msg, t);
    }

    public static void i(String tag, String msg) {
        if(!isDebug())
            return;
        Log.i(tag, msg);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    public static void logMap(Map<String, Object> map) {
        if (map == null)
            return;

        // Each entry goes through its own print call, so every line becomes a separate Log entry
        // with its own thread and version suffix.
        print("***************************************************");
        Set<Entry<String, Object>> set = map.entrySet();
        Iterator<Entry<String, Object>> it = set.iterator();
        while (it.hasNext()) {
            Entry<String, Object> e = it.next();
            print(e.getKey() + " = " + e.getValue() + "\n");
        }
        print("***************************************************");
    }

    public static void logArray(String name, String []array) {
        if (array == null)
            return;
        // Collects the whole array into one string so it reaches print, and Log, as a single
        // entry; null elements appear as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(name + "\n");
        sb.append("***************************************************\n");
        sb.append("[\n");
        for(String str : array) {
            sb.append(str + "\n");
        }
        sb.append("]\n");
        sb.append("***************************************************\n");
        print(sb.toString());
    }

    public static void logMapList(Map<String, List<String>> map) {
        if (map == null)
            return;

        print("***************************************************\n");
        Set<Entry<String, List<String>>> set = map.entrySet();
        Iterator<Entry<String, List<String>>> it = set.iterator();
        while (it.hasNext()) {
            Entry<String, List<String>> e = it.next();
            print(e.getKey() + " = " + e.getValue() + "\n");
        }
        print("***************************************************\n");
    }

    /**
     * Broadcast receivers match on this action and read the text from the LOG_TEXT_EXTRA key.
     */
    public static String LOG_TEXT_ACTION = "LOG_TEXT_ACTION";
    public static String LOG_TEXT_EXTRA = "LOG_TEXT_EXTRA";

    public static void sendMessageReceiver(Context context, String msg) {
        if (debug) {
            try {
                print(msg);
                // The timestamp is added after print, so Logcat shows the bare message while the
                // broadcast and Unity2Android receive the stamped one.
                msg = "时间戳: " + System.currentTimeMillis() + "\n" + msg;
                Intent intent = new Intent(LOG_TEXT_ACTION);
                intent.putExtra(LOG_TEXT_EXTRA, msg);
                context.sendBroadcast(intent);

                Unity2Android.callUnity("RTS", "UnityPrint", msg + "\n\n-----------------------------------------------------------------------------\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void showToast(final Activity activity, final String msg) {
        if (debug) {
            try {
                print(msg);
                // A Toast must be shown on the UI thread, so the call is posted there, which lets
                // callers use this from worker threads.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void sendErrorMessage(Context context, String msg) {
        if (debug) {
            try {
                print(msg);
                msg = "时间戳: " + System.currentTimeMillis() + "<br>" + msg;
                Intent intent = new Intent(LOG_TEXT_ACTION);
                // The red font markup wraps only the broadcast text; the Unity2Android call below
                // gets the stamped message with the line break tag but no font tag.
                intent.putExtra(LOG_TEXT_EXTRA, "<font color=\"#ff0000\">" + msg + "</font>");
                context.sendBroadcast(intent);

                Unity2Android.callUnity("FORADS", "UnityPrint", msg + "\n\n-----------------------------------------------------------------------------\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the rest of the class, this is an instance method and is not gated by the debug flag;
     * it returns early only on a null or empty tag or message.
     */
    public void loge(String TAG, String logInfo) {

        if (TAG == null || TAG.length() == 0
                || logInfo == null || logInfo.length() == 0) {
            return;
        }

        int length = logInfo.length();
        // Chunks of 3072 characters: a 7000-character message logs 3072, then 3072, then the
        // remaining 856, each with a dash prefix, while a message of exactly 3072 is logged once
        // without the prefix.
        int index = 3 * 1024;

        if (length <= index) {
            Log.e(TAG, logInfo);
        } else {
            while (logInfo.length() > index) {
                String logContent = logInfo.substring(0, index);
                logInfo = logInfo.substring(index);
                Log.e(TAG, "-------------------" + logContent);
            }

            Log.e(TAG, "-------------------" + logInfo);

        }

    }


    public static void serverLog(String tag, String msg){
        try {
            JSONObject params = new JSONObject();
            // A JSONException is caught here, so the request is still sent with whatever fields
            // were put before the failure.
            try {
                params.put("app_id", ApplicationContext.appId + "");
                params.put("device_id", ApplicationContext.deviceId + "");
                params.put("platform_type", "1");
                params.put("level", "3");
                params.put("tag", tag);
                params.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs regardless of the debug flag; the post runs on a pool thread, so serverLog
            // returns before it completes.
            RTSThreadPoolUtils.execute(new FtHttpPostThread("https://app-logger.example/logger", new HashMap<>(), params, null, new RTSHttpCallBack() {
                @Override
                public void onResponse(int httpCode, RTSRequest request, RTSResponse response, String ext) {
                    print(response.toString());
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
