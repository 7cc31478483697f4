/*
 * Enumerates the ad SDK's error codes, each pairing a fixed numeric code with a message, plus an
 * optional JSON object holding the ad platform's own error details. Enum constants are single
 * shared instances, so setCode and setPlatformMessage change that constant for every caller in the
 * process. A platform message stays attached until it is replaced. toString renders the constant
 * as a JSON string with code, message and platformMessage.
 */
package com.calrono.www;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forads的错误集合
 */
public enum ForError {

    //FORADS 错误CODE
    INTERNAL_ERROR(1000,"FORADS internal error."),
    INVALID_REQUEST(1001,"invalid request."),
    NETWORK_ERROR(1002,"Network error."),
    NO_FILL(1003,"No ad return."),
    PLATFORM_INTERNAL_ERROR(1004,"Platform internal error."),

    INVALID_PLEAMENTID(1005,"Invalid placement id."),
    NO_AD_VALID(1006,"No ads available.Please load the ad first."),
    ALL_PLATFORM_AD_FAIL_ERROR(1007,"All platform ads failed to load."),
    NO_AD_RETURN(1008,"No ad return."),
    PLATFORM_AD_TYPE_UNKOWN(1009,"Platform Ad type is unkown."),
    PLATFORM_TIMEOUT_ERROR(1010,"Platform connect timed out."),
    NOT_THE_SPECIFIED_TIME(1011,"Not at the specified time.Please try again later"),
    AD_IS_ALREADY_SHOWING(1012,"The ad is already displaying."),
    AD_IS_SHOWING(1013,"The ad is showing.Please close the ad first"),

    //第三方平台错误CODE
    PLATFORM_IS_NOT_ENABLE(1014,"The platform is not enable."),
    PLATFORM_UNKOWN(1015,"The platform is unkown."),
    GET_PLATFORM_AD_ERROR(1016,"Get platform ad error. The platform ad is null."),
    PLATFORM_IS_DISPLAYING(1017,"The platform ad is displaying."),
    PLATFORM_AD_INVALIDATED(1018,"Platform ad is invalidated."),


    //未知 错误CODE
    UNKOWN_ERROR(-1000,"Unkown error.");


    /**
     * Not final, so setCode can overwrite the declared value; NO_FILL would then no longer report
     * 1003 anywhere in the process.
     */
    private int code;
    private String message;                 //forads自身错误message
    private JSONObject platformMessage;     //平台广告错误message

    ForError(int code,String message){
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getPlatformMessage() {
        // Lazily creates and stores an empty object, so after this call the constant carries an
        // empty object instead of null.
        if (platformMessage == null) platformMessage = new JSONObject();
        return platformMessage;
    }

    /**
     * Returns the same constant, so a caller can attach details and pass it on in one expression,
     * e.g. NO_FILL.setPlatformMessage(json).
     */
    public ForError setPlatformMessage(JSONObject platformMessage) {
        this.platformMessage = platformMessage;
        return this;
    }

    @Override
    public String toString() {

        try {
            // Reads the field directly rather than through the getter, so printing never creates
            // an empty platformMessage.
            return new JSONObject().put("code",code).put("message",message).put("platformMessage",platformMessage).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only if building the JSON throws; Gson then serializes the constant itself.
        return new Gson().toJson(this);
    }
}
