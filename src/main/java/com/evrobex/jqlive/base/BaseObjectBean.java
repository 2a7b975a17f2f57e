/*
 * Generic response wrapper that adds a typed payload to the inherited code and msg. The payload
 * lives in the public field Data, which the getter and setter read and write directly.
 */
package com.evrobex.jqlive.base;

import com.evrobex.jqlive.model.BaseResult;

public class BaseObjectBean<T> extends BaseResult {
    public T Data;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
