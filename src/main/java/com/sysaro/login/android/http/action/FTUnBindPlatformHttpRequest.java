/*
 * Sends a request to unbind a third-party platform account and reports the result. One shared
 * instance queues each report on its HandlerThread, where the stored bean's JSON is sent to the
 * bean's URL and the listener is called on that same thread. Only the server's code and message
 * are read from the response: a success code goes to onSuccess, and any other code or parse error
 * goes to onFailed.
 */
package com.sysaro.login.android.http.action;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.sysaro.login.android.config.FTErrorCode;
import com.sysaro.login.android.http.FTHttpRequest;
import com.sysaro.login.android.http.bean.FTHttpRequestBean;
import com.sysaro.login.android.http.bean.FTUnBindPlatformHttpBean;
import com.sysaro.login.android.http.listener.FTUnBindHttpListener;
import com.sysaro.login.android.ways.bean.FTUnBindPlatformBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FTUnBindPlatformHttpRequest extends FTHttpRequest implements Runnable {

    private HandlerThread mSendThread = null;
    private Handler mSendThreadHandler = null;

    private static volatile FTUnBindPlatformHttpRequest instance;

    /**
     * Written by each posted task just before run and read only on the worker thread.
     */
    private FTUnBindPlatformHttpBean mHttpBean;
    private FTUnBindHttpListener mListener;

    public static FTUnBindPlatformHttpRequest getInstance() {
        if (instance == null) {
            synchronized (FTUnBindPlatformHttpRequest.class) {
                if (instance == null) {
                    // init runs before the object is published to instance, so no caller sees an
                    // instance without its handler.
                    FTUnBindPlatformHttpRequest request = new FTUnBindPlatformHttpRequest();
                    request.init();
                    instance = request;
                }
            }
        }
        return instance;
    }

    private void init() {
        mSendThread = new HandlerThread("FTLoginSDK-UnBindPlatform-Thread");
        mSendThread.start();
        mSendThreadHandler = new Handler(mSendThread.getLooper());
    }

    /**
     * The posted task hands this call's own bean and listener to run on the worker thread, so
     * calls made before the worker gets to them are each sent and answered to their own listener.
     */
    public void report(final FTUnBindPlatformHttpBean bean, final FTUnBindHttpListener listener) {
        mSendThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mHttpBean = bean;
                mListener = listener;
                FTUnBindPlatformHttpRequest.this.run();
            }
        });
    }


    @Override
    public void run() {
        doRequestUnBind();
    }

    /**
     * An empty body passes the transport's code and message on; a body that is not valid JSON
     * becomes LOGIN_AUTH_JSON_PARSE_FAILED.
     */
    private void doRequestUnBind() {
        FTHttpRequestBean requestBean = request(mHttpBean.getReportUrl(), mHttpBean.toJsonString());
        String result = requestBean.getResult();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                setSuccessCallBack(object);
            } catch (JSONException e) {
                e.printStackTrace();
                setFailedCallBack(FTErrorCode.LOGIN_AUTH_JSON_PARSE_FAILED, "解析服务端返回授权信息失败");
            }
        } else {
            setFailedCallBack(requestBean.getCode(), requestBean.getMessage());
        }

    }

    private void setSuccessCallBack(JSONObject jsonObject) {
        FTUnBindPlatformBean unBindPlatformBean = new FTUnBindPlatformBean();
        try {
            // getInt and getString make both fields required, so a missing one, or a code that
            // cannot be read as an int, becomes LOGIN_USER_JSON_FORMAT_FAILED.
            int code = jsonObject.getInt("code");
            String desc = jsonObject.getString("message");
            unBindPlatformBean.setCode(code);
            unBindPlatformBean.setDesc(desc);
            if (code == FTErrorCode.SUCCESS) {
                mListener.onSuccess(unBindPlatformBean);
                // Returning here keeps the listener from also getting onFailed; a non-success code
                // falls through with the server's code and message.
                return;
            }
        }catch (JSONException e) {
            e.printStackTrace();
            unBindPlatformBean.setCode(FTErrorCode.LOGIN_USER_JSON_FORMAT_FAILED);
            unBindPlatformBean.setDesc("解绑第三方平台JSON转换失败");
        }
        mListener.onFailed(unBindPlatformBean);

    }

    private void setFailedCallBack(int code, String desc) {
        FTUnBindPlatformBean unBindPlatformBean = new FTUnBindPlatformBean();
        unBindPlatformBean.setCode(code);
        unBindPlatformBean.setDesc(desc);
        mListener.onFailed(unBindPlatformBean);
    }

}
