package com.dramerix.firelauncher.helpers.http;

import android.content.Context;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL to a file in the background; the handlers run on the main thread, with the
 * progress in percent.
 */
public final class Downloader {

    public interface DownloadBeginHandler {
        void onBegin(String url, String filePath);
    }

    public interface DownloadProgressHandler {
        void onProgress(String url, String filePath, int progress);
    }

    public interface DownloadSuccessHandler {
        void onSuccess(String url, String filePath);
    }

    public interface DownloadFailureHandler {
        void onFailure(String url, String filePath, Throwable error);
    }

    private final Handler mainThread;
    private DownloadBeginHandler beginHandler;
    private DownloadProgressHandler progressHandler;
    private DownloadSuccessHandler successHandler;
    private DownloadFailureHandler failureHandler;

    public Downloader(Context context) {
        mainThread = new Handler(context.getMainLooper());
    }

    public void setDownloadBeginHandler(DownloadBeginHandler handler) {
        beginHandler = handler;
    }

    public void setDownloadProgressHandler(DownloadProgressHandler handler) {
        progressHandler = handler;
    }

    public void setDownloadSuccessHandler(DownloadSuccessHandler handler) {
        successHandler = handler;
    }

    public void setDownloadFailureHandler(DownloadFailureHandler handler) {
        failureHandler = handler;
    }

    public void download(String url, String filePath) {
        mainThread.post(() -> beginHandler.onBegin(url, filePath));
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> failureHandler.onFailure(url, filePath, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body();
                     InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(filePath)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != shown) {
                            shown = progress;
                            mainThread.post(() -> progressHandler.onProgress(url, filePath, progress));
                        }
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mainThread.post(() -> successHandler.onSuccess(url, filePath));
            }
        });
    }
}
