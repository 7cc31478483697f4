/*
 * Keeps one WebSocket client that connects with signed headers and sends protobuf requests. Each
 * parsed response goes to the Handler given to init. Every sent request gets a timeout message on
 * a background HandlerThread. Listeners are kept by rid, so a listener leaves the map on its
 * response or is notified on timeout, whichever comes first. After a local close that closeConnect
 * did not start, the client reconnects with a delay. init must run before request, and
 * closeConnect turns reconnection off until the next init.
 */
package com.solsadex.www.websoket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.logical.RTSErrorCode;
import com.solsadex.www.logical.RTSException;
import com.solsadex.www.logical.RTSResponseHandler;
import com.solsadex.www.utils.LogUtil;
import com.solsadex.www.websoket.protobuf.RequestOuterClass;
import com.solsadex.www.websoket.protobuf.ResponseOuterClass;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class WebSoketManager {
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Set by init; each parsed Response arrives there as Message.obj.
	 */
	private Handler responseHandler;
	private TimeoutHandler timeoutHandler;
	private TimeoutHandlerThread timeoutHandlerThread;

	/**
	 * Close code used by closeConnect; onClose sees it and skips reconnecting.
	 */
	private static final int CLOSE_CONNECT = -1000;

	/**
	 * 连接状态
	 */
	public enum WsStatus {
		/**
		 * 连接成功
		 */
		CONNECT_SUCCESS,
		/**
		 * 连接失败
		 */
		CONNECT_FAIL,
		/**
		 * 连接中
		 */
		CONNECTING
	}

	public class TimeoutHandlerThread extends HandlerThread {
		public TimeoutHandlerThread(String name) {
			super(name);
		}
	}

	/**
	 * 连接状态
	 */
	private WsStatus mStatus;

	/**
	 * Replaced by init, set to null by closeConnect, and created by the reconnect task when null.
	 */
	private static RTSWebsoket client;
	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
	 * that thread needs a Looper; reconnect tasks run there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Reset to zero by cancelReconnect, which runs on each successful open.
	 */
	private int reconnectCount = 0;//重连次数
	private long minInterval = 3000;//最小重连间隔3s
	private long maxInterval = 3000;//最大重连间隔3s
	/**
	 * Milliseconds from a send until its TIMEOUT message fires.
	 */
	private long timeout = 30000;//请求超时时间
	private String url;
	private int connectionLostTimeout = 15;//心跳检测间隔(秒)
	private boolean needReconnection = true;
	/**
	 * Applied in insertion order to every builder before it is recorded and built.
	 */
	private ArrayList<IWebsoketRequestFilter> requestFilters = new ArrayList<>();
	/**
	 * Written by the sending thread, the socket's thread and the timeout thread, hence synchronized.
	 */
	private Map<String, TimeoutListener> timeoutListenerHashMap = Collections.synchronizedMap(new HashMap<String, TimeoutListener>());

	private WebSoketManager() {
	}

	public static final WebSoketManager getInstance() {
		return WebSoketManagerHolder.INSTANCE;
	}

	private static class WebSoketManagerHolder {

		private static final WebSoketManager INSTANCE = new WebSoketManager();
	}

	/**
	 * Returns early when the open client's archive_id matches ApplicationContext.archiveId; the
	 * handler and url are then left unchanged. Because httpHeaders is the shared header map, the
	 * compared value is the one from the latest getHeader call.
	 */
	public void init(String url, Handler handler) {
		try {
			if (client != null && client.isOpen() && getStatus() == WsStatus.CONNECT_SUCCESS &&
					client.httpHeaders != null && client.httpHeaders.get("archive_id") != null &&
					client.httpHeaders.get("archive_id").equals(ApplicationContext.archiveId)) {
				LogUtil.print("已有连接: archive_id = " + client.httpHeaders.get("archive_id"));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// closeConnect clears listeners and pending reconnects and turns needReconnection off, so
		// the next line turns it back on.
		closeConnect();
		needReconnection = true;
		responseHandler = handler;
		this.url = url;
		//创建合适的请求头
		URI uri = URI.create(url);
		client = new RTSWebsoket(uri, WebSoketHeader.getInstance().getHeader(ApplicationContext.archiveId));
		client.setConnectionLostTimeout(connectionLostTimeout);
		// connect() returns at once; the outcome arrives later through onOpen, onClose or onError.
		client.connect();
	}

	public void addRequestFilter(IWebsoketRequestFilter filter) {
		requestFilters.add(filter);
	}

	public boolean request(RequestOuterClass.Request.Builder request, TimeoutListener listener) throws RTSException {
		// The listener is keyed by rid. It leaves the map on a response, on timeout, when the
		// request is not sent (204), or when closeConnect clears the map.
		timeoutListenerHashMap.put(request.getRid(), listener);
		return request(request);
	}

	/**
	 * Throws WEBSOKET_NOT_OPEN when there is no open client, and WEBSOKET_SEND_ERROR when sending
	 * fails.
	 */
	public boolean request(RequestOuterClass.Request.Builder request) throws RTSException {
		for (IWebsoketRequestFilter filter : requestFilters) {
			filter.requestFilter(request);
		}

		// The request is recorded before the connection check; error 204 takes it and its
		// listener out again, as no response or timeout will come for it.
		RTSResponseHandler.getInstance().requests.put(request.getRid(), request);
		RequestOuterClass.Request request_data = request.build();
		LogUtil.print("request :  " + request_data.toString());
		if (client == null || !client.isOpen()) {
			LogUtil.print("websoket 没有连接.");
			RTSResponseHandler.getInstance().requests.remove(request.getRid());
			timeoutListenerHashMap.remove(request.getRid());
			throw new RTSException(RTSErrorCode.WEBSOKET_NOT_OPEN, "no websoket link.");
		}
		try {
			client.send(request_data.toByteArray());
			// The timeout thread and its handler are created on the first send and reused after
			// that.
			if (timeoutHandler == null) {
				timeoutHandlerThread = new TimeoutHandlerThread("TimeoutHandlerThread");
				timeoutHandlerThread.start();
				timeoutHandler = new TimeoutHandler(timeoutHandlerThread.getLooper());
			}
			Message message = Message.obtain();
			message.what = TimeoutHandler.TIMEOUT;
			message.obj = request.getRid();
			// If a response already took the listener out, this message later finds nothing and
			// does nothing.
			timeoutHandler.sendMessageDelayed(message, timeout);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RTSException(RTSErrorCode.WEBSOKET_SEND_ERROR, e.getMessage());
		}
		return true;
	}

	class TimeoutHandler extends Handler {
		public final static int TIMEOUT = 1;

		public TimeoutHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TIMEOUT) {
				String rid = msg.obj + "";
				// Removing from the synchronized map lets only one of response and timeout obtain
				// the listener, so onTimeOut fires at most once per put.
				TimeoutListener listener = timeoutListenerHashMap.remove(rid);
				if (listener != null) {
					listener.onTimeOut();
				}
			}
		}
	}


	/**
	 * The client field is nulled even when closing throws. Listeners are dropped without
	 * onTimeOut, so timeout messages still queued find nothing.
	 */
	public void closeConnect() {
		try {
			if (client != null) {
				client.closeConnection(CLOSE_CONNECT, "user close the connect.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client = null;
		}
		needReconnection = false;
		cancelReconnect();
		timeoutListenerHashMap.clear();
	}

	public void sendPing() {
		LogUtil.print("准备ping");
		if (client != null && client.isOpen()) {
			client.sendPing();
		} else {
			LogUtil.print("JWebSocketClient websoket 没有连接.");
		}
	}

	/**
	 * Keeps the header map reference so init can compare archive_id; callbacks run on the socket's
	 * thread.
	 */
	class RTSWebsoket extends WebSocketClient {
		Map<String, String> httpHeaders;

		public RTSWebsoket(URI serverUri) {
			super(serverUri, new Draft_6455());
		}

		public RTSWebsoket(URI serverUri, Map<String, String> httpHeaders) {
			super(serverUri, httpHeaders);
			this.httpHeaders = httpHeaders;
		}

		@Override
		public void onOpen(ServerHandshake handshakedata) {
			LogUtil.print(toString() + "-JWebSocketClient onOpen()");
			setStatus(WsStatus.CONNECT_SUCCESS);
			cancelReconnect();
		}

		@Override
		public void onMessage(String message) {
			LogUtil.print(toString() + "-JWebSocketClient onMessage(String)");
		}

		@Override
		public void onMessage(ByteBuffer bytes) {
			try {
				LogUtil.print(toString() + "-JWebSocketClient onMessage(ByteBuffer) = " + new String(bytes.array()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			ResponseOuterClass.Response response = null;
			try {
				response = ResponseOuterClass.Response.parseFrom(bytes.array());
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
			// unparseable messages are dropped
			if (response != null) {
				onResponse(response);
			}
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			LogUtil.print(toString() + "-JWebSocketClient onClose() " + code + " | " + reason + " | " + remote);
			setStatus(WsStatus.CONNECT_FAIL);
			// A close from the server side, or one with CLOSE_CONNECT, does not trigger a
			// reconnect.
			if (code != CLOSE_CONNECT && !remote)
				reconnect();
		}

		@Override
		public void onError(Exception ex) {
			ex.printStackTrace();
			LogUtil.print(toString() + "-JWebSocketClient onError() ex = " + ex.getMessage());
			setStatus(WsStatus.CONNECT_FAIL);
		}

	}

	/**
	 * Removes the rid's listener and queued timeout, then posts the response to responseHandler's
	 * looper.
	 */
	private void onResponse(ResponseOuterClass.Response response) {
		timeoutListenerHashMap.remove(response.getRid());
		if (timeoutHandler != null) {
			timeoutHandler.removeMessages(TimeoutHandler.TIMEOUT, response.getRid());
		}
		if (responseHandler != null) {
			Message message = Message.obtain();
			message.obj = response;
			responseHandler.sendMessage(message);
		}
	}

	private Runnable mReconnectTask = new Runnable() {
		@Override
		public void run() {
			LogUtil.print("JWebSocketClient needReconnection == " + needReconnection + (needReconnection ? "可以重连" : "重连已关闭"));
			// Checked again when the task runs, since closeConnect may have turned reconnection
			// off after it was posted.
			if (!needReconnection) return;
			if (client == null) {
				LogUtil.print("JWebSocketClient client == null，创建连接");
				//创建合适的请求头
				client = new RTSWebsoket(URI.create(url), WebSoketHeader.getInstance().getHeader(ApplicationContext.archiveId));
				client.connect();
			} else {
				LogUtil.print(client.toString() + "-JWebSocketClient client != null，进行重连");
				try {
					// Reuses the existing client and the header map it was built with.
					client.reconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 开启重连
	 */
	public void reconnect() {
		// Runs only for an existing, closed client not already CONNECTING, so repeated calls
		// schedule one task. Counts 1 to 3 use minInterval; count 5 gives 3000 × 3 = 9000, which
		// is then capped at maxInterval, 3000.
		if (client != null && !client.isOpen() && getStatus() != WsStatus.CONNECTING) {
			reconnectCount++;
			setStatus(WsStatus.CONNECTING);
			long interval = minInterval;
			if (reconnectCount > 3) {
				interval = minInterval * (reconnectCount - 2);
				if (interval > maxInterval) {
					interval = maxInterval;
				}
			}

			LogUtil.print(String.format("准备开始第%d次重连,重连间隔%d -- url:%s", reconnectCount,
					interval, url));
			mHandler.postDelayed(mReconnectTask, interval);
		}
	}

	private void setStatus(WsStatus status) {
		mStatus = status;
	}

	public WsStatus getStatus() {
		return mStatus;
	}

	/**
	 * Resetting the count makes the next failure start again at minInterval.
	 */
	public void cancelReconnect() {
		reconnectCount = 0;
		mHandler.removeCallbacks(mReconnectTask);
		LogUtil.print("关闭重连操作");
	}

	/**
	 * Reads the socket's own open state, not mStatus.
	 */
	public boolean isConnected() {
		if (client != null && client.isOpen()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * onTimeOut is called on the timeout thread, not the caller's thread.
	 */
	public interface TimeoutListener {
		void onTimeOut();
	}

}
