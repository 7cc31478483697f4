/*
 * Sends a JSON body by POST and wraps the outcome in an FTHttpRequestBean. Each request is signed
 * with headers built from FTLoginConfig's app id and secret plus the current time. request calls
 * getHeader itself, so the credentials must be loaded before the first request.
 */
package com.sysaro.login.android.http;

import com.sysaro.login.android.config.FTErrorCode;
import com.sysaro.login.android.config.FTLoginConfig;
import com.sysaro.login.android.http.bean.FTHttpRequestBean;
import com.sysaro.login.android.utils.SYSAROLog;
import com.sysaro.login.android.utils.SYSAROUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FTHttpRequest {

	public FTHttpRequestBean request(String url, String postJson) {

		SYSAROLog.d("请求URL: \n" + url);
		SYSAROLog.d("请求信息: \n" + postJson);

		HttpURLConnection connection = null;

		FTHttpRequestBean requestBean = new FTHttpRequestBean();
		try {
			// Preset failure values: if an IOException is thrown before the status is read, the
			// bean returns with LOGIN_NETWORK_TIMEOUT, this message and no result.
			requestBean.setCode(FTErrorCode.LOGIN_NETWORK_TIMEOUT);
			requestBean.setMessage("网络请求超时");

			URL requestURL = new URL(url);
			connection = (HttpURLConnection) requestURL.openConnection();
			// A 3000 ms limit applies to connecting and to each read, so a slow server ends in the
			// IOException path.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);

			connection.setRequestMethod("POST");

			//设置头部信息
            Map<String, String> headers = getHeader();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

			connection.connect();

            //创建输入输出流,用于往连接里面输出携带的参数,输出内容为JSon
			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			// getBytes encodes the body with the platform default charset.
			dos.write(postJson.getBytes());
			dos.flush();
			dos.close();

			//获取返回码
			int code = connection.getResponseCode();
            String message = connection.getResponseMessage();
			//如果是200,表示请求响应成功
			if (code == HttpURLConnection.HTTP_OK) {
				//获取返回数据
                String result = SYSAROUtils.inputStreamToString(connection.getInputStream());
				SYSAROLog.d("请求结果: \n" + result);
				requestBean.setResult(result);
			}else{
				SYSAROLog.d("网络请求失败[状态码:" + code + "][错误信息:]" + message);
			}

			// On any completed response the code becomes the HTTP status, for example 200 or 404,
			// replacing the timeout preset. Callers therefore see HTTP values rather than
			// FTErrorCode ones, and the result is filled only for 200.
			requestBean.setCode(code);
			requestBean.setMessage(message);

		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			//最后关闭连接
			if(connection != null) {
				// Runs on success and failure alike, after the body has been read or the error
				// caught.
				connection.disconnect();
			}
		}

		return requestBean;
	}

    /**
     * 获取头部信息
     */
    public Map<String, String> getHeader() {

        // In seconds, not milliseconds; it is sent in the timestamp header and mixed into the
        // signature.
        long timestamp = System.currentTimeMillis() / 1000;
        List<String> list = new ArrayList<>();
        list.add(FTLoginConfig.APP_ID);
        list.add(FTLoginConfig.APP_SECRET);
        list.add("" + timestamp);
        // Sorting as strings means the joined order depends on the values rather than on which one
        // is the id, secret or time. With id b2, secret a1 and time 123, the list becomes 123, a1,
        // b2, because digits order before letters.
        Collections.sort(list);

        String sign = "";

        // Joins the sorted values with '|', giving 123|a1|b2 for the example. The first pass takes
        // the value alone because sign still holds the starting empty literal.
        for (int i = 0; i < list.size(); i++) {
            if (sign == "") {
                sign = list.get(i);
            } else {
                sign = sign + '|' + list.get(i);
            }
        }

        // The secret enters only this digest and is never sent as a header itself.
        String md5 = SYSAROUtils.md5(sign);

        // A capacity of 4 matches the four headers put below.
        Map<String, String> headers = new HashMap<>(4);
        headers.put("Content-Type", "application/json");
        headers.put("app_id", FTLoginConfig.APP_ID);
        headers.put("timestamp", timestamp + "");
        headers.put("sign", md5);

        SYSAROLog.d("Request Header Sign(MD5):" + md5);

        return headers;
    }
}
