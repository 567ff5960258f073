// Stand-in for the Qiniu cloud-storage SDK: put() sends POST <s4.server>upload?key=<key>&token=<token> with the raw bytes as body (Content-Type = the mime type), on a background thread; 200 = stored.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UploadManager {

    private final Configuration config;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config == null ? new Configuration.Builder().build() : config;
    }

    /**
     * The SDK instead posts a multipart form to Qiniu's upload host and switches to resumable
     * chunks above the put threshold.
     */
    public void put(final byte[] data, final String key, final String token, final UpCompletionHandler completionHandler,
                    final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(data, key, token, completionHandler, options);
            }
        }, "qiniu-upload").start();
    }

    private void upload(byte[] data, final String key, String token, final UpCompletionHandler completionHandler,
                        final UploadOptions options) {
        ResponseInfo info;
        JSONObject response = null;
        HttpURLConnection connection = null;
        try {
            if (data == null || token == null || token.length() == 0) {
                info = new ResponseInfo(ResponseInfo.InvalidArgument, "no input data or token");
            } else if (isCancelled(options)) {
                info = new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user");
            } else {
                connection = (HttpURLConnection) new URL(uploadUrl(key, token)).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(config.connectTimeout * 1000);
                connection.setReadTimeout(config.responseTimeout * 1000);
                connection.setFixedLengthStreamingMode(data.length);
                String mimeType = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
                connection.setRequestProperty("Content-Type", mimeType);
                OutputStream out = connection.getOutputStream();
                int step = config.chunkSize > 0 ? config.chunkSize : data.length;
                boolean cancelled = false;
                for (int sent = 0; sent < data.length; ) {
                    int length = Math.min(step, data.length - sent);
                    out.write(data, sent, length);
                    sent += length;
                    reportProgress(options, key, (double) sent / data.length);
                    if (sent < data.length && isCancelled(options)) {
                        cancelled = true;
                        break;
                    }
                }
                if (cancelled) {
                    info = new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user");
                } else {
                    out.close();
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String body = in == null ? "" : readAll(in);
                    if (status == 200) {
                        response = parseJson(body);
                        info = new ResponseInfo(status, null);
                    } else {
                        info = new ResponseInfo(status, body.length() > 0 ? body : connection.getResponseMessage());
                    }
                }
            }
        } catch (Exception e) {
            info = new ResponseInfo(ResponseInfo.NetworkError, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        final ResponseInfo result = info;
        final JSONObject json = response;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (completionHandler != null) {
                    completionHandler.complete(key, result, json);
                }
            }
        });
    }

    private static String uploadUrl(String key, String token) throws IOException {
        String base = System.getProperty("s4.server", "http://127.0.0.1:8080/");
        if (!base.endsWith("/")) {
            base += "/";
        }
        return base + "upload?key=" + encode(key) + "&token=" + encode(token);
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static boolean isCancelled(UploadOptions options) {
        return options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled();
    }

    private void reportProgress(final UploadOptions options, final String key, final double percent) {
        if (options == null || options.progressHandler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                options.progressHandler.progress(key, percent);
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int count;
        while ((count = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, count);
        }
        in.close();
        return buffer.toString("UTF-8");
    }

    private static JSONObject parseJson(String body) {
        try {
            return body.trim().length() == 0 ? null : new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
