/*
 * Downloads and installs an update APK. onStartCommand reads the URL, name, expected size and
 * update type from the extras; a complete earlier file is installed at once, otherwise an HTTP GET
 * is streamed on a new thread into <appName>.apk in the external files directory, with progress
 * broadcasts and, unless updateType is 1, notification 0. When the download finishes,
 * INSTALL_MESSAGE goes to the main-looper handler, which opens the package installer and stops the
 * service; a failed download shows a toast, cancels the notification and stops the service.
 */
package com.beltador.niuess.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.beltador.niuess.R;
import com.beltador.niuess.util.LoggUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    private static final String TAG = "UpdateService";

    private String fileSrc;
    private String appName;
    /**
     * Expected size in bytes: it marks shorter files as partial and is the progress denominator;
     * progress is not reported when it is 0 or less.
     */
    private long apkSize;
    /**
     * Set only once a complete file is known; the handler ignores INSTALL_MESSAGE while it is
     * empty.
     */
    private String apkPath;
    /**
     * Opened on the starting thread in startDownload, but connected, read and disconnected on the
     * download thread.
     */
    private HttpURLConnection connection;

    private static final String CHANNEL_ID = "messages";

    /**
     * Never assigned, so it keeps the default 0, and the handler acts on messages whose what is 0.
     */
    private static int INSTALL_MESSAGE;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Action of the progress broadcast; the percentage travels in the "progress" extra.
     */
    public static String PROGRESS_ACTION = "com.beltador.niuess.service";
    // 标识升级方式
    private int updateType;


    /**
     * Also sets notificationManager, which the download loop and the cleanup code use; the channel
     * is created only on Android 8.0 and later, where notifications need one.
     */
    private void ensureNotificationChannel() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 在Android 8.0及以上版本中，必须使用NotificationChannel来创建通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name); // 频道名称
            int importance = NotificationManager.IMPORTANCE_HIGH; // 重要性级别
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel); // 创建频道
        }
    }

    /**
     * Deletes depth-first, children before their directory, and returns false at the first failure
     * without trying the remaining entries.
     */
    private static boolean deleteRecursively(File path) {
        if (path.isDirectory()) {
            String[] list = path.list();
            for (int i = 0; i < list.length; i++) {
                File file = new File(path, list[i]);
                boolean ergodic = deleteRecursively(file);
                if (!ergodic) {
                    return false;
                }
            }
        }
        return path.delete();
    }


    /**
     * Builds the progress notification unless updateType is 1, prepares the GET request and starts
     * a new thread for the network I/O; setup errors go to downloadFailed, and the return value is
     * 0 in every case.
     */
    private int startDownload(String xUrl) {
        int downLoadType = 0;
        try {
            if (updateType != 1) {
                ensureNotificationChannel();
                notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher) // 通知图标
                        .setContentTitle("正在下载") // 通知标题
                        .setContentText("正在更新APP") // 文字内容
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true);
            }

            //连接下载地址
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            URL url = new URL(xUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(50000);
            // Identity encoding asks for the body uncompressed, so the bytes counted match the
            // size used for progress.
            connection.setRequestProperty("Accept-Encoding", "identity");
            new Thread(this::downloadFile).start();
        } catch (Exception e) {
            e.printStackTrace();
            downloadFailed();
        }
        downLoadType = 0;
        return downLoadType;
    }

    /**
     * May run on the download thread, so the toast is posted to the handler's main looper before
     * the service stops itself.
     */
    private void downloadFailed() {
        handler.post(() -> Toast.makeText(getApplicationContext(), "下载失败~", Toast.LENGTH_SHORT).show());
        if (notificationManager != null) {
            notificationManager.cancel(0);
        }
        stopSelf();
    }

    /**
     * Looks only at the first entry listed in the external files directory: a file shorter than
     * apkSize is deleted and counts as absent, otherwise it counts when its path contains appName.
     */
    private boolean hasDownloadedApk() {
        File path = new File(getApplicationContext().getExternalFilesDir(null).getPath());
        if (!path.isDirectory() || !path.exists()) {
            return false;
        }
        String[] fileList = path.list();
        if (fileList.length <= 0) {
            return false;
        }
        String savePath = new File(path, fileList[0]).getAbsolutePath();
        File file = new File(savePath);
        // For example, with apkSize 5,000,000 a 3,000,000-byte file is deleted and the method
        // returns false, so a fresh download starts.
        if (file.exists() && file.length() < apkSize) {
            deleteRecursively(file);
            savePath = "";
        }
        LoggUtil.e("path===" + savePath);
        if (!TextUtils.isEmpty(savePath)) {
            if (savePath.contains(appName)) return true;
        }
        return false;
    }

    /**
     * 通过内部存储授权，让apk安装流程走系统自动安装过程
     */
    private void installApk() {
        try {

            chmodFile(getApplicationContext().getExternalFilesDir(null).getPath() + File.separator + appName + ".apk");
            //下载目录
            File path = new File(getApplicationContext().getExternalFilesDir(null).getPath());
            File apkFile = new File(path, appName + ".apk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A Service has no activity task of its own, so the installer has to start in a new
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces the flags set above and leaves only NEW_TASK, which is why the
                // read permission flag is added again two lines below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            }
            startActivity(intent);
            // 强制升级时未创建通知，notificationManager 可能为空
            if (notificationManager != null) {
                notificationManager.cancel(0);
            }
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built when the service object is created on the main thread, so it runs on the main looper;
     * both onStartCommand and the download thread start installation through it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == INSTALL_MESSAGE && !TextUtils.isEmpty(apkPath)) {
                installApk();
            }
            return false;
        }
    });

    private final int initialWhat = 0;

    /**
     * On HTTP 200 it wipes the download directory, writes the body to <appName>.apk in 8 KB
     * chunks, records apkPath and requests installation; any other response code or an exception
     * goes to downloadFailed. The finally block closes both streams and disconnects whatever the
     * outcome.
     */
    private void downloadFile() {
        InputStream is = null;
        BufferedOutputStream os = null;
        BufferedInputStream bis = null;
        try {
            connection.connect();// 连接
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                bis = new BufferedInputStream(is);
                File path = new File(getApplicationContext().getExternalFilesDir(null).getPath());

                // Removes every earlier download, including the directory itself, which is created
                // again just below.
                deleteRecursively(path);

                if (!path.exists()) {
                    path.mkdirs();
                }
                File apkFile = new File(path, appName + ".apk");
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }
                String storageStatus = Environment.getExternalStorageState();
                // Unmounted storage only shows a toast; the write is still attempted, and an
                // exception from it goes to downloadFailed.
                if (!storageStatus.equals(Environment.MEDIA_MOUNTED)) {
                    handler.post(() -> Toast.makeText(this, "SD卡不可用~", Toast.LENGTH_SHORT).show());
                }
                FileOutputStream fos = new FileOutputStream(apkFile);
                os = new BufferedOutputStream(fos);
                byte[] buffer = new byte[8192]; // 缓冲区大小
                int bytesRead = 0;
                int count = 0;
                // One Intent is reused for every progress broadcast, and its extra is overwritten
                // each time.
                Intent intent = new Intent();
                while ((bytesRead = bis.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                    count += bytesRead;
                    if (apkSize > 0) {
                        // Float division keeps the fraction: 2,500,000 bytes of 10,000,000 gives
                        // 0.25 × 100 = 25.
                        int progress = (int) ((float) count / apkSize * 100);
                        intent.putExtra("progress", progress);
                        intent.setAction(PROGRESS_ACTION);
                        sendBroadcast(intent);
                        // With updateType 1 no notificationBuilder was built, so the notification
                        // update is skipped as well.
                        if (updateType != 1) {
                            notificationBuilder.setProgress(100, progress, false);
                            notificationBuilder.setContentText("下载" + progress + "%");
                            notificationManager.notify(0, notificationBuilder.build());
                        }
                    }
                }
                if (updateType != 1) {
                    notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText("下载完成,点击安装"));
                    notificationManager.notify(0, notificationBuilder.build());
                }
                apkPath = apkFile.getAbsolutePath();
                handler.sendEmptyMessage(INSTALL_MESSAGE);
            } else {
                downloadFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloadFailed();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            connection.disconnect();
        }
    }

    /**
     * Sets mode 644 (owner read/write, others read) through the shell; a failure to launch is only
     * logged, and the process result is not awaited.
     */
    private void chmodFile(String str) {
        String[] cmd = {"chmod", "644", str};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each start overwrites the download parameters. A null intent only stops the service; extras
     * are read without a null check, and a missing key reads as null or 0.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Bundle extras = intent.getExtras();
        fileSrc = extras.getString("FileSrc");
        appName = extras.getString("AppName");
        apkSize = extras.getLong("apkSize");
        updateType = extras.getInt("updateType");
        // A complete earlier download is installed without fetching it again.
        boolean hasApk = hasDownloadedApk();
        if (hasApk) {
            File path = new File(getApplicationContext().getExternalFilesDir(null).getPath());
            File apkFile = new File(path, appName + ".apk");
            apkPath = apkFile.getAbsolutePath();
            handler.sendEmptyMessage(INSTALL_MESSAGE);
        } else {
            startDownload(fileSrc);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Started service only; binding returns no interface.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
