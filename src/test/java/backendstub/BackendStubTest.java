/*
 * Starts the backend stub on a temporary data folder and talks to it through real HTTP, using the
 * host names the stub reports in its own server entry. Each request goes through gatewayUrl: the
 * target path and its query parameters are wrapped in an encrypted EncryptDataVo on the gateway's
 * get or post verb. The tests check that a path is answered from a JSON file, that a path with no
 * file is answered 200 with null data, the clock and server-list probes, and that a POST is
 * recorded as a Write and logged. setUp and tearDown give every test a fresh stub and folder.
 */
package backendstub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import app.util.ArrayUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrobex.jqlive.model.EncryptDataVo;
import com.evrobex.jqlive.model.GetServerResult;
import com.evrobex.jqlive.model.RoomTagsResult;
import com.evrobex.jqlive.model.ServerBean;
import com.evrobex.jqlive.model.StringDataResult;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend stand-in, reached the way the app reaches it: through the server entry of its domain setting. */
@RunWith(RobolectricTestRunner.class)
public class BackendStubTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private BackendStub stub;
    private ServerBean server;

    @Before
    public void setUp() throws IOException {
        Path data = tmp.newFolder("data").toPath();
        // The stub maps a request path to a file under the data folder with ".json" appended, so
        // this file answers "live-api/v1.5.9/roomtags".
        Path tags = data.resolve("live-api/v1.5.9/roomtags.json");
        Files.createDirectories(tags.getParent());
        Files.writeString(tags, "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"tag_id\":1,\"name\":\"足球\"}]}");
        stub = new BackendStub(data, null);
        // Started on port 0, so the hosts are taken from serverBeanJson below rather than built by
        // hand.
        stub.start(0);
        server = JSON.parseObject(stub.serverBeanJson(), ServerBean.class);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** As NetworkApi.buildEncryptedUrl: EncryptDataVo as JSON, encrypted, as the data query parameter. */
    private static String gatewayUrl(String host, String verb, String url, Map<String, Object> params) {
        EncryptDataVo vo = new EncryptDataVo();
        vo.url = url;
        // parameters stays unset when there are no query parameters. Each value goes through
        // String.valueOf, so a query value of 1 reaches the stub as the string "1".
        if (!params.isEmpty()) {
            vo.parameters = new ArrayList<>();
            for (Map.Entry<String, Object> p : params.entrySet()) {
                EncryptDataVo.UrlParameter parameter = new EncryptDataVo.UrlParameter();
                parameter.name = p.getKey();
                parameter.value = String.valueOf(p.getValue());
                vo.parameters.add(parameter);
            }
        }
        String data = ArrayUtils.encrypt(JSON.toJSONString(vo), "ENCRYPTION_KEY_PLACEHOLDER");
        // The encrypted payload goes in the data parameter, and the Uri builder percent-encodes
        // it. terminalflag=1 is sent with every call.
        return Uri.parse(host + "/v1.5.9/system/" + verb).buildUpon()
                .appendQueryParameter("data", data).appendQueryParameter("terminalflag", "1").build().toString();
    }

    private static String send(Request request) throws IOException {
        // try-with-resources closes the response even when the status check fails, and any status
        // other than 200 fails the calling test.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    private String get(String host, String url) throws IOException {
        return send(new Request.Builder().url(gatewayUrl(host, "get", url, new LinkedHashMap<>())).build());
    }

    @Test
    public void answersAPathFromItsFileOnEitherHost() throws IOException {
        RoomTagsResult viaApi = JSON.parseObject(get(server.getApi(), "live-api/v1.5.9/roomtags"), RoomTagsResult.class);
        // Both hosts serve the same files, and a leading slash or doubled slash in the path still
        // finds the same file.
        RoomTagsResult viaScore = JSON.parseObject(get(server.getScore(), "/live-api//v1.5.9/roomtags"), RoomTagsResult.class);
        assertEquals(200, viaApi.code);
        assertEquals("足球", viaApi.data.get(0).name);
        assertEquals("足球", viaScore.data.get(0).name);
    }

    @Test
    public void aPathWithNoFileAnswers200WithNullData() throws IOException {
        JSONObject answer = JSON.parseObject(get(server.getApi(), "live-passport/v1.5.9/user/getLoginIMInfo"));
        assertEquals(200, answer.getIntValue("code"));
        assertTrue(answer.containsKey("data"));
        assertNull(answer.get("data"));
    }

    @Test
    public void answersTheSplashProbeWithItsClockAndListsItselfAsTheServer() throws IOException {
        StringDataResult time = JSON.parseObject(get(server.getApi(), "/v1.5.9/system/getSystemTime"), StringDataResult.class);
        // The stub's clock is in seconds. It is compared with the test's own clock in seconds and
        // may differ by less than a minute.
        assertTrue(Math.abs(Long.parseLong(time.data) - System.currentTimeMillis() / 1000) < 60);
        GetServerResult servers = JSON.parseObject(get(server.getApi(), "live-passport/v1.5.9/server/getServers"), GetServerResult.class);
        // The server list names the stub's own api host, with priority 100.
        assertEquals(server.getApi(), servers.data.get(0).getApi());
        assertEquals(100, servers.data.get(0).priority);
    }

    @Test
    public void keepsAPostWithItsDecodedParametersAndHeaders() throws IOException {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("clientType", 1);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("roomId", 5);
        body.put("deviceId", "d-1");
        String url = gatewayUrl(server.getApi(), "post", "live-api/v1.5.9/room/enterRoomCallback", query);
        // The body is encrypted JSON, not form data. Unlike query values, its values keep their
        // JSON types, so roomId reads back as the number 5.
        RequestBody encrypted = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                ArrayUtils.encrypt(JSON.toJSONString(body), "ENCRYPTION_KEY_PLACEHOLDER"));
        send(new Request.Builder().url(url).post(encrypted).header("Authorization", "token-1").header("nonce", "-42").build());

        assertEquals(1, stub.getWrites().size());
        Write write = stub.getWrites().get(0);
        assertEquals("post", write.verb);
        assertEquals("live-api/v1.5.9/room/enterRoomCallback", write.path);
        // The query value arrives as a string and the body values keep their types: "1" as against
        // 5 and "d-1".
        assertEquals("1", write.params.get("clientType"));
        assertEquals(5, write.params.get("roomId"));
        assertEquals("d-1", write.params.get("deviceId"));
        // Header names are stored in lower case, so "Authorization" is read back as
        // "authorization".
        assertEquals("token-1", write.headers.get("authorization"));
        assertEquals("-42", write.headers.get("nonce"));
        String logged = Files.readString(stub.getLogFile(), StandardCharsets.UTF_8);
        // The log holds exactly this write's toLogLine plus a newline, so each fresh stub starts
        // an empty log and adds one line per write.
        assertEquals(write.toLogLine() + "\n", logged);
    }
}
