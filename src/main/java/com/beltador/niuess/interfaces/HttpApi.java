/*
 * Declares the request operations of the HTTP layer. GET, POST and PUT each come in a form without
 * and a form with an ApiClient.ResultCallback. It also offers requestSync, delete, upload of a
 * File with an int argument, header token and base URL setters, a put that takes a token, and
 * cancellation keyed by URL and parameters.
 */
package com.beltador.niuess.interfaces;

import java.io.File;
import java.util.Map;

import com.beltador.niuess.http.ApiClient;

public interface HttpApi {

    void getRequest(String url, Map<String, ?> params);

    void getWithCallback(String url, Map<String, ?> params, ApiClient.ResultCallback callback);

    void postRequest(String url, Map<String, ?> params);

    void postWithCallback(String url, Map<String, ?> params, ApiClient.ResultCallback callback);

    void requestSync(String url, Map<String, ?> params);

    void putRequest(String url, Map<String, ?> params);

    void putWithCallback(String url, Map<String, ?> params, ApiClient.ResultCallback callback);

    void deleteRequest(String url, Map<String, ?> params);

    void uploadFile(String url, File file, int progress);

    void setToken(String headererName, String token);

    void setBaseUrl(String url, String baseUrl);

    void putValue(String url, Map<String, ?> params, String token);

    void cancelRequest(String url, Map<String, ?> params);
}
