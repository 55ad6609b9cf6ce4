/*
 * Drives the account screens under Robolectric against a local test server started before each
 * test: registration with a code and a referrer, password recovery after a log-out, password and
 * mobile changes from the settings, and the settings' article page and log-out. Each test types
 * into views and taps them through the My helpers, then waits for toasts or the next screen. It
 * then checks both the app's in-memory user and the server's user records. The private
 * login(mobile, password) posts straight to the server and returns its code, which these tests
 * expect to be 0 for accepted credentials and 1 for refused ones.
 */
package com.mitario.abolhealth.my;

import static com.mitario.abolhealth.my.My.await;
import static com.mitario.abolhealth.my.My.awaitToast;
import static com.mitario.abolhealth.my.My.click;
import static com.mitario.abolhealth.my.My.open;
import static com.mitario.abolhealth.my.My.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.WebActivity;
import com.mitario.abolhealth.activity.my.SystemSetActivity;
import com.mitario.abolhealth.activity.user.FindPwdActivity;
import com.mitario.abolhealth.activity.user.LoginActivity;
import com.mitario.abolhealth.activity.user.RegisterActivity;
import com.mitario.abolhealth.activity.user.UpdateMobileActivity;
import com.mitario.abolhealth.activity.user.UpdatePwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.util.Map;

import stubserver.ApiServer;

