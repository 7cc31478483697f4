/*
 * Sends a request to bind a third-party platform account and reports the outcome to a listener.
 * One shared instance owns a single HandlerThread, and report posts each call to it, so requests
 * run one at a time in post order and every listener callback is made on that thread. The posted
 * task stores the call's bean and listener in fields, then run sends the bean's JSON to the bean's
 * URL through the inherited request method. A parsed success code builds an FTBindPlatformBean,
 * saves the raw data to the login cache and calls onSuccess; transport errors, parse errors and
 * other codes go through setFailedCallBack to onFailed.
 */
package com.sysaro.login.android.http.action;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.sysaro.login.android.config.FTErrorCode;
import com.sysaro.login.android.http.FTHttpRequest;
import com.sysaro.login.android.http.bean.FTBindPlatformHttpBean;
import com.sysaro.login.android.http.bean.FTHttpRequestBean;
import com.sysaro.login.android.http.db.FTLoginUserDB;
import com.sysaro.login.android.http.listener.FTBindHttpListener;
import com.sysaro.login.android.ways.bean.FTAccountRelatedBean;
import com.sysaro.login.android.ways.bean.FTBindPlatformBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定第三方平台的请求
 */
public class FTBindPlatformHttpRequest extends FTHttpRequest implements Runnable {

    /**
     * The worker thread and its handler are created once in init, and every request and callback
     * of this class runs on them.
     */
    private HandlerThread mSendThread = null;
    private Handler mSendThreadHandler = null;

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully initialized object.
     */
    private static volatile FTBindPlatformHttpRequest instance;

    /**
     * Written by each posted task just before run and read only on the worker thread, so a later
     * report cannot replace them while an earlier request is still being handled.
     */
    private FTBindPlatformHttpBean mHttpBean;
    private FTBindHttpListener mListener;

    public static FTBindPlatformHttpRequest getInstance() {
        if (instance == null) {
            synchronized (FTBindPlatformHttpRequest.class) {
                if (instance == null) {
                    // init runs before the object is published to instance, so no caller can get
                    // an instance whose handler is still null.
                    FTBindPlatformHttpRequest request = new FTBindPlatformHttpRequest();
                    request.init();
                    instance = request;
                }
            }
        }
        return instance;
    }

    private void init() {
        mSendThread = new HandlerThread("FTLoginSDK-BindPlatform-Thread");
        mSendThread.start();
        mSendThreadHandler = new Handler(mSendThread.getLooper());
    }

