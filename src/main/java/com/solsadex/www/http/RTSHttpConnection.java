/*
 * Sends HTTP requests with HttpURLConnection and reports each result as an RTSResponse to an
 * RTSHttpCallBack, and also as a Message to mHandler when one is set. POST works as a chain:
 * getConnection(url, ext, method) opens and presets urlConn, the setters adjust headers, timeouts
 * and method, then doPost serialises the JSON and request() writes it, reads the reply and
 * disconnects. GET goes through HttpURLConnectionGet, which opens its own connection and follows
 * 301/302 by calling itself. Exceptions inside a request are reported with code -101 and the
 * exception message under "msg".
 */
package com.solsadex.www.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.solsadex.www.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class RTSHttpConnection {
    private static String TAG = "FThttpConnection";
    /**
     * The connection that the URL constructor opens, which the builder setters and request() then
     * use; it stays null if opening it threw.
     */
    private HttpURLConnection urlConn;
    private SSLSocketFactory socketFactory;
    private Handler mHandler;
    public static boolean debugMiss;
    private int handleTag;
    private String ext;

    /**
     * Gives an instance without urlConn, for use with HttpURLConnectionGet, which opens its own
     * connection.
     */
    public static RTSHttpConnection getConnection() {
        return new RTSHttpConnection();
    }

    public static RTSHttpConnection getConnection(String urlPath, String ext, RequestMethod requestMethod) {
        return new RTSHttpConnection(urlPath, ext, requestMethod);
    }

    private RTSHttpConnection (String urlPath, String ext, RequestMethod requestMethod) {
        this(urlPath, requestMethod);
        this.ext = ext;
    }

    /**
     * this() installs the default socket factory before openConnection runs, so an HTTPS
     * connection opened here already picks it up.
     */
    private RTSHttpConnection(String urlPath, RequestMethod requestMethod) {
        this();
        try {
            LogUtil.i(TAG, "HttpUrl = " + urlPath);
            URLConnection conn = new URL(urlPath).openConnection();
            if (conn instanceof HttpsURLConnection) {
                this.urlConn = (HttpsURLConnection) conn;
                HttpsURLConnection httpsUrlConn = (HttpsURLConnection)this.urlConn;
                httpsUrlConn.setDefaultSSLSocketFactory(new TlsSocketFactory());
            } else {
                this.urlConn = (HttpURLConnection) conn;
            }
            // Output has to be enabled for request() to get the output stream and write the body.
            if (RequestMethod.POST == requestMethod) {
                this.urlConn.setDoOutput(true);
                this.urlConn.setDoInput(true);
                this.urlConn.setUseCaches(false);
            }
            this.urlConn.setRequestMethod(requestMethod.getValue());
            this.urlConn.setInstanceFollowRedirects(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RTSHttpConnection() {
        HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
    }

    /**
     * header must be non-null because it is iterated directly. A 200 reply gives the body; 301 or
     * 302 repeats the request at the Location header with the same headers and callback; any other
     * code gives {"msg":"get failed"}.
     */
    public void HttpURLConnectionGet(String urlPath, HashMap<String, String> header, String ext, RTSHttpCallBack mRTSHttpCallBack) {
        this.ext = ext;
        LogUtil.i(TAG, "urlPath=" + urlPath);
        HttpURLConnection httpConn = null;
        RTSRequest request = null;
        Map<String, List<String>> reqheader = null;
        try {
            URLConnection conn = new URL(urlPath).openConnection();
            if (conn instanceof HttpsURLConnection) {
                httpConn = (HttpsURLConnection) conn;
                HttpsURLConnection httpsUrlConn = (HttpsURLConnection)httpConn;
                httpsUrlConn.setDefaultSSLSocketFactory(new TlsSocketFactory());
            } else {
                httpConn = (HttpURLConnection) conn;
            }
            for (Map.Entry<String, String> h : header.entrySet()) {
                httpConn.setRequestProperty(h.getKey(), h.getValue());
            }
            // Taken before connect, because getRequestProperties throws IllegalStateException once
            // the connection is open.
            reqheader = collectionsMap2HashMap(httpConn.getRequestProperties());
            request = new RTSRequest(reqheader,urlPath);
            httpConn.setConnectTimeout(10 * 1000);
            httpConn.setReadTimeout(10 * 1000);
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            int httpCode = httpConn.getResponseCode();
            LogUtil.i(TAG, "code=" + httpCode);
            String respjson = null;
            if (httpCode == 200) {
                respjson = streamToString(httpConn.getInputStream());
            } else if (httpCode == HttpURLConnection.HTTP_MOVED_TEMP || httpCode == HttpURLConnection.HTTP_MOVED_PERM) {
                // The nested call does the reporting, so this level returns without calling the
                // callback, and its finally still disconnects.
                HttpURLConnectionGet(httpConn.getHeaderField("location"), header, ext, mRTSHttpCallBack);
                return;
            } else {
                respjson = new JSONObject().put("msg", "get failed").toString();
            }
            Map<String, List<String>> respHeader = collectionsMap2HashMap(httpConn.getHeaderFields());
            RTSResponse resp = null;
            try {
                resp = new RTSResponse(httpCode, respHeader, new JSONObject(respjson), ext);
            } catch (JSONException e) {
                // A body that isn't JSON is wrapped, so "ok" becomes {"body":"ok"}.
                resp = new RTSResponse(httpCode, respHeader, new JSONObject().put("body", respjson), ext);
            }
            if (mRTSHttpCallBack != null) {
                mRTSHttpCallBack.onResponse(httpConn.getResponseCode(), request, resp, ext);
            }
            // With a handler set, the same response also goes out as a Message whose what is
            // handleTag.
            if (null != mHandler) {
                Message message = Message.obtain();
                message.what = handleTag;
                message.obj = resp;
                mHandler.sendMessage(message);
            }
            httpConn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (mRTSHttpCallBack != null) {
                    mRTSHttpCallBack.onResponse(-101, request, new RTSResponse(-101, reqheader, new JSONObject().put("msg", e.getMessage()), ext), ext);
                }
                if (null != mHandler) {
                    Message message = Message.obtain();
                    message.what = handleTag;
                    message.obj = new RTSResponse(-101, reqheader, new JSONObject().put("msg", e.getMessage()), ext);
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    /**
     * Has to run before connect, since setRequestProperty throws after connecting. A key already
     * set is replaced.
     */
    public RTSHttpConnection setHttpHeader(Map<String, String> header) {
        for (Map.Entry<String, String> h : header.entrySet()) {
            this.urlConn.setRequestProperty(h.getKey(), h.getValue());
        }
        return this;
    }

    /**
     * Reads in 1024-byte chunks and decodes with the platform default charset. Any failure logs
     * and returns null.
     */
    public static String streamToString(InputStream in) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = in.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            baos.close();
            in.close();
            return new String(baos.toByteArray());
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Copies into a HashMap and stores the entry with a null key, such as the status line, under
     * the string "null".
     */
    private static Map<String, List<String>> collectionsMap2HashMap(Map<String, List<String>> mapheaders) {
        Map<String, List<String>> headmap = new HashMap<String, List<String>>();
        for (Map.Entry<String, List<String>> header : mapheaders.entrySet()) {
            if (header.getKey() == null) {
                headmap.put("null", header.getValue());
            } else {
                headmap.put(header.getKey(), header.getValue());
            }
        }
        return headmap;
    }

    /**
     * Like streamToString but returns raw bytes, passes IOException on and leaves the input open.
     */
    public static byte[] readInputStream(InputStream inStream) throws IOException {
        int len = -1;
        byte[] buf = new byte[1024];
        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
        while ((len = inStream.read(buf)) != -1) {
            outStr.write(buf, 0, len);
        }
        outStr.close();
        return outStr.toByteArray();
    }

    /**
     * The Content-Type set here replaces any value passed in through setHttpHeader. An exception
     * at this stage is only logged, so the callback isn't called.
     */
    public void doPost(JSONObject json, RTSHttpCallBack mRTSHttpCallBack) {
        LogUtil.print(json.toString());
        try {
            byte[] data = json.toString().getBytes("utf-8");
            this.urlConn.setRequestProperty("Content-Type", "application/json");
            request(data, mRTSHttpCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The header snapshot comes before connect for the same reason as in HttpURLConnectionGet.
     * RTSRequest gets the body text where the GET path passes the URL.
     */
    private void request(byte[] data, RTSHttpCallBack mRTSHttpCallBack) {
        Map<String, List<String>> responeHeader = null;
        RTSRequest request = null;
        RTSResponse response = null;
        try {
			Map<String, List<String>> reqHeader = collectionsMap2HashMap(this.urlConn.getRequestProperties());
	        request = new RTSRequest(reqHeader, new String(data));
	        this.urlConn.connect();
			// Write the request body
			DataOutputStream wr = new DataOutputStream(this.urlConn.getOutputStream());
			wr.write(data);
			// Send it
			wr.flush();
			wr.close();
			int code = this.urlConn.getResponseCode();
			String respJson = null;
			// Unlike GET, any code other than 200, redirects included, gives {"msg":"post
			// failed"}.
			if (code == 200) {
			    respJson = streamToString(this.urlConn.getInputStream());
			    LogUtil.print("post return : " + respJson);
			} else {
			    respJson = new JSONObject().put("msg", "post failed").toString();
			}
			if (TextUtils.isEmpty(respJson)) {
				respJson = "{}";
			}
			responeHeader = collectionsMap2HashMap(this.urlConn.getHeaderFields());
			response = new RTSResponse(code, responeHeader, new JSONObject(respJson), ext);
            if (mRTSHttpCallBack != null) {
                mRTSHttpCallBack.onResponse(this.urlConn.getResponseCode(), request, response, ext);
            }
			this.urlConn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            RTSResponse res;
            try {
				res = new RTSResponse(-101, responeHeader, new JSONObject().put("msg", e.getMessage()), ext);
	            LogUtil.print(e.getMessage());
	            if (mRTSHttpCallBack != null) {
	                mRTSHttpCallBack.onResponse(-101, request, res, ext);
	            }
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
        } finally {
            this.urlConn.disconnect();
        }
    }

    /**
     * In milliseconds. In HttpURLConnection, 0 means no timeout.
     */
    public RTSHttpConnection setConnectTimeoutMills(int connectTimeoutMills) {
        this.urlConn.setConnectTimeout(connectTimeoutMills);
        return this;
    }

    public RTSHttpConnection setReadTimeoutMills(int readTimeOutMills) {
        this.urlConn.setReadTimeout(readTimeOutMills);
        return this;
    }

    /**
     * Overrides the method set in the constructor, with null meaning POST. After connect,
     * setRequestMethod throws, and that exception is only logged.
     */
    public RTSHttpConnection setHttpType(FtHttpType ft) {
        try {
            if (ft == null) {
                ft = FtHttpType.POST;
            }
            this.urlConn.setRequestMethod(ft.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Decides only whether the constructor applies the POST-specific setup before the method is
     * set.
     */
    enum RequestMethod {
        POST("POST"),
        GET("GET");

        String value;
        RequestMethod(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
