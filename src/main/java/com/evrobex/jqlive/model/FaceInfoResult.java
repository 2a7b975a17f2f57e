/*
 * Response whose payload is the face verification parameters.
 */
package com.evrobex.jqlive.model;

public class FaceInfoResult extends BaseResult {

    public FaceInfoBean data;
}
