/*
 * Logs a user in against the server, reusing a cached user id when the request matches the cache
 * and otherwise authorizing first. One shared instance runs each report on its own HandlerThread,
 * one call at a time, and invokes the listener on that thread. run asks checkUserValid whether the
 * login cached in FTLoginUserDB still fits the request; if so it goes straight to doRequestLogin
 * with the cached id, else doRequestAuth gets a user id from the server and then calls
 * doRequestLogin. The login response is parsed into an FTLoginUserBean, cached and passed to
 * onSuccess, or reported through onFailed.
 */
package com.sysaro.login.android.http.action;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.sysaro.login.android.config.FTErrorCode;
import com.sysaro.login.android.config.FTLoginConst;
import com.sysaro.login.android.http.FTHttpRequest;
import com.sysaro.login.android.http.bean.FTHttpRequestBean;
import com.sysaro.login.android.http.bean.FTUserAuthHttpBean;
import com.sysaro.login.android.http.bean.FTUserLoginHttpBean;
import com.sysaro.login.android.http.db.FTLoginUserDB;
import com.sysaro.login.android.http.listener.FTLoginHttpListener;
import com.sysaro.login.android.utils.SYSAROLog;
import com.sysaro.login.android.ways.bean.FTAccountRelatedBean;
import com.sysaro.login.android.ways.bean.FTLoginUserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录的请求
 */
public class FTLoginHttpRequest extends FTHttpRequest implements Runnable{

    /**
     * The worker thread and its handler are created once in init and carry every request and
     * callback of this class.
     */
    private HandlerThread mSendThread = null;
    private Handler mSendThreadHandler = null;

    private static volatile FTLoginHttpRequest instance;

    /**
     * Written by each posted task just before run and read only on the worker thread, so queued
     * calls cannot swap them mid-request.
     */
    private FTUserAuthHttpBean mHttpBean;
    private FTLoginHttpListener mListener;

    public static FTLoginHttpRequest getInstance() {
        if (instance == null) {
            synchronized (FTLoginHttpRequest.class) {
                if (instance == null) {
                    // init runs before the object is published to instance, so no caller sees an
                    // instance without its handler.
                    FTLoginHttpRequest request = new FTLoginHttpRequest();
                    request.init();
                    instance = request;
                }
            }
        }
        return instance;
    }

    private void init() {
        mSendThread = new HandlerThread("FTLoginSDK-Login-Thread");
        mSendThread.start();
        mSendThreadHandler = new Handler(mSendThread.getLooper());
    }

