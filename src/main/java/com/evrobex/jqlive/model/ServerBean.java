/*
 * Describes one server by protocol, API domain, H5 domain and priority, and builds base addresses
 * by putting a fixed host prefix before a domain. H5 and download addresses use h5Domain when it
 * is non-empty and apiDomain otherwise. API and score addresses always use apiDomain.
 */
package com.evrobex.jqlive.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ServerBean implements Serializable {
    public String protocol;
    public String apiDomain;
    public String h5Domain;
    public int priority;

    /**
     * Uses one domain for both API and H5, with protocol http and priority 1.
     */
    public ServerBean(String domain) {
        this.protocol = "http";
        this.apiDomain = domain;
        this.h5Domain = domain;
        this.priority = 1;
    }

    @JSONField(serialize = false)
    public String getH5Web() {
        if (TextUtils.isEmpty(h5Domain)) {
            return protocol + "://m." + apiDomain;
        }
        return protocol + "://m." + h5Domain;
    }

    @JSONField(serialize = false)
    public String getApi() {
        return protocol + "://api." + apiDomain;
    }

    @JSONField(serialize = false)
    public String getScore() {
        return protocol + "://score." + apiDomain;
    }

    @JSONField(serialize = false)
    public String getDownload() {
        if (TextUtils.isEmpty(h5Domain)) {
            return protocol + "://download." + apiDomain;
        }
        return protocol + "://download." + h5Domain;
    }

    /**
     * Equal when both domains match by TextUtils.equals, which counts two nulls as equal. Protocol
     * and priority are ignored, and a null newBean throws.
     */
    @JSONField(serialize = false)
    public Boolean isEquals(ServerBean newBean) {
        if (TextUtils.equals(apiDomain, newBean.apiDomain)) {
            if (TextUtils.equals(h5Domain, newBean.h5Domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives deserializers a no-argument constructor, with all fields left at their defaults.
     */
    public ServerBean() {

    }
}
