// Stand-in for WeBank's wehttp2 HTTP library (com.webank.mbank.wehttp2), which can't be had: the
// client and its configuration. Requests are made relative to the base url and, with no server to
// reach, fail (see WeReq).
package com.webank.mbank.wehttp2;

public class WeOkHttp {
    public class Config {
        WeLog.Level level = WeLog.Level.NONE;
        WeLog.Logger logger;
        String baseUrl = "";

        /** No connection is made, so there is nothing to time out. */
        public Config timeout(int connect, int read, int write) {
            return this;
        }

        public Config log(WeLog.Level level, WeLog.Logger logger) {
            this.level = level;
            this.logger = logger;
            return this;
        }

        public Config baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
    }

    private final Config config = new Config();

    public Config config() {
        return config;
    }

    public WeReq post(String path) {
        String url = path.startsWith("http") || config.baseUrl.isEmpty() ? path
                : config.baseUrl + (config.baseUrl.endsWith("/") ? "" : "/") + path;
        if (config.logger != null && config.level == WeLog.Level.BODY) {
            config.logger.log("--> POST " + url);
        }
        return new WeReq(url);
    }
}
