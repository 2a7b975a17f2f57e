package jobs;

import static org.junit.Assert.assertTrue;

import com.evrobex.jqlive.activity.MainActivity;
import org.junit.Test;

/** Job 1: the app starts from its launcher, probes its server line and reaches the main screen. */
public class StartJobTest extends JobTest {

    @Test
    public void launcherReachesMain() throws Exception {
        answer("live-api/v1.5.9/roomtags", "[{\"tag_id\":1,\"name\":\"Football\"}]");
        MainActivity main = launch();
        settle(2000);
        System.out.println("SCREEN " + main.getClass().getSimpleName() + "\n" + texts(main));
        assertTrue(texts(main).length() > 0);
    }
}
