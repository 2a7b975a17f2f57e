/*
 * Response to a captcha request; the payload carries only the captcha image URL.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class GenerateCaptchaResult extends BaseResult {

    public CaptchaBean data;

    public static class CaptchaBean implements Serializable {

        public String imageUrl;
    }
}
