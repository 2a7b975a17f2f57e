// Stand-in for OkGo 3 (com.lzy.net:okgo), which no registry serves: the HTTP verbs of its requests.
package com.lzy.okgo.model;

public enum HttpMethod {
    /**
     * OkGo itself also has HEAD, PATCH, OPTIONS and TRACE.
     */
    GET, POST, PUT, DELETE
}
