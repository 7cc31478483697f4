/*
 * Logs debug messages only while debug mode is on, and it is off by default. Each message goes to
 * Logcat, is appended to an optional TextView on the main thread and is forwarded to Unity through
 * SYSAROUtils.unitySendMessage.
 */
package com.sysaro.login.android.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

/**
 * FTSDK日志打印
 */
public class SYSAROLog {
    private static String tag = "SYSAROLog";
    private static boolean isDebug;//是否开启debug模式
    private static TextView textView = null;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void setView(TextView tv) {
        textView = tv;
    }

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            String newLine = (String) msg.obj;
            // The view may be cleared between posting and handling, so it is checked again here.
            if (textView == null)
                return;
            String currentText = textView.getText().toString();
            textView.setText(currentText+"\n"+newLine);
        }
    };

    /**
     * 打印DEBUG基本信息
     * @param msg
     */
    public static void d(String msg) {
        if (isDebug) {
            Log.d(tag, msg);
            // Posting only when a view is set avoids queuing messages that the handler would drop
            // anyway.
            if (textView != null)
                mHandler.obtainMessage(1, msg).sendToTarget();
            SYSAROUtils.unitySendMessage("FTLoginManager","Xcode2UnityLog", msg);
        }
    }

}
