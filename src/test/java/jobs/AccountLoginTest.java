/*
 * Drives the login screens that the My tab opens while logged out, against answers set on the
 * backend stub per path. The tests cover the fallback from one-click login, SMS login with a
 * picture captcha and a rejected code, password login with local input checks and a rejected
 * password, the first-login profile step, and the forgotten-password reset. Robolectric does not
 * hand activity results back on its own, so chained screens are closed by passing RESULT_OK up
 * with receiveResult, using the intent kept from started().
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.live.ui.CaptchaDialog;
import app.net.AccountManager;
import app.net.Md5Hasher;
import backendstub.Write;
import com.evrobex.jqlive.activity.FindPwdActivity;
import com.evrobex.jqlive.activity.LoginActivity;
import com.evrobex.jqlive.activity.SetPwdActivity;
import com.evrobex.jqlive.activity.SetUserInfoActivity;
import com.foalser.info.bd.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The login screens, reached from the My tab while logged out. */
public class AccountLoginTest extends AccountBaseTest {

    private LoginActivity openLogin() {
        return openRow(R.id.llMyAnchor, LoginActivity.class);
    }

    private LoginActivity openPasswordLogin() {
        LoginActivity login = openLogin();
        // The login screen opens on the verification-code tab, so the password tab has to be
        // selected first.
        click(login, R.id.tvLoginByPwdSelected);
        return login;
    }

