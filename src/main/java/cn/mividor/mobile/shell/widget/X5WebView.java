/*
 * Carries messages both ways between Java and the page script. Outgoing requests and responses go
 * through queueMessage, which moves to the main thread and holds messages in startupMessage until
 * loadBridgeScript has injected the script. After that it turns each message into a javascript:
 * URL. Incoming batches arrive as URL strings for handlerReturnData, which decodes them and passes
 * each to handleMessage. handleMessage either finishes a pending callHandler through
 * responseCallbacks or runs a registered handler, falling back to defaultHandler.
 */
package cn.mividor.mobile.shell.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import cn.mividor.mobile.shell.jsbridge.BridgeHandler;
import cn.mividor.mobile.shell.jsbridge.BridgeWebViewClient;
import cn.mividor.mobile.shell.jsbridge.CallBackFunction;
import cn.mividor.mobile.shell.util.LogUtil;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Web view speaking the WebViewJavascriptBridge protocol with the page: messages are
 * {handlerName, data, callbackId} one way and {responseId, responseData} back.
 */
public class X5WebView extends WebView {

    private static final String FETCH_QUEUE = BridgeWebViewClient.YY_RETURN_DATA + "_fetchQueue/";
    private static final String BRIDGE_SCRIPT = "WebViewJavascriptBridge.js";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Pending answers are keyed by callbackId, and each entry is removed when its responseId
     * arrives, so a callback runs at most once. A callback whose answer never comes stays in the
     * map.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new ConcurrentHashMap<>();
    private final AtomicLong uniqueId = new AtomicLong();
    private BridgeHandler defaultHandler;
    /** Messages for the page held until its first load finished, then null. */
    private List<Map<String, String>> startupMessage = new ArrayList<>();

    public X5WebView(Context context) {
        super(context);
        setupBridge();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBridge();
    }

    private void setupBridge() {
        // JavaScript must be on for both the injected script and every javascript: URL this class
        // loads.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    /** Calls the page's handler; callBack, when not null, gets the page's answer. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Map<String, String> message = new HashMap<>();
        message.put("handlerName", handlerName);
        message.put("data", data);
        if (callBack != null) {
            // The counter keeps ids distinct within this view and the uptime is appended, so the
            // first call at uptime 5000 ms gets JAVA_CB_1_5000.
            String callbackId = "JAVA_CB_" + uniqueId.incrementAndGet() + "_" + SystemClock.uptimeMillis();
            responseCallbacks.put(callbackId, callBack);
            message.put("callbackId", callbackId);
        }
        queueMessage(message);
    }

    public void flushMessageQueue() {
        loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
    }

    /** Handles "yy://return/_fetchQueue/<url-encoded JSON array of messages>". */
    public void handlerReturnData(String url) {
        if (!url.startsWith(FETCH_QUEUE)) {
            return;
        }
        try {
            // An exception from decoding, parsing or any handler lands in the catch below, and the
            // messages after it in the batch are not handled.
            JSONArray queue = new JSONArray(URLDecoder.decode(url.substring(FETCH_QUEUE.length()), "UTF-8"));
            for (int i = 0; i < queue.length(); i++) {
                handleMessage(queue.getJSONObject(i));
            }
        } catch (Exception e) {
            LogUtil.e("bad bridge queue " + url + " " + e);
        }
    }

    private void handleMessage(JSONObject message) {
        String responseId = message.optString("responseId", null);
        // A responseId means the page is answering an earlier callHandler; an id with no waiting
        // callback is dropped.
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction responseFunction = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // The page only gets a response when it sent a callbackId; otherwise the handler's
                // answer is discarded.
                if (callbackId != null) {
                    Map<String, String> response = new HashMap<>();
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                    queueMessage(response);
                }
            }
        };
        // A message without handlerName looks up the empty string. With no handler under the name,
        // defaultHandler takes the message; with neither, it is dropped unanswered.
        BridgeHandler handler = messageHandlers.get(message.optString("handlerName"));
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(message.optString("data", null), responseFunction);
        }
    }

    private void queueMessage(final Map<String, String> message) {
        // Re-posting to the main looper keeps startupMessage and every loadUrl on one thread, so
        // the plain ArrayList needs no locking.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    queueMessage(message);
                }
            });
        } else if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /** The JSON goes in a single-quoted JS string inside a javascript: URL, which is percent-decoded. */
    private void dispatchMessage(Map<String, String> message) {
        // Backslashes are doubled before quotes are escaped, because the other order would double
        // the backslash added in front of each quote. A value a'b becomes a\'b inside the JS
        // string.
        String json = new JSONObject(message).toString().replace("\\", "\\\\").replace("'", "\\'");
        // Escaping % keeps URL decoding from changing the payload: 50% is sent as 50%25 and
        // arrives as 50%.
        loadUrl(("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');").replace("%", "%25"));
    }

    /** Injects the page side of the bridge, then sends what waited for the first page. */
    public void loadBridgeScript() {
        try {
            InputStream in = getContext().getAssets().open(BRIDGE_SCRIPT);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end. The bytes are decoded only after the whole file is read,
            // so a multi-byte character split between 4096-byte chunks stays intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            loadUrl("javascript:" + out.toString("UTF-8").replace("%", "%25"));
        } catch (Exception e) {
            LogUtil.e("bridge script not loaded " + e);
        }
        // This runs even when the script failed to load. startupMessage is set to null before
        // dispatching, so later queueMessage calls send directly, and a second call only injects
        // the script again.
        if (startupMessage != null) {
            List<Map<String, String>> messages = startupMessage;
            startupMessage = null;
            for (Map<String, String> message : messages) {
                dispatchMessage(message);
            }
        }
    }
}
