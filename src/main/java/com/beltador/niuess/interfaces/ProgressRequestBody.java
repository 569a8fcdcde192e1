/*
 * Wraps an OkHttp RequestBody so that an upload reports progress. Length and content type come
 * from the delegate, and writeTo sends the delegate's bytes through a counting sink before
 * flushing. Each writeTo builds a fresh counting sink, so a repeated write counts from zero again.
 */
package com.beltador.niuess.interfaces;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private RequestBody delegate;
    private UploadProgressListener listener;
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody delegate, UploadProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        bufferedSink = Okio.buffer(wrapSink(sink));
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long totalLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is fetched on the first write. For a 100-byte body written as 60 then
                // 40 bytes, the listener gets (60,100,false) then (100,100,true); done is true
                // only when the count reaches the total exactly.
                if (totalLength == 0) {
                    totalLength = (contentLength()); // 求总长度
                }
                bytesWritten += byteCount;
                if (listener != null){
                    listener.onProgress(bytesWritten, totalLength, bytesWritten == totalLength);
                }
            }
        };
    }
}
