/*
 * Text constants only; the private constructor prevents any instance.
 */
package app.login.quick.ui;

/**
 * 一键登录页的提示文案。
 */
public final class Strings {

    /** 未勾选隐私协议时点击登录的提示 */
    public static final String yd_privacy_agree = "请先阅读并勾选同意隐私协议";

    private Strings() {
    }
}
