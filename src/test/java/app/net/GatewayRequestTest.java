package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrobex.jqlive.app.JQLiveApplication;
import com.evrobex.jqlive.model.StringDataResult;
import com.evrobex.jqlive.utils.DomainManager;
import com.lzy.okgo.request.GetRequest;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import app.util.ArrayUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app from its manifest, pointed through its own domain setting at a gateway on 127.0.0.1 that
 * decodes the request and answers the {code, msg, data} envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayRequestTest {
    private static final String KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    private static HttpServer server;

    @BeforeClass
    public static void startGateway() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1.5.9/system/get", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String data = null;
            for (String pair : query.split("&")) {
                if (pair.startsWith("data=")) data = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
            JSONObject request = JSON.parseObject(ArrayUtils.decrypt(data, KEY));
            JSONObject answer = new JSONObject();
            if (request.getString("url").startsWith("refused/")) {
                answer.put("code", 4003);
                answer.put("msg", "no access to " + request.getString("url"));
            } else {
                answer.put("code", 200);
                answer.put("msg", "ok");
                answer.put("data", request.getString("url"));
            }
            byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopGateway() {
        server.stop(0);
    }

    @Before
    public void pointAppAtGateway() {
        String host = "stub@127.0.0.1:" + server.getAddress().getPort();
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY").encode("domain_selected_save_key0",
                "{\"protocol\":\"http\",\"apiDomain\":\"" + host + "\",\"h5Domain\":\"" + host + "\",\"priority\":100}");
    }

    /** Collects what the callback was given. */
    private static final class Probe extends ResultCallback<StringDataResult> {
        StringDataResult success;
        Integer errorCode;
        String errorMsg;
        boolean finished;

        Probe() {
            super(StringDataResult.class);
        }

        @Override
        public void onSuccess(StringDataResult response) {
            success = response;
        }

        @Override
        public void showError(Integer code, String msg) {
            errorCode = code;
            errorMsg = msg;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    private Probe send(String path) throws InterruptedException {
        String json = "{\"url\":\"" + path + "\"}";
        String url = DomainManager.INSTANCE.getCurrentServer().getApi() + "/v1.5.9/system/get?data="
                + java.net.URLEncoder.encode(ArrayUtils.encrypt(json, KEY)) + "&terminalflag=1";
        Probe probe = new Probe();
        new GetRequest<StringDataResult>(url).tag(this).execute(probe);
        long end = System.currentTimeMillis() + 10000;
        while (!probe.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", probe.finished);
        return probe;
    }

    @Test
    public void answerIsParsedIntoTheBeanOnTheMainThread() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JQLiveApplication);
        assertSame(RuntimeEnvironment.getApplication(), JQLiveApplication.getInstance());

        Probe probe = send("live-api/v1.5.9/appVersion");

        assertEquals(200, probe.success.code);
        assertEquals("live-api/v1.5.9/appVersion", probe.success.data);
        assertNull(probe.errorCode);
    }

    @Test
    public void refusalReachesShowErrorWithCodeAndMessage() throws Exception {
        Probe probe = send("refused/v1.5.9/room/detail");

        assertNull(probe.success);
        assertEquals(Integer.valueOf(4003), probe.errorCode);
        assertEquals("no access to refused/v1.5.9/room/detail", probe.errorMsg);
    }
}
