/*
 * Sends JSON POST requests over HttpURLConnection on a shared cached thread pool. request returns
 * the reply to a DnHttpServerCallBack on SdkConfig2's mainHandler, while post discards the reply.
 * report builds the incentive JSON and passes it to post. Both paths go through open, which sets
 * the timeouts and writes the body.
 */
package com.obvadex.ads.util;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.admediation.interfaces.DnHttpServerCallBack;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP to the SDK's servers: the mediation request, ad events and reward completions. Each call
 * runs on a worker thread; the request's answer comes back on the main thread.
 */
public class AdEventReporter {
    /**
     * A cached pool creates threads on demand and reuses idle ones, so slow reports do not queue
     * behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Posts params to url. The reply reaches cb with the HTTP code and the args the caller gave.
     */
    public static void request(final String url, final String params, final String type, final DnHttpServerCallBack cb,
                               final Object[] args, final String requestId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // code stays 0 when connecting or writing throws, so that case reaches onError
                // with httpCode 0 and the exception message as the result.
                int code = 0;
                String body;
                try {
                    HttpURLConnection connection = open(url, params);
                    code = connection.getResponseCode();
                    // For status 400 and above the body comes from the error stream. When that
                    // stream is null, read returns "".
                    body = read(code >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream());
                } catch (Throwable e) {
                    // A null exception message becomes the text "null".
                    body = "" + e.getMessage();
                }
                final int httpCode = code;
                final String result = body;
                SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only exactly 200 counts as success; any other status, including other
                        // 2xx codes, goes to onError.
                        if (httpCode == HttpURLConnection.HTTP_OK) {
                            cb.onSuccess(result, httpCode, args, requestId);
                        } else {
                            cb.onError(result, 0, httpCode, args, requestId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends body to url and drops the answer.
     */
    public static void post(final String url, final String body) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // getResponseCode sends the request and waits for the status; the response
                    // body is never read.
                    open(url, body).getResponseCode();
                } catch (Throwable e) {
                    AdLogger.debugLog(true, "report failed: " + e);
                }
            }
        });
    }

    /**
     * Tells the incentive server that the ad tagged tag granted its reward for positionId.
     */
    public static void report(String tag, String positionId) {
        try {
            JSONObject json = new JSONObject();
            json.put("tag", tag);
            json.put("position_id", positionId);
            // suuid is read from SdkConfig2 when report is called, so it is empty if it has not
            // been set yet.
            json.put("suuid", SdkConfig2.getInstance().suuid);
            post(SdkConfig2.getInstance().incentiveVideoUrl, json.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportReward(String tag, String positionId) {
        report(tag, positionId);
    }

    private static HttpURLConnection open(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The same value is used for both the connect timeout and the read timeout.
        connection.setConnectTimeout(SdkConfig2.getInstance().httpConnectTimeOut);
        connection.setReadTimeout(SdkConfig2.getInstance().httpConnectTimeOut);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        // The output is closed so the body is complete; the caller's getResponseCode then finishes
        // the exchange.
        out.close();
        return connection;
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Copies 4096 bytes at a time until end of stream, then decodes the whole body as UTF-8
        // whatever charset the server sends.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
