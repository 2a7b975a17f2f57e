// Stand-in for OkGo 3 (com.lzy.net:okgo), which no registry serves: turns the HTTP answer into the result type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** Runs on the network thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
