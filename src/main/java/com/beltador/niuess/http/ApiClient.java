package com.beltador.niuess.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltador.niuess.R;
import com.beltador.niuess.bean.TokenModel;
import com.beltador.niuess.interfaces.HttpApi;
import com.beltador.niuess.interfaces.ProgressRequestBody;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's one HTTP client.
 * <p>
 * Paths are prefixed with the server setting (getBaseUrl). GET-style methods (getRequest,
 * getWithCallback, deleteRequest - every deleteRequest caller reads data) put the params in the
 * query; postRequest, postWithCallback, requestSync and cancelRequest POST them as a JSON object;
 * putRequest, putWithCallback and putValue PUT them as a JSON object; uploadFile posts a multipart
 * form. The stored session token (prefs "TOKEN", already "Bearer ...") goes in the Authorization
 * header; putValue sends its own token instead.
 * <p>
 * A reply whose JSON carries a non-zero "code", or a non-2xx status, is a failure (onFail with that
 * code and "message"); any other 2xx reply is a success and its whole body is handed over. An HTTP
 * 401 to a request sent with the session token means the token is expired or unknown: the client
 * renews it once with the stored refresh token and then calls refresh(url) so the caller sends the
 * request again; without a refresh token, or when renewing fails, it broadcasts
 * "action.login.timeout". All callbacks run on the main thread. Replies of the WithCallback methods
 * go only to their callback, all other replies to every listener.
 */
public class ApiClient implements HttpApi {

    public interface ResultCallback {
        void onSuccess(String url, String result);

        void onFail(String url, int code, String message);

        void onError(String url, Call call, IOException e);

        void refresh(String url);
    }

    private static final String LOGIN_TIMEOUT_ACTION = "action.login.timeout";
    private static final String REFRESH_TOKEN_PATH = "/admin/oauth/refresh-token";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile ApiClient instance;

    private final Context context;
    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ResultCallback> listeners = new CopyOnWriteArrayList<>();
    /** One thread, so requestSync calls run one after another in the order they were made. */
    private final ExecutorService syncExecutor = Executors.newSingleThreadExecutor();
    /** Path prefix -> base URL that replaces the server setting for those paths (setBaseUrl). */
    private final Map<String, String> baseUrls = new HashMap<>();
    /** Requests refused for their token, waiting for the running token renewal. */
    private final List<Sent> waitingForToken = new ArrayList<>();
    private boolean renewingToken;
    private String tokenHeader = "Authorization";

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ApiClient(Context context) {
        this.context = context;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public void addListener(ResultCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ResultCallback listener) {
        listeners.remove(listener);
    }

    /**
     * The server setting: the Java system property "niuess.server" when set, otherwise the
     * string resource server_url.
     */
    public String getBaseUrl() {
        return System.getProperty("niuess.server", context.getString(R.string.server_url));
    }

    @Override
    public void getRequest(String url, Map<String, ?> params) {
        enqueue(new Sent(url, null, true), get(url, params, null));
    }

    @Override
    public void getWithCallback(String url, Map<String, ?> params, ResultCallback callback) {
        enqueue(new Sent(url, callback, true), get(url, params, null));
    }

    @Override
    public void postRequest(String url, Map<String, ?> params) {
        enqueue(new Sent(url, null, true), withBody(url, "POST", params, null));
    }

    @Override
    public void postWithCallback(String url, Map<String, ?> params, ResultCallback callback) {
        enqueue(new Sent(url, callback, true), withBody(url, "POST", params, null));
    }

    /**
     * Sends a POST like postRequest, but runs it with a blocking call on a single background
     * thread, so these requests are sent one at a time in order.
     */
    @Override
    public void requestSync(String url, Map<String, ?> params) {
        Sent sent = new Sent(url, null, true);
        Request request = withBody(url, "POST", params, null);
        syncExecutor.execute(() -> {
            Call call = client.newCall(request);
            try (Response response = call.execute()) {
                handleResponse(sent, response);
            } catch (IOException e) {
                dispatchError(sent, call, e);
            }
        });
    }

    @Override
    public void putRequest(String url, Map<String, ?> params) {
        enqueue(new Sent(url, null, true), withBody(url, "PUT", params, null));
    }

    @Override
    public void putWithCallback(String url, Map<String, ?> params, ResultCallback callback) {
        enqueue(new Sent(url, callback, true), withBody(url, "PUT", params, null));
    }

    @Override
    public void deleteRequest(String url, Map<String, ?> params) {
        enqueue(new Sent(url, null, true), get(url, params, null));
    }

    /**
     * Posts the file as multipart/form-data in the part "file". With progress != 0 the body reports
     * how far the upload got to the log.
     */
    @Override
    public void uploadFile(String url, File file, int progress) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody fileBody = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        if (progress != 0) {
            body = new ProgressRequestBody(body, (currentBytes, contentLength, done) ->
                    LoggUtil.i("upload " + url + ": " + currentBytes + "/" + contentLength));
        }
        Request request = newBuilder(url, null).post(body).build();
        enqueue(new Sent(url, null, true), request);
    }

