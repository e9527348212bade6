/*
 * Stand-in for afinal's FinalHttp (afinal is not served by any registry): a small HTTP client on
 * HttpURLConnection. get() sends the params as the query, post() as a url-encoded form. The request
 * runs on a worker thread; the callback runs on the main looper with the body as a String, or with
 * onFailure(throwable, HTTP status or 0, message).
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * This stub offers only get and post with a fixed 10-second timeout, while afinal's FinalHttp also
 * lets callers add headers, set timeouts and download files.
 */
public class FinalHttp {
    private static final int TIMEOUT_MS = 10000;

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "FinalHttp");
            t.setDaemon(true);
            return t;
        }
    });

    public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        String query = params == null ? "" : params.getParamString();
        if (query.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        send("GET", url, null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        send("POST", url, params == null ? "" : params.getParamString(), callBack);
    }

    @SuppressWarnings("unchecked")
    private void send(final String method, final String url, final String form,
            AjaxCallBack<? extends Object> callBack) {
        final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
        WORKERS.execute(new Runnable() {
            public void run() {
                int status = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestMethod(method);
                    if (form != null) {
                        byte[] body = form.getBytes("UTF-8");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    status = conn.getResponseCode();
                    if (status >= 300) {
                        conn.disconnect();
                        throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0;) {
                        buf.write(b, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    final String text = buf.toString("UTF-8");
                    post(new Runnable() {
                        public void run() {
                            if (cb != null) {
                                cb.onSuccess(text);
                            }
                        }
                    });
                } catch (final Exception e) {
                    final int errorNo = status;
                    post(new Runnable() {
                        public void run() {
                            if (cb != null) {
                                cb.onFailure(e, errorNo, String.valueOf(e));
                            }
                        }
                    });
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
