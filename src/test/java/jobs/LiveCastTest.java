/*
 * Casts a live room to a UPnP MediaRendererStub built from description.xml and served on IPv6
 * loopback. Before each test the UPnP library is bound to ::1 and the renderer started; after each
 * test it is stopped. The test opens a room as a logged-in user, fakes a Wi-Fi connection and
 * grants the permission the cast button asks for. It then picks the listed device and checks the
 * renderer's transport state and URI, and the player's working view, through play and stop.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import app.res.ViewIds;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.widgets.player.JqPlayer;
import java.io.File;
import org.cybergarage.net.HostInterface;
import org.cybergarage.upnp.ssdp.SSDP;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import upnpstub.MediaRendererStub;

/** Cast the room's stream to a TV, the renderer stand-in on this machine's loopback. */
public class LiveCastTest extends LiveBaseTest {
    private MediaRendererStub tv;

    /**
     * The UPnP stack binds to the loopback address ::1 only, and its SSDP address is that same
     * address, so the device list's search is one unicast datagram to [::1]:1900, where the renderer
     * answers: nothing is multicast, nothing leaves the machine. Left so for the rest of the run.
     */
    @Before
    public void renderer() throws Exception {
        HostInterface.setInterface("::1");
        SSDP.setIPv6Address("::1");
        // A relative path, resolved against the test run's working directory.
        tv = new MediaRendererStub(new File("stubs/upnpstub/description.xml"));
        tv.start("::1");
    }

    @After
    public void stopRenderer() {
        tv.stop();
    }

    /** The TV found on the network is listed, the room's projection URL plays on it, and casting can be stopped. */
    @Test
    public void castRoomToTv() throws Exception {
        liveRoom(false);
        // The data is a JSON string, so the app receives the URL itself as data.
        answer("live-api/v1.5.9/room/getProjectionUrl", "\"http://127.0.0.1:1/live/1001_tv.m3u8\"");
        logIn("100000000777");
        launch(); // the app's own start: MainActivity turns the stats SDK's log sending off
        LiveDetailActivity room = openRoom(1001);
        ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected Wi-Fi network with subtype 0 and available set, and
        // the mobile network is null; both are set before the cast button is clicked.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        JqPlayer player = player(room);
        player.findViewById(ViewIds.tvOpenTv).performClick();
        // Robolectric records the permission request but never answers it, so the test delivers
        // the result itself, with the request code and permissions of the last request and a
        // grant.
        room.onRequestPermissionsResult(shadowOf(room).getLastRequestedPermission().requestCode,
                shadowOf(room).getLastRequestedPermission().requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        settle(100);

        View list = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("tv_fragment")).getView();
        assertTrue(until(() -> texts(list).contains("Living Room TV")));
        // Row 0 is the one device found; picking it closes the "tv_fragment" dialog, which the
        // next line checks.
        clickItem(list, ViewIds.rvDevicesRecyclerView, 0);
        assertNull(room.getSupportFragmentManager().findFragmentByTag("tv_fragment"));
        // The room id 1001 is sent with the projection URL request.
        assertEquals("1001", String.valueOf(lastWrite("live-api/v1.5.9/room/getProjectionUrl").params.get("roomId")));
        assertTrue(until(() -> "PLAYING".equals(tv.getTransportState())));
        assertEquals("http://127.0.0.1:1/live/1001_tv.m3u8", tv.getURI());
        assertEquals(View.VISIBLE, player.findViewById(ViewIds.clWorkingView).getVisibility());
        assertEquals("Living Room TV", text(player, ViewIds.tvServerDeviceName));

        player.findViewById(ViewIds.tvCloseTv).performClick();
        // Closing sends stop to the renderer and hides the working view again.
        assertTrue(until(() -> "STOPPED".equals(tv.getTransportState())));
        assertEquals(View.GONE, player.findViewById(ViewIds.clWorkingView).getVisibility());
    }
}