    /**
     * The posted task hands this call's own bean and listener to run on the worker thread, so
     * calls made before the worker gets to them are each sent and answered to their own listener.
     */
    public void report(final FTBindPlatformHttpBean bean, final FTBindHttpListener listener) {
        mSendThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mHttpBean = bean;
                mListener = listener;
                FTBindPlatformHttpRequest.this.run();
            }
        });
    }


    @Override
    public void run() {
        doRequestBind();
    }

    /**
     * Branches on the raw body: an empty result is a transport failure whose code and message are
     * passed on unchanged, and a body that is not valid JSON becomes LOGIN_AUTH_JSON_PARSE_FAILED.
     */
    private void doRequestBind() {
        FTHttpRequestBean requestBean = request(mHttpBean.getReportUrl(), mHttpBean.toJsonString());
        String result = requestBean.getResult();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                setSuccessCallBack(object);
            } catch (JSONException e) {
                e.printStackTrace();
                setFailedCallBack(FTErrorCode.LOGIN_AUTH_JSON_PARSE_FAILED, "解析服务端返回授权信息失败", "", "", "");
            }
        } else {
            setFailedCallBack(requestBean.getCode(), requestBean.getMessage(), "", "", "");
        }

    }

    private void setSuccessCallBack(JSONObject jsonObject) {
        try {
            int code = jsonObject.optInt("code");
            String desc = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            // The server's own code decides the branch; optInt reads a missing code as 0.
            if (code == FTErrorCode.SUCCESS) {
                FTBindPlatformBean bindPlatformBean = new FTBindPlatformBean();
                // An empty or non-object data string throws here, so the catch reports
                // LOGIN_USER_JSON_FORMAT_FAILED instead of a success.
                JSONObject dataObject = new JSONObject(data);

                String userId = dataObject.optString("user_id");
                int userType = dataObject.optInt("user_type");
                int userStatus = dataObject.optInt("user_status");
                String gameId = dataObject.optString("game_id");
                String lastLoginPlatform = dataObject.optString("last_login_platform");
                String lastLoginTime = dataObject.optString("last_login_time");
                String gamePlayerId = dataObject.optString("gamer_id");
                String gameDeviceId = dataObject.optString("game_device_id");

                // Unlike the opt calls around it, getString throws when account_related is
                // missing; when it is present but empty the related list is simply left unset.
                String accountRelated = dataObject.getString("account_related");
                if (!TextUtils.isEmpty(accountRelated)) {
                    JSONArray jsonArray = new JSONArray(accountRelated);
                    List<FTAccountRelatedBean> accountRelatedList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into text and parsed again, so any element
                        // that is not a JSON object fails the whole bind.
                        String accountRelatedDataStr = jsonArray.get(i).toString();
                        JSONObject object = new JSONObject(accountRelatedDataStr);

                        String platform = object.optString("platform");
                        String name = object.optString("name");
                        String openId = object.optString("openid");
                        String avatar = object.optString("avatar");
                        String email = object.optString("email");
                        String createdTime = object.optString("created_at");
                        String updatedTime = object.optString("updated_at");

                        FTAccountRelatedBean accountRelatedBean = new FTAccountRelatedBean();
                        accountRelatedBean.setOpenid(openId);
                        accountRelatedBean.setName(name);
                        accountRelatedBean.setAvatar(avatar);
                        accountRelatedBean.setEmail(email);
                        accountRelatedBean.setCreatedAtTime(createdTime);
                        accountRelatedBean.setUpdatedAtTime(updatedTime);
                        accountRelatedBean.setPlatform(platform);

                        // i always equals the current list size, so add(i, ...) appends and keeps
                        // the server's order.
                        accountRelatedList.add(i, accountRelatedBean);
                    }
                    bindPlatformBean.setAccountRelated(accountRelatedList);
                }


                bindPlatformBean.setUserId(userId);
                bindPlatformBean.setUserType(userType);
                bindPlatformBean.setGameId(gameId);
                bindPlatformBean.setUserStatus(userStatus);
                bindPlatformBean.setLastLoginTime(lastLoginTime);
                bindPlatformBean.setGamePlayerId(gamePlayerId);
                bindPlatformBean.setLastLoginPlatform(lastLoginPlatform);
                bindPlatformBean.setGameDeviceId(gameDeviceId);
                // The raw data string is handed to the cache before onSuccess is called.
                FTLoginUserDB.getInstance().saveLoginCache(data);
                mListener.onSuccess(bindPlatformBean);
            } else {
                // 服务器错误的情况下，直接反馈给游戏，不处理
                if (TextUtils.isEmpty(data)) {
                    setFailedCallBack(code, desc, "", "", "");
                } else {
                    // A non-success code with data forwards the has_bound_user_id, openid and
                    // platform values to the listener; a data string that is not a JSON object
                    // falls to the catch instead.
                    JSONObject dataObject = new JSONObject(data);
                    String hasBoundUserId = dataObject.optString("has_bound_user_id");
                    String openId = dataObject.optString("openid");
                    String platform = dataObject.optString("platform");

                    setFailedCallBack(code, desc, hasBoundUserId, openId, platform);
                }

            }
        }catch (JSONException e) {
            e.printStackTrace();
            setFailedCallBack(FTErrorCode.LOGIN_USER_JSON_FORMAT_FAILED, "绑定第三方平台JSON转换失败", "", "", "");

        }

    }

    /**
     * Builds a fresh bean holding only the code, message and the three bound-account values; the
     * user fields stay unset, and callers pass empty strings where they have no such values.
     */
    private void setFailedCallBack(int code, String desc, String hasBoundUserId, String openId, String platform) {
        FTBindPlatformBean bindPlatformBean = new FTBindPlatformBean();
        bindPlatformBean.setCode(code);
        bindPlatformBean.setDesc(desc);
        bindPlatformBean.setHasBoundUserId(hasBoundUserId);
        bindPlatformBean.setOpenId(openId);
        bindPlatformBean.setPlatform(platform);
        mListener.onFailed(bindPlatformBean);
    }

}
