package com.solsadex.www.http;

import com.solsadex.www.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runnable that issues one GET through the shared RTSHttpConnection and forwards the result to
 * mRTSHttpCallBack.
 */
public class RTSHttpGetThread implements Runnable {
    private String urlPath;
    private RTSHttpCallBack mRTSHttpCallBack;
    private HashMap<String, String> header;
    private String ext;
    private StringBuilder params;

    public RTSHttpGetThread(String urlPath, HashMap<String, String> header, String ext, RTSHttpCallBack mRTSHttpCallBack) {
        this.urlPath = urlPath;
        this.mRTSHttpCallBack = mRTSHttpCallBack;
        this.header = header;
        this.ext = ext;
    }

    @Override
    public void run() {
        // The wrapper reads mRTSHttpCallBack only when the response arrives, so
        // setmRTSHttpCallBack still takes effect after the thread starts.
        RTSHttpConnection.getConnection().HttpURLConnectionGet(params == null ? urlPath : urlPath + params, header, ext, new RTSHttpCallBack() {
            @Override
            public void onResponse(int statusCode, RTSRequest mRTSRequest, RTSResponse mRTSResponse, String ext) {
                // A null callback silently drops the response.
                if (mRTSHttpCallBack != null) mRTSHttpCallBack.onResponse(statusCode, mRTSRequest, mRTSResponse, ext);
            }
        });
    }

    public RTSHttpCallBack getmRTSHttpCallBack() {
        return mRTSHttpCallBack;
    }

    public void setmRTSHttpCallBack(RTSHttpCallBack mRTSHttpCallBack) {
        this.mRTSHttpCallBack = mRTSHttpCallBack;
    }

    /**
     * Builds the query string that run appends to the URL, e.g. {a=1, b=2} gives "?a=1&b=2" in
     * HashMap iteration order; values are appended without encoding. A later call adds its pairs.
     */
    public void setParams(HashMap<String, String> params) {
        if (params == null) return;
        if (this.params == null || this.params.length() == 0) {
            this.params = new StringBuilder("?");
        } else {
            this.params.append("&");
        }
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            this.params.append((key + "=" + val + "&"));
        }
        // Drops the trailing "&". With an empty map this removes the "&" added above or, on the
        // first call, the "?", leaving params empty.
        this.params.delete(this.params.length() - 1, this.params.length());
        LogUtil.print("RTSHttpGetThread params = " + this.params.toString());
    }
}
