// Stand-in for OkGo 3 (com.lzy.net:okgo), which no registry serves: the fluent request base and its
// execution. execute() sends the request through OkHttp on OkHttp's threads and hands the outcome to
// the callback on the main thread, reading and writing the response cache as the cache mode says.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected int retryCount = OkGo.getInstance().getRetryCount();
    // Always starts as NO_CACHE here, whereas OkGo itself starts a request with the global mode
    // set through OkGo.setCacheMode.
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    protected long cacheTime = -1;
    protected OkHttpClient client;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, List<String>> urlParams = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must be > 0");
        this.retryCount = retryCount;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** Milliseconds a cached body stays usable; -1 for ever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime < -1 ? -1 : cacheTime;
        return (R) this;
    }

    /** A null value is ignored. */
    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    /** isReplace (true by default) drops the values the key had before. */
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return (R) this;
        List<String> values = urlParams.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public abstract HttpMethod getMethod();

    /** The body to send, null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    protected HttpUrl generateUrl() {
        return HttpUrl.get(url);
    }

    private okhttp3.Request generateRequest() {
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) headerBuilder.set(e.getKey(), e.getValue());
        return new okhttp3.Request.Builder()
                .url(generateUrl())
                .headers(headerBuilder.build())
                .method(getMethod().name(), generateRequestBody())
                .tag(tag)
                .build();
    }

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final okhttp3.Request request = generateRequest();
        okGo.getDelivery().post(() -> callback.onStart(this));
        if (cacheMode != CacheMode.NO_CACHE) {
            // Without a cacheKey nothing is read or saved here, since CacheManager ignores a null
            // key; OkGo itself then uses the URL with its params as the key.
            CacheManager.Entry cached = CacheManager.getInstance().get(cacheKey);
            if (cached != null && cached.isExpired(cacheTime, System.currentTimeMillis())) {
                CacheManager.getInstance().remove(cacheKey);
                cached = null;
            }
            if (cached != null) {
                T body = null;
                try {
                    // The saved text goes through convertResponse again, wrapped as a 200 JSON
                    // answer; OkGo itself keeps the converted result and hands that back without
                    // converting it.
                    body = callback.convertResponse(cachedResponse(request, cached.body));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (body != null) {
                    final Response<T> response = Response.success(true, body, null);
                    okGo.getDelivery().post(() -> callback.onCacheSuccess(response));
                    if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                        okGo.getDelivery().post(callback::onFinish);
                        return;
                    }
                }
            }
        }
        OkHttpClient httpClient = client != null ? client : okGo.getOkHttpClient();
        enqueue(httpClient, request, callback, 0);
    }

    private void enqueue(final OkHttpClient httpClient, final okhttp3.Request request, final Callback<T> callback, final int attempt) {
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (e instanceof SocketTimeoutException && attempt < retryCount) {
                    enqueue(httpClient, request, callback, attempt + 1);
                    return;
                }
                deliverError(callback, e, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                String text;
                okhttp3.Response answer;
                try (ResponseBody body = raw.body()) {
                    if (raw.code() == 404 || raw.code() >= 500) {
                        deliverError(callback, new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
                        return;
                    }
                    MediaType type = body == null ? null : body.contentType();
                    text = body == null ? "" : body.string();
                    answer = raw.newBuilder().body(ResponseBody.create(type, text)).build();
                } catch (IOException e) {
                    if (!call.isCanceled()) deliverError(callback, e, raw);
                    return;
                }
                T result;
                try {
                    result = callback.convertResponse(answer);
                } catch (Throwable e) {
                    deliverError(callback, e, raw);
                    return;
                }
                if (call.isCanceled()) return;
                if (cacheMode != CacheMode.NO_CACHE) CacheManager.getInstance().replace(cacheKey, text);
                final Response<T> response = Response.success(false, result, raw);
                OkGo.getInstance().getDelivery().post(() -> {
                    callback.onSuccess(response);
                    callback.onFinish();
                });
            }
        });
    }

    private void deliverError(final Callback<T> callback, Throwable e, okhttp3.Response raw) {
        final Response<T> response = Response.error(false, e, raw);
        OkGo.getInstance().getDelivery().post(() -> {
            callback.onError(response);
            callback.onFinish();
        });
    }

    private static okhttp3.Response cachedResponse(okhttp3.Request request, String body) {
        return new okhttp3.Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json;charset=utf-8"), body))
                .build();
    }
}