    /**
     * Sets the header that carries the session token and stores the token as the session token.
     */
    @Override
    public void setToken(String headererName, String token) {
        tokenHeader = headererName;
        ShareUtils.putString("TOKEN", token);
    }

    /**
     * Requests whose path starts with url go to baseUrl instead of the server setting.
     */
    @Override
    public void setBaseUrl(String url, String baseUrl) {
        synchronized (baseUrls) {
            baseUrls.put(url, baseUrl);
        }
    }

    /**
     * PUTs like putRequest, but authorises with the given access token (sent as "Bearer token")
     * instead of the session token.
     */
    @Override
    public void putValue(String url, Map<String, ?> params, String token) {
        enqueue(new Sent(url, null, false), withBody(url, "PUT", params, token));
    }

    /**
     * Cancels the requests for url still in flight, then POSTs a fresh one, so only the latest
     * answer arrives.
     */
    @Override
    public void cancelRequest(String url, Map<String, ?> params) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (url.equals(call.request().tag(String.class))) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (url.equals(call.request().tag(String.class))) {
                call.cancel();
            }
        }
        enqueue(new Sent(url, null, true), withBody(url, "POST", params, null));
    }

    private Request get(String url, Map<String, ?> params, String token) {
        HttpUrl.Builder httpUrl = HttpUrl.get(resolve(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    httpUrl.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return newBuilder(url, token).url(httpUrl.build()).get().build();
    }

    private Request withBody(String url, String method, Map<String, ?> params, String token) {
        String json = gson.toJson(params == null ? new HashMap<String, Object>() : params);
        return newBuilder(url, token).method(method, RequestBody.create(JSON, json)).build();
    }

    /**
     * token null: the session token, if one is stored; otherwise "Bearer token".
     */
    private Request.Builder newBuilder(String url, String token) {
        Request.Builder builder = new Request.Builder().url(resolve(url)).tag(String.class, url);
        String authorization = token == null ? ShareUtils.getString("TOKEN", "") : "Bearer " + token;
        if (!TextUtils.isEmpty(authorization)) {
            builder.header(token == null ? tokenHeader : "Authorization", authorization);
        }
        return builder;
    }

    private String resolve(String url) {
        synchronized (baseUrls) {
            for (Map.Entry<String, String> entry : baseUrls.entrySet()) {
                if (url.startsWith(entry.getKey())) {
                    return entry.getValue() + url;
                }
            }
        }
        return getBaseUrl() + url;
    }

    private void enqueue(Sent sent, Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled by cancelRequest has been replaced; its caller waits for the
                // new one.
                if (!call.isCanceled()) {
                    dispatchError(sent, call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    handleResponse(sent, response);
                } catch (IOException e) {
                    dispatchError(sent, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void handleResponse(Sent sent, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        String body = responseBody == null ? "" : responseBody.string();
        if (response.code() == 401 && sent.sessionToken && !TextUtils.isEmpty(ShareUtils.getString("TOKEN", ""))) {
            tokenRefused(sent);
            return;
        }
        JsonObject envelope = envelope(body);
        int code = 0;
        String message = response.message();
        if (envelope != null && envelope.has("code") && envelope.get("code").isJsonPrimitive()) {
            code = envelope.get("code").getAsInt();
        }
        if (envelope != null && envelope.has("message") && envelope.get("message").isJsonPrimitive()) {
            message = envelope.get("message").getAsString();
        }
        if (!response.isSuccessful()) {
            dispatchFail(sent, code != 0 ? code : response.code(), message);
        } else if (code != 0) {
            dispatchFail(sent, code, message);
        } else {
            String result = body;
            dispatch(sent, callback -> callback.onSuccess(sent.url, result));
        }
    }

    private JsonObject envelope(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Queues the refused request and starts one token renewal; requests refused meanwhile wait for
     * the same renewal.
     */
    private void tokenRefused(Sent sent) {
        String refreshToken = ShareUtils.getString("REFRESH_TOKEN", "");
        if (TextUtils.isEmpty(refreshToken)) {
            loginTimeout();
            return;
        }
        synchronized (waitingForToken) {
            waitingForToken.add(sent);
            if (renewingToken) {
                return;
            }
            renewingToken = true;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);
        // Sent without the refused session token.
        Request request = new Request.Builder().url(resolve(REFRESH_TOKEN_PATH)).tag(String.class, REFRESH_TOKEN_PATH)
                .put(RequestBody.create(JSON, gson.toJson(params))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                for (Sent waiting : takeWaiting()) {
                    dispatchError(waiting, call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean renewed = false;
                try (ResponseBody responseBody = response.body()) {
                    JsonObject envelope = responseBody == null ? null : envelope(responseBody.string());
                    if (response.isSuccessful() && envelope != null
                            && (!envelope.has("code") || envelope.get("code").getAsInt() == 0)) {
                        TokenModel tokenModel = ToolUtils.toObject(envelope.toString(), TokenModel.class);
                        if (tokenModel != null && tokenModel.getData() != null
                                && !TextUtils.isEmpty(tokenModel.getData().getAccess_token())) {
                            ShareUtils.putString("TOKEN", "Bearer " + tokenModel.getData().getAccess_token());
                            if (!TextUtils.isEmpty(tokenModel.getData().getRefresh_token())) {
                                ShareUtils.putString("REFRESH_TOKEN", tokenModel.getData().getRefresh_token());
                            }
                            renewed = true;
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    renewed = false;
                }
                List<Sent> waiting = takeWaiting();
                if (renewed) {
                    for (Sent sent : waiting) {
                        dispatch(sent, callback -> callback.refresh(sent.url));
                    }
                } else {
                    loginTimeout();
                }
            }
        });
    }

    private List<Sent> takeWaiting() {
        synchronized (waitingForToken) {
            List<Sent> waiting = new ArrayList<>(waitingForToken);
            waitingForToken.clear();
            renewingToken = false;
            return waiting;
        }
    }

    /**
     * BaseActivity.LoginTimeOutReceiver (and MainActivity) clear the session and open sign-in.
     */
    private void loginTimeout() {
        mainHandler.post(() -> LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(LOGIN_TIMEOUT_ACTION)));
    }

    private void dispatchFail(Sent sent, int code, String message) {
        String text = message == null ? "" : message;
        dispatch(sent, callback -> callback.onFail(sent.url, code, text));
    }

    private void dispatchError(Sent sent, Call call, IOException e) {
        dispatch(sent, callback -> callback.onError(sent.url, call, e));
    }

    /**
     * Runs on the main thread: to the request's own callback, or else to every listener present
     * at that moment.
     */
    private void dispatch(Sent sent, Delivery delivery) {
        mainHandler.post(() -> {
            if (sent.callback != null) {
                delivery.deliver(sent.callback);
            } else {
                for (ResultCallback listener : listeners) {
                    delivery.deliver(listener);
                }
            }
        });
    }

    private interface Delivery {
        void deliver(ResultCallback callback);
    }

    /**
     * A request as the caller made it: its path, its own callback (null: the listeners) and
     * whether it carried the session token.
     */
    private static class Sent {
        final String url;
        final ResultCallback callback;
        final boolean sessionToken;

        Sent(String url, ResultCallback callback, boolean sessionToken) {
            this.url = url;
            this.callback = callback;
            this.sessionToken = sessionToken;
        }
    }
}
