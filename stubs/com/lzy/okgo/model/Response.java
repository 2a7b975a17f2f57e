// Stand-in for OkGo 3 (com.lzy.net:okgo), which no registry serves: the outcome handed to a Callback.
package com.lzy.okgo.model;

/**
 * Built only through success or error and immutable here, unlike OkGo's Response, which also has
 * setters and keeps the raw call.
 */
public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final boolean fromCache;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, boolean fromCache, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.fromCache = fromCache;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(boolean isFromCache, T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, isFromCache, rawResponse);
    }

    public static <T> Response<T> error(boolean isFromCache, Throwable throwable, okhttp3.Response rawResponse) {
        return new Response<>(null, throwable, isFromCache, rawResponse);
    }

    /** The HTTP status, or -1 when no answer came. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
