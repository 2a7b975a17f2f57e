// Stand-in for OkGo 3 (com.lzy.net:okgo), which no registry serves: the cache modes the project uses.
package com.lzy.okgo.cache;

/**
 * OkGo itself also has DEFAULT and REQUEST_FAILED_READ_CACHE, which this stub lacks.
 */
public enum CacheMode {
    /** Only the network; nothing is read from or written to the cache. */
    NO_CACHE,
    /** The cached body first (when there is one), then the network, whose answer replaces the cache. */
    FIRST_CACHE_THEN_REQUEST,
    /** The cached body alone when there is one; otherwise the network, whose answer is cached. */
    IF_NONE_CACHE_REQUEST
}
