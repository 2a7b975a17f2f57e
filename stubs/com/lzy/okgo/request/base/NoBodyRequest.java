// Stand-in for OkGo 3 (com.lzy.net:okgo), which no registry serves: a request whose params go in the URL.
package com.lzy.okgo.request.base;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("rawtypes")
public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {
    public NoBodyRequest(String url) {
        super(url);
    }

    @Override
    protected HttpUrl generateUrl() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : urlParams.entrySet()) {
            for (String value : e.getValue()) builder.addQueryParameter(e.getKey(), value);
        }
        return builder.build();
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }
}
