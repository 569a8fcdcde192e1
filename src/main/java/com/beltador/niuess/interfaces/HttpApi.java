package com.beltador.niuess.interfaces;

import java.io.File;
import java.util.Map;

import com.beltador.niuess.http.ApiClient;

/**
 * Every method returns void; only the WithCallback variants hand a response back directly, through
 * ApiClient.ResultCallback.
 */
public interface HttpApi {

    void getRequest(String url, Map<String, Object> params);

    void getWithCallback(String url, Map<String, Object> params, ApiClient.ResultCallback callback);

    void postRequest(String url, Map<String, Object> params);

    void postWithCallback(String url, Map<String, Object> params, ApiClient.ResultCallback callback);

    void requestSync(String url, Map<String, Object> params);

    void putRequest(String url, Map<String, Object> params);

    void putWithCallback(String url, Map<String, Object> params, ApiClient.ResultCallback callback);

    void deleteRequest(String url, Map<String, Object> headers);

    void uploadFile(String url, File file, int progress);

    void setToken(String headererName, String token);

    void setBaseUrl(String url, String baseUrl);

    void putValue(String key, Object value, String baseUrl);

    void cancelRequest(String url, Map<String, Object> tag);
}
