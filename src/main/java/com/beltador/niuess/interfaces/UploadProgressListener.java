/*
 * Callback for upload progress: bytes written so far, total length, and completion.
 */
package com.beltador.niuess.interfaces;

public interface UploadProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}
