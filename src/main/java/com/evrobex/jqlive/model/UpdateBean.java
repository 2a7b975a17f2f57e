/*
 * Serializable update notice: an update type code, version text, release notes and a download URL.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    public int updateType;
    public String version;
    public String updateContent;
    public String downloadUrl;
}
