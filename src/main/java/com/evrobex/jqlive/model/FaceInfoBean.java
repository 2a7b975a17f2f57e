/*
 * Parameters for a face verification session. They are the face id, licence key and agreement
 * number, plus the open API app version, signature, user id, app id and nonce, all as strings.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class FaceInfoBean implements Serializable {

    public String faceId;
    public String keyLicence;
    public String agreementNo;

    public String openApiAppVersion;
    public String openApiSign;
    public String openApiUserId;
    public String openApiAppId;
    public String openApiNonce;
}
