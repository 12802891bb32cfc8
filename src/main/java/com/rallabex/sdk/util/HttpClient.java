/*
 * Sends form-style POST requests on a TaskExecutor worker thread and hands each result back to a
 * ResultCallback on the Android main thread. executeRequest builds the body with buildQuery and
 * reads the response only on HTTP 200. For encoded requests it runs the body through
 * PayloadCodec.decode, then through unescapeUnicode, and logs the exchange. Finally it passes the
 * raw string, a Gson-parsed object of callback.type, or an exception to the callback. Delivery
 * goes through deliverResult and deliverError to notifySuccess and notifyFailure, which post to
 * mainHandler; mainHandler is created only in getInstance, so requests must go through the
 * singleton.
 */
package com.rallabex.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HttpClient {
    /**
     * Created lazily by getInstance together with mainHandler. Both are static and shared by all
     * callers.
     */
    public static HttpClient instance;
    /**
     * It is bound to the main looper, so callback methods run on the UI thread whichever worker
     * thread finished the request.
     */
    public static Handler mainHandler;

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                // The handler is created in the same block as the instance, so any code that
                // obtains the client from getInstance finds mainHandler ready.
                instance = new HttpClient();
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return instance;
    }

    /**
     * Reads the whole stream in 4096-byte chunks and closes it. A body starting with '[' is
     * wrapped as an object, so "[1,2]" becomes {"jarray":[1,2]} and Gson can still map it to a
     * class. A null stream or an IOException yields the empty string, which executeRequest then
     * reports as an empty response.
     */
    public static String readStream(InputStream is) {
        String result = "";
        if (is != null) {
            StringBuffer sb = new StringBuffer();
            byte[] buffer = new byte[4096];
            int count;
            try {
                while ((count = is.read(buffer)) != -1) {
                    sb.append(new String(buffer, 0, count));
                }
                is.close();

                if (sb.length() > 0 && sb.charAt(0) == '[') {
                    result = "{\"jarray\":" + sb.toString() + "}";
                } else {
                    result = sb.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A null callback means the caller wants no result, so nothing is posted.
     */
    public final void notifyFailure(final Exception error, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    public final void notifySuccess(final Object data, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    public void post(String url, Map<String, Object> params, ResultCallback callback) {
        executeRequest(url, params, true, callback);
    }

    /**
     * Returns immediately, and all network work happens in the runnable on TaskExecutor. Every
     * outcome that reaches a callback is posted to the main thread.
     */
    public final void executeRequest(final String url, final Map<String, Object> params, final boolean isPost, final ResultCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String data = null;
                long sendTime = 0, receiveTime = 0;
                HttpURLConnection connection = null;
                try {
                    URL requestUrl = new URL(url);
                    connection = (HttpURLConnection) requestUrl.openConnection();
                    // Only the read has a 5-second limit here; no connect timeout is set.
                    connection.setReadTimeout(5000);
                    // The method is POST whatever isPost says. isPost only picks how the body is
                    // built and how the reply is read.
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setDoOutput(true);
                    connection.connect();

                    // 发送请求数据
                    String op = buildQuery(params, isPost);
                    // The body comes from buildQuery. With isPost true the params go out as a
                    // PayloadCodec-encoded JSON string, otherwise as key=value pairs.
                    OutputStream os = connection.getOutputStream();
                    os.write(op.getBytes());
                    os.flush();
                    // The timer starts after the body is flushed, so the logged duration covers
                    // waiting for and reading the response, not the upload.
                    sendTime = System.currentTimeMillis();
                    os.close();

                    // 解析返回数据
                    code = connection.getResponseCode();
                    // Any status other than 200 leaves data null, which the empty check below
                    // turns into a failure; the body of such a reply is never read.
                    if (code == HttpURLConnection.HTTP_OK) {
                        receiveTime = System.currentTimeMillis();
                        if (!isPost) {
                            BufferedReader br = new BufferedReader(
                                    new InputStreamReader(connection.getInputStream()));
                            data = "";
                            String line;
                            while ((line = br.readLine()) != null) {
                                data += line + "\n";
                            }
                            br.close();
                        } else {
                            // Encoded requests are read as encoded replies, so the body goes
                            // through PayloadCodec.decode before unicode escapes are resolved.
                            data = readStream(connection.getInputStream());
                            data = PayloadCodec.decode(data);
                        }

                        data = decodeResponse(HttpClient.this, data);
                    } else {
                        receiveTime = System.currentTimeMillis();
                    }

                    // 日志打印（只打印参数名）
                    String splice;
                    // receiveTime is also taken for non-200 replies, so the duration is still
                    // measured from the end of the upload.
                    long duration = receiveTime - sendTime;
                    if (isPost) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Wancms connect result").append("\n");
                        sb.append(url).append("\n");
                        sb.append("params = ").append(params.keySet()).append("\n");
                        sb.append("code = ").append(code).append("\n");
                        sb.append("result = ").append(data).append("\n");
                        sb.append("耗时 = ").append(duration).append("ms");
                        splice = sb.toString();
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Wancms connect result").append("\n");
                        sb.append(url).append("?").append(params != null ? params.keySet() : "").append("\n");
                        sb.append("code = ").append(code).append("\n");
                        sb.append("result = ").append(data).append("\n");
                        sb.append("耗时 = ").append(duration).append("ms");
                        splice = sb.toString();
                    }
                    Logger.msg(splice);

                    //结果
                    if (TextUtils.isEmpty(data)) {
                        // Both null and empty data end here, including every non-200 reply, and
                        // are reported as failures.
                        deliverError(HttpClient.this, new Exception("返回为空"), callback);
                        return;
                    }
                    // 无回调时不处理结果
                    if (callback == null) {
                        // Callers that want no reply, such as role reporting, pass null and get no
                        // delivery.
                        return;
                    }
                    // A callback typed to String receives the decoded text without parsing.
                    if (callback.type == String.class) {
                        deliverResult(HttpClient.this, data, callback);
                        return;
                    }
                    Gson gson = new Gson();
                    try {
                        // A Gson parse failure is delivered through deliverError rather than
                        // thrown out of the worker thread.
                        deliverResult(HttpClient.this, gson.fromJson(data, callback.type), callback);
                    } catch (Exception e) {
                        deliverError(HttpClient.this, e, callback);
                    }
                } catch (MalformedURLException e) {
                    deliverError(HttpClient.this, e, callback);
                } catch (IOException e) {
                    deliverError(HttpClient.this, e, callback);
                } finally {
                    // Also on a failed write or read, so the connection and its streams are released.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * With encode false, a map of a=1 and b=2 yields "a=1&b=2&" in the map's iteration order,
     * keeping the trailing ampersand, and values are not URL-encoded. A null map yields the empty
     * string in both modes.
     */
    public static String buildQuery(Map<String, Object> params, boolean encode) {
        String op = "";
        if (params != null) {
            if (encode) {
                op = new JSONObject(params).toString();
                op = PayloadCodec.encode(op);
            } else {
                Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    op += entry.getKey() + "=" + entry.getValue() + "&";
                }
            }
        }
        return op;
    }

    public static String decodeResponse(HttpClient client, String data) {
        return client.unescapeUnicode(data);
    }

    /**
     * 解析 unicode 编码并转换为字符串
     */
    public final String unescapeUnicode(String s) {
        // Null passes through unchanged, so a missing body still reaches the empty check in
        // executeRequest.
        if (s == null)
            return null;

        StringBuffer sb = new StringBuffer();
        int i = 0;
        int len = s.length();
        while (i < len) {
            char c = s.charAt(i);
            char nc;
            if (c == '\\' && (i < (len - 5)) && ((nc = s.charAt(i + 1)) == 'u' || nc == 'U')) {
                try {
                    sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    // Skips the backslash, the u and the four hex digits.
                    i += 6;
                } catch (NumberFormatException e) {
                    sb.append(c);
                    i++;
                }
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * These static forwarders are called from the anonymous runnable and only route to the
     * instance methods that post to the main thread.
     */
    public static void deliverError(HttpClient client, Exception e, ResultCallback callback) {
        client.notifyFailure(e, callback);
    }

    public static void deliverResult(HttpClient client, Object data, ResultCallback callback) {
        client.notifySuccess(data, callback);
    }

}