    /**
     * The posted task hands this call's own bean and listener to run, on the worker thread, so
     * calls made before the worker gets to them are each sent and answered to their own listener.
     */
    public void report(final FTUserAuthHttpBean bean, final FTLoginHttpListener listener) {
        mSendThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mHttpBean = bean;
                mListener = listener;
                FTLoginHttpRequest.this.run();
            }
        });
    }


    /**
     * Example: the cache holds a user id with the guest platform and device id X, and the request
     * is guest with X, so checkUserValid is true and only the login request is sent; with device
     * id Y instead, auth is requested first to get a user id.
     */
    @Override
    public void run() {
        // 1. 只有用户已经存在，才做判断
        if (checkUserValid()) {
            // 1.1 登录信息与之前一致，直接请求登录
            String userId = FTLoginUserDB.getInstance().getUserId();
            doRequestLogin(userId);
        }else {
            // 2. 用户未登录或登录信息变化，重新授权
            doRequestAuth();
        }
    }

    /**
     * 判断登录信息是否符合
     * @return true：符合，直接请求登录 false：不符合，重新请求授权
     */
    public boolean checkUserValid() {
        // Compares the cache against mHttpBean, so it relies on the bean set by the current posted
        // task.
        String userId = FTLoginUserDB.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            SYSAROLog.d("登录缓存信息变化---未登录");
            return false;
        }else {
            String platformDB = FTLoginUserDB.getInstance().getPlatform();
            String platform = mHttpBean.getPlatform();
            // 2.1 登陆方式不同
            if (!platform.equals(platformDB)) {
                SYSAROLog.d("登录缓存信息变化---登录方式由[" + platformDB + "]改变[" + platform + "登录]");
                return false;
            }else {
                // With the same platform, only guest and Facebook logins can reuse the cache:
                // guest must also match the stored game device id, Facebook needs nothing more,
                // and every other platform re-authorizes.
                if (platform.equals(FTLoginConst.LOGIN_NAME_GUEST)) {
                    String gameDeviceIdDB = FTLoginUserDB.getInstance().getGameDeviceId();
                    String gameDeviceId = mHttpBean.getGameDeviceId();
                    // 2.2 访客登录时，GameDeviceId有变化
                    if (!gameDeviceIdDB.equals(gameDeviceId)) {
                        SYSAROLog.d("登录缓存信息变化---GameDeviceId发生变化");
                        return false;
                    }else {
                        // 2.3 访客登录时，登陆方式相同，GameDeviceId相同
                        return true;
                    }
                }else if (platform.equals(FTLoginConst.LOGIN_NAME_FACEBOOK)) {
                    return true;
                }else {
                    SYSAROLog.d("登录缓存信息变化---其他信息");
                    return false;
                }
            }
        }
    }


    /**
     * 请求用户授权并且获取用户ID
     */
    private void doRequestAuth() {
        // The response code is not read here: getString throws when data or user_id is missing,
        // which leaves userId empty, and only a non-empty user_id lets the flow go on to the login
        // request.
        FTHttpRequestBean requestBean = request(mHttpBean.getReportUrl(), mHttpBean.toJsonString());
        String result = requestBean.getResult();
        if (!TextUtils.isEmpty(result)) {
            String userId = "";
            try {

                JSONObject resultObject = new JSONObject(result);
                String data = resultObject.getString("data");
                JSONObject dataObject = new JSONObject(data);
                userId = dataObject.getString("user_id");
            }catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSON error and an empty user_id both end in LOGIN_AUTH_JSON_PARSE_FAILED.
            if (TextUtils.isEmpty(userId)) {
                setFailedCallBack(FTErrorCode.LOGIN_AUTH_JSON_PARSE_FAILED, "解析服务端返回授权信息失败");
            }else {
                doRequestLogin(userId);
            }
        } else {
            // An empty body means the transport failed, so its own code and message are passed on.
            setFailedCallBack(requestBean.getCode(), requestBean.getMessage());
        }
    }

    /**
     * 请求登录用户
     */
    private void doRequestLogin(String userId) {
        // The login request is a new bean carrying only the user id and is sent to that bean's own
        // URL, not to mHttpBean's.
        FTUserLoginHttpBean httpBean = new FTUserLoginHttpBean();
        httpBean.setUserId(userId);
        FTHttpRequestBean httpRequestBean = request(httpBean.getReportUrl(), httpBean.toJsonString());
        String result = httpRequestBean.getResult();
        // An empty body is a transport failure; a body that is not valid JSON becomes
        // LOGIN_USER_JSON_PARSE_FAILED.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                setSuccessCallBack(object);
            }catch (JSONException e) {
                e.printStackTrace();
                setFailedCallBack(FTErrorCode.LOGIN_USER_JSON_PARSE_FAILED, "解析服务端返回用户登录信息失败");
            }
        } else {
            setFailedCallBack(httpRequestBean.getCode(), httpRequestBean.getMessage());
        }
    }

    /**
     * code and message are set first, so a non-success server code reaches onFailed at the end
     * with the server's own values, while a JSONException overwrites them with
     * LOGIN_USER_JSON_FORMAT_FAILED.
     */
    private void setSuccessCallBack(JSONObject jsonObject) {
        FTLoginUserBean loginResultObject = new FTLoginUserBean();
        try {
            int code = jsonObject.optInt("code");
            String desc = jsonObject.optString("message");

            loginResultObject.setCode(code);
            loginResultObject.setDesc(desc);
            if (code == FTErrorCode.SUCCESS) {
                // 请求成功，解析用户信息
                String data = jsonObject.optString("data");
                JSONObject dataObject = new JSONObject(data);

                String userId = dataObject.optString("user_id");
                int userType = dataObject.optInt("user_type");
                int userStatus = dataObject.optInt("user_status");
                // From here getString makes game_id, last_login_platform, last_login_time,
                // session_id, gamer_id, game_device_id and account_related required, and any
                // missing one turns the login into a format failure; user_id, user_type and
                // user_status fall back to empty or 0.
                String gameId = dataObject.getString("game_id");
                String lastLoginPlatform = dataObject.getString("last_login_platform");
                String lastLoginTime = dataObject.getString("last_login_time");

                String sessionID = dataObject.getString("session_id");
                String gamePlayerId = dataObject.getString("gamer_id");
                String gameDeviceId = dataObject.getString("game_device_id");

                String accountRelated = dataObject.getString("account_related");
                // When account_related is present but empty the related list is left unset.
                if (!TextUtils.isEmpty(accountRelated)) {
                    JSONArray jsonArray = new JSONArray(accountRelated);
                    List<FTAccountRelatedBean> accountRelatedList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into text and parsed again, so one element
                        // that is not a JSON object fails the whole login.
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

                        // i always equals the current list size, so this appends in the server's
                        // order.
                        accountRelatedList.add(i, accountRelatedBean);
                    }
                    loginResultObject.setAccountRelated(accountRelatedList);
                }


                loginResultObject.setUserId(userId);
                loginResultObject.setUserType(userType);
                loginResultObject.setGameId(gameId);
                loginResultObject.setUserStatus(userStatus);
                loginResultObject.setLastLoginTime(lastLoginTime);
                loginResultObject.setGamePlayerId(gamePlayerId);
                loginResultObject.setSessionId(sessionID);
                loginResultObject.setLastLoginPlatform(lastLoginPlatform);
                loginResultObject.setGameDeviceId(gameDeviceId);

                // The raw data string goes to the cache before onSuccess is called.
                FTLoginUserDB.getInstance().saveLoginCache(data);
                mListener.onSuccess(loginResultObject);
                // Returning here keeps the listener from also getting onFailed below.
                return;
            }
            // 服务器错误的情况下，直接反馈给游戏，不处理
        } catch (JSONException e) {
            e.printStackTrace();
            loginResultObject.setCode(FTErrorCode.LOGIN_USER_JSON_FORMAT_FAILED);
            loginResultObject.setDesc("用户登录JSON转换失败");
        }
        mListener.onFailed(loginResultObject);
    }

    /**
     * Used for transport and auth or parse failures; the bean carries only a code and a message.
     */
    private void setFailedCallBack(int code, String desc) {
        FTLoginUserBean loginUserBean = new FTLoginUserBean();
        loginUserBean.setCode(code);
        loginUserBean.setDesc(desc);
        mListener.onFailed(loginUserBean);
    }

}
