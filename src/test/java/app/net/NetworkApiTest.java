/*
 * A Robolectric test that sends GET requests through NetworkApi.getWithCache and checks what a
 * recording ResultCallback receives. Responses are stubbed per path by the inherited answer and
 * envelope helpers. send passes until a check on the probe's finished flag before returning the
 * probe.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrobex.jqlive.app.JQLiveApplication;
import com.evrobex.jqlive.model.StringDataResult;
import com.lzy.okgo.cache.CacheMode;
import jobs.JobTest;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app from its manifest sends a request through NetworkApi to the backend stand-in, which its
 * own domain setting points at, and the answer comes back parsed through ResultCallback.
 */
public class NetworkApiTest extends JobTest {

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

    private Probe send(String path, NetworkApi.DomainType host) {
        Probe probe = new Probe();
        // NO_CACHE sends every call to the stubbed server, so one request's answer is never served
        // from a cache.
        NetworkApi.INSTANCE.getWithCache(null, path, null, CacheMode.NO_CACHE, probe, host, null);
        until(() -> probe.finished);
        return probe;
    }

    @Test
    public void answerIsParsedIntoTheBean() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JQLiveApplication);
        // The stubbed data is JSON text, so the quoted "true" arrives in the bean's data field as
        // the plain string true.
        answer("live-api/v1.5.9/appVersion/getAppChannelPromotionStatus", "\"true\"");
        answer("api/v1.2/sportsData/nav", "\"score host\"");

        assertEquals("true", send("live-api/v1.5.9/appVersion/getAppChannelPromotionStatus", NetworkApi.DomainType.API).success.data);
        // The request path has a leading slash that the stubbed path lacks, and the test expects
        // both forms to reach the same stub on the SCORE host.
        assertEquals("score host", send("/api/v1.2/sportsData/nav", NetworkApi.DomainType.SCORE).success.data);
    }

    @Test
    public void refusalReachesShowErrorWithCodeAndMessage() throws Exception {
        // envelope is given a whole code-and-msg body, so the non-success code must reach
        // showError, not onSuccess.
        envelope("live-api/v1.5.9/room/detail", "{\"code\":4003,\"msg\":\"no access\"}");
        Probe probe = send("live-api/v1.5.9/room/detail", NetworkApi.DomainType.API);
        assertNull(probe.success);
        assertEquals(Integer.valueOf(4003), probe.errorCode);
        assertEquals("no access", probe.errorMsg);
    }
}
