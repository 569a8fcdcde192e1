package com.beltador.niuess.util.down;

import android.content.Context;
import android.text.TextUtils;

import com.beltador.niuess.base.BaseApplication;
import com.beltador.niuess.bean.Firmware;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one firmware file from the app's file service into the firmware folder
 * (ToolUtils.filePath), saved under the item's name.
 */
public class DownloadTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Firmware.Item.FirmwareItem firmwareItem;

    public DownloadTask(Firmware.Item.FirmwareItem firmwareItem) {
        this.firmwareItem = firmwareItem;
    }

    /**
     * Blocks until the file is saved or the download failed, so it runs on a worker thread. A
     * failed download leaves no file behind.
     */
    public void downLoadFile() {
        Context context = BaseApplication.getInstance();
        File folder = new File(ToolUtils.filePath(context));
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return;
        }
        File target = new File(folder, firmwareItem.getName());
        String url = ApiClient.getInstance(context).getBaseUrl()
                + "/file/fileoperation/download?isDownload=1&fileId=" + firmwareItem.getFileId();
        Request.Builder builder = new Request.Builder().url(url);
        // The session token, as ApiClient sends it, when one is stored.
        String token = ShareUtils.getString("TOKEN", "");
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", token);
        }
        Request request = builder.build();
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
        }
    }
}
