package com.beltador.niuess.util.down;

import android.text.TextUtils;
import android.app.Application;

import com.beltador.niuess.http.TaskExecutor;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the files of one firmware package over HTTP, one after another, into the firmware
 * folder (ToolUtils.filePath), where the upgrade reads them by name.
 */
public class DownloadTask2 {

    /** One file: where to fetch it and the name to save it under. */
    public static class DownloadFile {
        private final String url;
        private final String fileName;

        public DownloadFile(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Application application;
    private final List<DownloadFile> files;
    /** Expected size of all files together in bytes; progress is measured against it. */
    private final int totalSize;
    private final DownloadListener2 listener;

    public DownloadTask2(Application application, List<DownloadFile> files, int totalSize,
                         DownloadListener2 listener) {
        this.application = application;
        this.files = files;
        this.totalSize = totalSize;
        this.listener = listener;
    }

    /**
     * Starts the download on TaskExecutor and returns at once.
     */
    public void download() {
        TaskExecutor.getInstance().execute(this::downloadAll);
    }

    /** Fetches the files on the calling thread. */
    void downloadAll() {
        File folder = new File(ToolUtils.filePath(application));
        if (!folder.isDirectory() && !folder.mkdirs()) {
            listener.onDownloadError(folder.getPath());
            return;
        }
        long downloaded = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        for (DownloadFile file : files) {
            File target = new File(folder, file.fileName);
            Request.Builder builder = new Request.Builder().url(file.url);
            // The session token, as ApiClient sends it, when one is stored.
            String token = ShareUtils.getString("TOKEN", "");
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", token);
            }
            Request request = builder.build();
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    listener.onDownloadError(file.fileName);
                    return;
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        downloaded += count;
                        // Reported once per whole percent, e.g. 150 KB of 300 KB gives 50.
                        int percent = totalSize > 0 ? (int) Math.min(100, downloaded * 100 / totalSize) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onDownloading(percent);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A partial file must not pass for a downloaded one.
                target.delete();
                listener.onDownloadError(file.fileName);
                return;
            }
        }
        listener.onDownloaded();
    }
}
