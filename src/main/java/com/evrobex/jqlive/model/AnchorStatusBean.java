/*
 * Single status flag payload, carried by AnchorStatusResult.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class AnchorStatusBean implements Serializable {

    public Integer status;  // 0:关闭 1:启用
}
