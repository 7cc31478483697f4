/*
 * Result of an FT login, filled in either from the server reply by FTLoginHttpRequest, or by the
 * Facebook login activity with just a code and desc when the user cancels or the SDK reports an
 * error. toJsonObject gives the account details passed on after a successful login, including the
 * session id. code and desc are not in the JSON and are read only through their getters.
 */
package com.sysaro.login.android.ways.bean;

import com.sysaro.login.android.config.FTLoginConst;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录返回信息
 */
public class FTLoginUserBean {

  /** 状态码 */
  private int code;

  /** 状态码描述 */
  private String desc;

  /** FT账号ID */
  private String userId;

  /** 用户类型 */
  private int userType;

  /** 游戏ID */
  private String gameId;

  /** 账户状态 */
  private int userStatus;

  /** 第三方账号，最后一次登录的平台 */
  private int lastLoginPlatform;

  /** 上次登录时间 */
  private String lastLoginTime;

  /** 游戏玩家账号ID，用于游戏公告游戏内邮件等 */
  private String gamePlayerId;

  /** 会话ID */
  private String sessionId;

  /** 设备ID */
  private String gameDeviceId;

  /** 游戏内账号绑定的第三方账号信息 */
  private List<FTAccountRelatedBean> accountRelated;

  public int getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setUserType(int userType) {
    this.userType = userType;
  }

  public void setGameId(String gameId) {
    this.gameId = gameId;
  }

  public void setUserStatus(int userStatus) {
    this.userStatus = userStatus;
  }

  /**
   * Maps the platform name to a number: LOGIN_NAME_GUEST gives 2, LOGIN_NAME_FACEBOOK gives 3, and
   * any other name gives 0. A null argument throws NullPointerException, because equals is called
   * on it.
   */
  public void setLastLoginPlatform(String lastLoginPlatform) {
    this.lastLoginPlatform = 0;
    if (lastLoginPlatform.equals(FTLoginConst.LOGIN_NAME_GUEST)) {
      this.lastLoginPlatform = 2;
    }else if (lastLoginPlatform.equals(FTLoginConst.LOGIN_NAME_FACEBOOK)){
      this.lastLoginPlatform = 3;
    }
  }

  public void setLastLoginTime(String lastLoginTime) {
    this.lastLoginTime = lastLoginTime;
  }

  public void setGamePlayerId(String gamePlayerId) {
    this.gamePlayerId = gamePlayerId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public void setGameDeviceId(String gameDeviceId) {
    this.gameDeviceId = gameDeviceId;
  }

  public void setAccountRelated(List<FTAccountRelatedBean> accountRelated) {
    this.accountRelated = accountRelated;
  }

  /***
   * 转换成json
   *
   * @return
   */
  public JSONObject toJsonObject() {
    // The keys "userID" and "sessionID" use capital ID, unlike the field names. Null string fields
    // are left out, because Android's JSONObject.put removes the key when given null.
    JSONObject jsonObj = new JSONObject();
    try {
      jsonObj.put("userID", this.userId);
      jsonObj.put("userType", this.userType);
      jsonObj.put("gameId", this.gameId);
      jsonObj.put("userStatus", this.userStatus);
      jsonObj.put("lastLoginPlatform", this.lastLoginPlatform);
      jsonObj.put("lastLoginTime", this.lastLoginTime);
      jsonObj.put("gamePlayerId", this.gamePlayerId);
      jsonObj.put("sessionID", this.sessionId);
      jsonObj.put("gameDeviceId", this.gameDeviceId);
      // A null accountRelated list leaves out the "accountRelateds" key, while an empty list
      // writes []. Each element is converted with FTAccountRelatedBean.toJsonObject.
      if (null != this.accountRelated) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < this.accountRelated.size(); i++) {
          FTAccountRelatedBean accountRelatedBean =  this.accountRelated.get(i);
          jsonArray.put(accountRelatedBean.toJsonObject());
        }
        jsonObj.put("accountRelateds",jsonArray);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return jsonObj;
  }
}