    /** The quick-login stand-in reports no carrier, so the app's own login screen opens. */
    @Test
    public void oneClickLoginFallsBackToLoginScreen() {
        View tab = myTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvMyLoginImmediately).getVisibility());
        // Taps the row on the tab view that is already open, instead of openRow, which would
        // launch the app a second time.
        tab.findViewById(R.id.llMyAnchor).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(login.findViewById(R.id.tvLoginByVerifySelected).isSelected());
        assertEquals("Phone number", ((TextView) login.findViewById(R.id.netPhoneNum).findViewById(R.id.etInput)).getHint().toString());
        assertTrue(texts(login).contains("Verification code\nGet code\n"));
        assertEquals(View.GONE, warning(login, R.id.netPhoneNum).getVisibility());
        // The one-click endpoint is never called, so the fallback happens before any request.
        assertFalse(sent("live-passport/v1.5.9/user/loginForOneClick"));
    }

    /** A short number is refused; the backend asks for a picture captcha; a wrong code is marked. */
    @Test
    public void smsLoginAsksCaptchaFirstAndMarksWrongCode() throws Exception {
        // The captcha answer is wrapped as data, while envelope sets the whole response with code
        // 10001, so this SMS login is refused.
        answer("live-passport/v1.5.9/user/generateCaptcha", "{\"imageUrl\":\"{{origin}}/captcha.png\"}");
        envelope("live-passport/v1.5.9/user/loginForSms", "{\"code\":10001,\"msg\":\"wrong code\",\"data\":null}");
        LoginActivity login = openLogin();
        // Seven digits are refused on the screen itself: a warning appears and no captcha is asked
        // for.
        type(login, R.id.netPhoneNum, "1381234");
        click(login, R.id.tvGetVerifyCode);
        assertEquals(View.VISIBLE, warning(login, R.id.netPhoneNum).getVisibility());
        assertEquals("Please enter a valid phone number", warning(login, R.id.netPhoneNum).getText().toString());

        type(login, R.id.netPhoneNum, "13812345678");
        click(login, R.id.tvGetVerifyCode);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog));
        CaptchaDialog captcha = (CaptchaDialog) ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.etInput)).setText("ab3de");
        captcha.findViewById(R.id.tvConfirmBtn).performClick();
        String resend = str(R.string.login_resend_verify_code);
        // The button text ends with the resend label once the code is counted as sent, so endsWith
        // allows for whatever comes before it.
        assertTrue(until(() -> ((TextView) login.findViewById(R.id.tvGetVerifyCode)).getText().toString().endsWith(resend)));

        type(login, R.id.vceVerifyCode, "111111");
        click(login, R.id.tvLoginBtn);
        assertTrue(until(() -> login.findViewById(R.id.tvVerifyWarning).getVisibility() == View.VISIBLE));
        assertEquals("Wrong verification code", ((TextView) login.findViewById(R.id.tvVerifyWarning)).getText().toString());
        // The backend's msg is shown as the toast, and the field shows its own fixed text.
        assertEquals("wrong code", toast());

        // A later answer for the same path replaces the refusal, so the next try succeeds.
        answer("live-passport/v1.5.9/user/loginForSms", userJson(1));
        type(login, R.id.vceVerifyCode, "222222");
        click(login, R.id.tvLoginBtn);
        assertTrue(until(login::isFinishing));
        Write w = written("live-passport/v1.5.9/user/loginForSms");
        assertEquals("13812345678", w.params.get("mobile"));
        assertEquals("222222", w.params.get("code"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /** Phone and password rules, a rejected password, then a login. */
    @Test
    public void passwordLoginChecksInputThenLogsIn() throws Exception {
        envelope("live-passport/v1.5.9/user/loginForPassword", "{\"code\":10002,\"msg\":\"bad password\",\"data\":null}");
        LoginActivity login = openPasswordLogin();
        // Eleven digits beginning with 12 still count as a bad phone number.
        type(login, R.id.netPhoneNum, "12345678901");
        type(login, R.id.setPwd, "abc123");
        click(login, R.id.tvLoginBtn);
        assertEquals(View.VISIBLE, warning(login, R.id.netPhoneNum).getVisibility());

        type(login, R.id.netPhoneNum, "13812345678");
        // A password of digits only fails the local rule, so nothing reaches the backend.
        type(login, R.id.setPwd, "123456");
        click(login, R.id.tvLoginBtn);
        assertEquals(str(R.string.login_pwd_is_unqualified), warning(login, R.id.setPwd).getText().toString());
        assertFalse(sent("live-passport/v1.5.9/user/loginForPassword"));

        type(login, R.id.setPwd, "abc123");
        click(login, R.id.tvLoginBtn);
        String error = str(R.string.login_pwd_error);
        // Code 10002 from the backend is shown as the password-error text under the password
        // field.
        assertTrue(until(() -> error.contentEquals(warning(login, R.id.setPwd).getText())));

        answer("live-passport/v1.5.9/user/loginForPassword", userJson(1));
        type(login, R.id.setPwd, "abc123");
        click(login, R.id.tvLoginBtn);
        assertTrue(until(login::isFinishing));
        // The password is sent as Md5Hasher's hash with a null second argument, never as plain
        // text.
        assertEquals(Md5Hasher.INSTANCE.hashPassword("abc123", null),
                written("live-passport/v1.5.9/user/loginForPassword").params.get("password"));
        assertEquals("Tester", AccountManager.getInstance().getUserInfo().nickname);
    }

    /** A first login (status 0) sets a nickname and password before the user is saved. */
    @Test
    public void firstLoginFinishesProfile() throws Exception {
        answer("live-passport/v1.5.9/user/loginForPassword", userJson(0));
        LoginActivity login = openPasswordLogin();
        type(login, R.id.netPhoneNum, "13812345678");
        type(login, R.id.setPwd, "abc123");
        click(login, R.id.tvLoginBtn);
        // Status 0 makes the login screen start the profile screen instead of finishing. The
        // intent is kept so the profile's result can be passed back.
        Intent request = started(login);
        assertEquals(str(R.string.login_pwd_need_reset), toast());
        SetUserInfoActivity profile = follow(login, SetUserInfoActivity.class);
        // The session is not saved until the profile step is done.
        assertFalse(AccountManager.getInstance().isLoggedIn());

        // "ab" is too short, and the warning appears under the nickname field.
        type(profile, R.id.petInputFirst1, "ab");
        type(profile, R.id.petInputSecond, "abc123");
        click(profile, R.id.tvConfirm);
        assertEquals(str(R.string.setting_nickname_too_short), warning(profile, R.id.petInputFirst1).getText().toString());

        type(profile, R.id.petInputFirst1, "Newbie");
        click(profile, R.id.tvConfirm);
        Write w = written("live-passport/v1.5.9/user/updateUserPasswordAndNickName");
        assertEquals("Newbie", w.params.get("nickName"));
        assertTrue(until(profile::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());

        // Passing RESULT_OK back makes the login screen finish, and only then does the user count
        // as logged in.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /** Phone and SMS code, then a new password twice (a mismatch is marked), then logged in. */
    @Test
    public void forgottenPasswordResetLogsIn() throws Exception {
        // The guid answered by the code check is sent later as the reset token.
        answer("live-passport/v1.5.9/user/verifyForgotPasswordCode", "\"guid-1\"");
        answer("live-passport/v1.5.9/user/resetPasswordAndLoginRequest", userJson(1));
        LoginActivity login = openPasswordLogin();
        click(login, R.id.tVForgetPwd);
        Intent findRequest = started(login);
        FindPwdActivity find = follow(login, FindPwdActivity.class);
        type(find, R.id.netPhoneNum, "13812345678");
        click(find, R.id.tvGetVerifyCode);
        String resend = str(R.string.login_resend_verify_code);
        assertTrue(until(() -> ((TextView) find.findViewById(R.id.tvGetVerifyCode)).getText().toString().endsWith(resend)));
        type(find, R.id.vceVerifyCode, "123456");
        click(find, R.id.tvNext);
        Intent setRequest = started(find);
        SetPwdActivity set = follow(find, SetPwdActivity.class);
        assertTrue(texts(set).contains(str(R.string.setting_new_pwd)));

        type(set, R.id.petInputFirst, "abc123");
        // Two passwords that differ are caught on the screen.
        type(set, R.id.petInputSecond, "abc124");
        click(set, R.id.tvConfirm);
        assertEquals(View.VISIBLE, warning(set, R.id.petInputSecond).getVisibility());
        assertEquals("The passwords do not match", warning(set, R.id.petInputSecond).getText().toString());

        type(set, R.id.petInputSecond, "abc123");
        click(set, R.id.tvConfirm);
        Write w = written("live-passport/v1.5.9/user/resetPasswordAndLoginRequest");
        assertEquals("guid-1", w.params.get("token"));
        assertEquals("13812345678", w.params.get("mobile"));
        assertTrue(until(set::isFinishing));
        assertTrue(AccountManager.getInstance().isLoggedIn());

        // The results are passed back one screen at a time, newest first: set to find, then find
        // to login.
        shadowOf(find).receiveResult(setRequest, Activity.RESULT_OK, null);
        assertTrue(find.isFinishing());
        shadowOf(login).receiveResult(findRequest, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }
}
