package com.beltador.niuess.bean;

import com.beltador.niuess.base.BaseResponse;

import java.io.Serializable;

/**
 * Reply of the file upload; data.fileId names the stored file.
 */
public class FileUploadBean extends BaseResponse implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String fileId;

        public String getFileId() {
            return fileId;
        }
    }
}
