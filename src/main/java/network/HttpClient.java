/*
 * postRequest serializes param with Gson on the caller's thread. On the "network" pool it then
 * opens an HttpURLConnection, writes the JSON and reads the reply. A 200 reply that parses into
 * type goes to onSuccess, and timeouts, other statuses, parse errors and other exceptions go to
 * onFailure. An interceptor from VolleySingleton is kept only if it claims the URL, and it then
 * hears the start and the matching outcome. Callbacks are posted to the main looper, not run on
 * the pool thread.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.common.utils.ThreadPoolManager;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a request as JSON off the main thread and delivers the parsed answer on the main looper.
 */
public class HttpClient {

    /**
     * Used for both the connect and the read limit; when either expires, the failure is reported
     * as "timeout".
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * Gson is thread-safe, so pool threads can share this one instance.
     */
    private static final Gson gson = new Gson();

    public static <T> void postRequest(Object param, String baseUrl, String path, Type type, QueryCallback<T> cb) {
        final String url = baseUrl + path;
        final String body = gson.toJson(param);
        ThreadPoolManager.getInstance("network").getExecutor().execute(() -> {
            RequestIntercepter intercepter = VolleySingleton.getIntercepter();
            // The interceptor is dropped unless it opts in for this URL, so every later report
            // step only needs a null check.
            if (intercepter != null && !intercepter.isRequestOnIntercept(url)) {
                intercepter = null;
            }
            if (intercepter != null) {
                intercepter.networkOnStart(url, body);
            }
            // code stays 0 when the failure comes before a status is read; for example, a refused
            // connection reports onFailure(0, ...).
            int code = 0;
            String answer = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                code = conn.getResponseCode();
                // Any status other than 200, including other 2xx codes such as 204, fails here
                // with flag "http" and a message like "HTTP 404", and the body is never read.
                if (code != HttpURLConnection.HTTP_OK) {
                    fail(intercepter, url, body, "http", code, cb, "HTTP " + code);
                    return;
                }
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                    answer = buf.toString("UTF-8");
                }
                T result = gson.fromJson(answer, type);
                // Gson returns null for an empty body, so that case is turned into a parse
                // failure.
                if (result == null) {
                    throw new com.google.gson.JsonParseException("empty body");
                }
                // The interceptor hears success on the pool thread before the callback is queued
                // for the main thread.
                if (intercepter != null) {
                    intercepter.networkOnSuccess(url, body, code);
                }
                post(() -> cb.onSuccess(result));
            } catch (SocketTimeoutException e) {
                if (intercepter != null) {
                    intercepter.networkOnTimeoutFail(url, body, e.getMessage(), code);
                }
                // code is reassigned above, so the lambda needs a final copy; it is 0 when the
                // timeout hit before any status arrived.
                final int c = code;
                post(() -> cb.onFailure(c, "timeout"));
            } catch (com.google.gson.JsonParseException e) {
                if (intercepter != null) {
                    // Gson's syntax errors also land in this branch, and the raw answer goes to
                    // the interceptor.
                    intercepter.networkOnCodeFail(url, body, answer, "parse", code);
                }
                final int c = code;
                post(() -> cb.onFailure(c, "bad body: " + e.getMessage()));
            } catch (Exception e) {
                // Other failures, such as an unknown host, report the exception's simple class
                // name as the flag, and its message, or "null" when it has none.
                fail(intercepter, url, body, e.getClass().getSimpleName(), code, cb, String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Shared failure path for non-200 replies and general exceptions: it tells the interceptor if
     * one is present, then posts onFailure.
     */
    private static void fail(RequestIntercepter intercepter, String url, String body, String flag, int code, QueryCallback<?> cb, String msg) {
        if (intercepter != null) {
            intercepter.networkOnFail(url, body, flag, code);
        }
        post(() -> cb.onFailure(code, msg));
    }

    /**
     * A Handler on the main looper can be created from any thread, so this is how pool threads
     * hand results back.
     */
    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
