package com.beltador.niuess.util.down;

import android.app.Application;

import com.beltador.niuess.base.BaseApplication;
import com.beltador.niuess.bean.Firmware;
import com.beltador.niuess.http.ApiClient;

import java.util.Collections;

/**
 * Downloads one firmware file from the app's file service into the firmware folder
 * (ToolUtils.filePath), saved under the item's name.
 */
public class DownloadTask {

    private final Firmware.Item.FirmwareItem firmwareItem;

    public DownloadTask(Firmware.Item.FirmwareItem firmwareItem) {
        this.firmwareItem = firmwareItem;
    }

    /**
     * Blocks until the file is saved or the download failed, so it runs on a worker thread. A
     * failed download leaves no file behind; no progress is reported.
     */
    public void downLoadFile() {
        Application application = BaseApplication.getInstance();
        String url = ApiClient.getInstance(application).getBaseUrl()
                + "/file/fileoperation/download?isDownload=1&fileId=" + firmwareItem.getFileId();
        new DownloadTask2(application, Collections.singletonList(new DownloadTask2.DownloadFile(url, firmwareItem.getName())), 0,
                new DownloadListener2() {
                    @Override
                    public void onDownloading(float progress) {
                    }

                    @Override
                    public void onDownloaded() {
                    }

                    @Override
                    public void onDownloadError(String tag) {
                    }
                }).downloadAll();
    }
}
