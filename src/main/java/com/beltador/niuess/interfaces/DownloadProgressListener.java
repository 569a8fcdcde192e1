/*
 * Callback for download progress: bytes read so far, total length, and completion.
 */
package com.beltador.niuess.interfaces;

public interface DownloadProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}