/** Issue 6, jobs 1-4 and 8: register, find and change the password, change the mobile, the settings' articles and log out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class AccountTest {
    /**
     * Set again in setUp for every test; read for user records by mobile and for the port in the
     * expected article URL.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Has to run first, because registration, verification codes and user lookups all go
        // through this server.
        server = TestServer.start();
    }

    private LoginActivity login() {
        // Starts the login screen with an explicit intent, as the entry point for the register and
        // find-password flows.
        return My.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static int login(String mobile, String password) throws Exception {
        // Bypasses the UI and returns only the response's code field, so a test can check which
        // password the server now accepts.
        return TestServer.post("yyapp/login.html", "username", mobile, "password", password).optInt("code");
    }

    @Test
    public void registerWithCodeAndReferrer() throws Exception {
        String referrer = My.newMobile();
        // The referrer registers first, so that its server key_id exists and can be typed into the
        // referrer field further down.
        My.register(referrer, "");
        Object referrerId = server.userByMobile(referrer).get("key_id");
        RegisterActivity reg = open(login(), R.id.bt_register, RegisterActivity.class);
        String number = My.newMobile();
        type(reg, R.id.et_mobile, number);
        click(reg, R.id.btn_code);
        awaitToast("验证码已发送");
        // Types a code that differs from the one just issued: 111111 if the last code is 000000,
        // otherwise 000000. The first submit with matching passwords is therefore sure to fail on
        // the code.
        type(reg, R.id.et_code, "000000".equals(ApiServer.lastCode(number)) ? "111111" : "000000");
        type(reg, R.id.et_pwd, "pw1234");
        // The confirmation differs by one character, so the first submit fails the match check;
        // its toast is read at once, with no await.
        type(reg, R.id.et_pwd2, "pw12345");
        type(reg, R.id.et_number, String.valueOf(referrerId));
        click(reg, R.id.bt_register);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_pwd2, "pw1234");
        click(reg, R.id.bt_register);
        // Now that the passwords match, the request reaches the server and is refused for the
        // wrong code.
        awaitToast("验证码错误或已过期");
        type(reg, R.id.et_code, ApiServer.lastCode(number));
        click(reg, R.id.bt_register);
        My.started(reg, MainActivity.class);
        Map<String, Object> user = server.userByMobile(number);
        // The new user's _referrer must equal the referrer's key_id, and the app's logged-in uid
        // must be the new user's key_id.
        assertEquals(referrerId, user.get("_referrer"));
        assertEquals(user.get("key_id"), x.user().getUserInfo().uid);
        assertEquals(0, login(number, "pw1234"));
    }

    @Test
    public void findPasswordByCodeAfterALogOut() throws Exception {
        My.login();
        // Logs out from the settings screen, so the cookie check below sees the store after a real
        // exit.
        click(open(My.tab("我的"), R.id.bt_set, SystemSetActivity.class), R.id.bt_exit);
        assertTrue(DbCookieStore.INSTANCE.getCookies().isEmpty()); // no session of the member who left is sent
        String number = My.newMobile();
        // My.register gives the password secret1, which is shown below to be refused after the
        // reset.
        My.register(number, "");
        LoginActivity screen = login();
        FindPwdActivity find = open(screen, R.id.bt_find_pwd, FindPwdActivity.class);
        click(find, R.id.btn_code);
        // Asking for a code with the mobile field empty is refused with a toast that is read at
        // once.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_mobile, number);
        click(find, R.id.btn_code);
        awaitToast("验证码已发送");
        type(find, R.id.et_code, ApiServer.lastCode(number));
        type(find, R.id.et_pwd, "newpw1");
        type(find, R.id.et_pwd2, "newpw1");
        click(find, R.id.bt_find);
        awaitToast("密码修改成功");
        // A successful reset finishes the find-password screen, leaving the login screen held in
        // screen.
        assertTrue(find.isFinishing());
        assertEquals(1, login(number, "secret1"));
        type(screen, R.id.et_mobile, number);
        type(screen, R.id.et_pwd, "newpw1");
        click(screen, R.id.bt_login);
        // Login completes asynchronously, so the test polls until the app's user info holds the
        // new number.
        await(() -> number.equals(x.user().getUserInfo().mobile));
    }

    @Test
    public void changePasswordAndMobileFromTheSettings() throws Exception {
        My.login();
        SystemSetActivity set = open(My.tab("我的"), R.id.bt_set, SystemSetActivity.class);
        UpdatePwdActivity pwd = open(set, R.id.bt_update_pwd, UpdatePwdActivity.class);
        // Relies on the account from My.login having the password secret1.
        type(pwd, R.id.et_old, "secret1");
        type(pwd, R.id.et_sure_pwd, "newpw2");
        click(pwd, R.id.bt_sure);
        // The new-password field is still empty while the confirmation holds newpw2, so the local
        // match check fails first.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_old, "wrong1");
        type(pwd, R.id.et_pwd, "newpw2");
        // The new passwords now match but the old one is wrong, so the request reaches the server
        // and is rejected there.
        click(pwd, R.id.bt_sure);
        awaitToast("原密码错误");
        type(pwd, R.id.et_old, "secret1");
        click(pwd, R.id.bt_sure);
        awaitToast("密码修改成功");
        assertEquals(0, login(My.mobile, "newpw2"));

        // Opened from the same settings screen, which is still live after the password screen.
        UpdateMobileActivity mobile = open(set, R.id.bt_bind_mobile, UpdateMobileActivity.class);
        String number = My.newMobile();
        // The new number goes into tv_mobile, and the code is sent to and read for that number.
        type(mobile, R.id.tv_mobile, number);
        click(mobile, R.id.btn_code);
        awaitToast("验证码已发送");
        type(mobile, R.id.et_code, ApiServer.lastCode(number));
        click(mobile, R.id.bt_sure);
        awaitToast("手机号修改成功");
        assertEquals(0, login(number, "newpw2"));
        // After the change, only the new number logs in with newpw2; the old number is refused
        // with code 1.
        assertEquals(1, login(My.mobile, "newpw2"));
    }

    @Test
    public void articlesAndLogOut() throws Exception {
        My.login();
        SystemSetActivity set = open(My.tab("我的"), R.id.bt_set, SystemSetActivity.class);
        WebActivity web = open(set, R.id.bt_use, WebActivity.class);
        // Reads the URL the WebView was last told to load, without rendering the page.
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + server.port() + "/index.php/app/yyarticle/getarticleinfo.html?type=2", url);
        click(set, R.id.bt_exit);
        // Logging out resets the in-memory user, so its uid reads 0.
        assertEquals(0, x.user().getUserInfo().uid);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Log-out must start the login screen with isBack set and finish the settings screen.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isBack", false));
        assertTrue(set.isFinishing());
    }
}
