/*
 * Encrypted-data response holding a URL and a list of name-value parameters that go with it.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;
import java.util.List;

/**
 * 加密数据返回值
 **/

public class EncryptDataVo implements Serializable {
    public String url;
    public List<UrlParameter> parameters;

    public static class UrlParameter implements Serializable {
        public String name;
        public String value;
    }
}
