/*
 * Wraps a ResponseBodyBase so that reading it reports download progress to a
 * DownloadProgressListener. Length and type pass straight through. source() wraps the inner source
 * once and caches the buffered result, so every caller shares one counting stream.
 */
package com.beltador.niuess.interfaces;

import java.io.IOException;

import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBodyBase {

    private final ResponseBodyBase responseBody;
    private final DownloadProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBodyBase responseBody, DownloadProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 包装完成的Source
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Each read reports the running total, and only exhaustion sets done. A 100-byte
                // body read as 60 and 40 bytes gives (60,100,false), (100,100,false), then
                // (100,100,true) on the final -1.
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalRead += bytesRead != -1 ? bytesRead : 0;
                listener.onProgress(totalRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
