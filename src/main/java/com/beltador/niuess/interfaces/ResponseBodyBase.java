/*
 * Minimal response-body contract: length, media type and a buffered source to read.
 */
package com.beltador.niuess.interfaces;

import okhttp3.MediaType;

import okio.BufferedSource;

public abstract class ResponseBodyBase {
    public abstract long contentLength();
    public abstract MediaType contentType();
    public abstract BufferedSource source();

}
