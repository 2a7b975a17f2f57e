/*
 * Enables the get-verify-code button once the typed text reaches 11 characters, but only while the
 * edit text's countdown is 0.
 */
package app.live.ui;

import android.text.Editable;
import android.widget.TextView;

import com.evrobex.jqlive.widgets.VerifyCodeEditText;

import app.res.ViewIds;
import app.net.SimpleTextWatcher;

/**
 * 验证码文本变化 - 监听器
 */
public final class VerifyCodeWatcher extends SimpleTextWatcher {

    public final VerifyCodeEditText editText;

    public VerifyCodeWatcher(VerifyCodeEditText editText) {
        this.editText = editText;
    }

    /**
     * 倒计时为 0 时, 输入的文本达到 11 位才启用获取验证码按钮
     */
    @Override
    public void afterTextChanged(Editable s) {
        // A running countdown keeps control of the button, so the text is ignored.
        if (this.editText.getCountdown() != 0) return;

        TextView tvGetVerifyCode = this.editText.findViewById(ViewIds.tvGetVerifyCode);
        if (tvGetVerifyCode == null) return;

        String phone = String.valueOf(s);
        // Ten characters disable the button and eleven or more enable it; the characters are not
        // checked for digits.
        tvGetVerifyCode.setEnabled(phone.length() >= 11);
    }
}
