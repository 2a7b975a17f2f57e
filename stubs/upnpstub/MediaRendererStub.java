// Stands in for a TV on the network: a UPnP media renderer (MediaRenderer:1 with an AVTransport
// service) that a control point finds by an SSDP search and tells what to play. It is the served
// CyberLink core's Device, loaded from description.xml (the AVTransport SCPD, AVTransport.xml, lies
// beside it), and it listens on the one address it is given and nowhere else: an SSDP search sent
// there (to SSDP.PORT) gets the core's search answer, its HTTP server serves the description and
// the SCPD and takes the SOAP actions. It keeps the URI it was told to play (SetAVTransportURI) and
// its transport state (Play, Stop).
package upnpstub;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import org.cybergarage.http.HTTPServer;
import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.ServiceList;
import org.cybergarage.upnp.control.ActionListener;
import org.cybergarage.upnp.device.InvalidDescriptionException;
import org.cybergarage.upnp.ssdp.SSDP;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.cybergarage.xml.ParserException;

public class MediaRendererStub implements ActionListener {
    private final Device device;
    private final HTTPServer httpServer = new HTTPServer();
    private DatagramSocket ssdpSocket;
    private volatile String uri;
    private volatile String transportState = "NO_MEDIA_PRESENT";

    /** description: the device description; the SCPD files it names lie in its folder. */
    public MediaRendererStub(File description) throws InvalidDescriptionException, ParserException {
        device = new Device(description);
        ServiceList services = device.getServiceList();
        for (int i = 0; i < services.size(); i++) {
            Service service = services.getService(i);
            service.loadSCPD(new File(description.getParentFile(), service.getSCPDURL()));
        }
        device.setActionListener(this);
    }

    /** Listens on bindAddress only: HTTP on a free port, SSDP searches on SSDP.PORT. */
    public void start(String bindAddress) throws IOException {
        // No SSDP NOTIFY announcement is sent, unlike the core's Device.start, which announces the
        // device when it starts. A control point therefore finds this renderer only by searching.
        if (!httpServer.open(bindAddress, 0)) {
            throw new IOException("the renderer cannot listen on " + bindAddress);
        }
        device.setHTTPPort(httpServer.getServerSock().getLocalPort());
        httpServer.addRequestListener(device);
        httpServer.start();
        ssdpSocket = new DatagramSocket(null);
        ssdpSocket.setReuseAddress(true);
        ssdpSocket.bind(new InetSocketAddress(bindAddress, SSDP.PORT));
        Thread searches = new Thread(() -> answerSearches(bindAddress), "renderer-ssdp");
        searches.setDaemon(true);
        searches.start();
    }

    private void answerSearches(String bindAddress) {
        while (!ssdpSocket.isClosed()) {
            SSDPPacket packet = new SSDPPacket(new byte[SSDP.RECV_MESSAGE_BUFSIZE], SSDP.RECV_MESSAGE_BUFSIZE);
            try {
                ssdpSocket.receive(packet.getDatagramPacket());
            } catch (IOException e) {
                return;
            }
            packet.setLocalAddress(bindAddress);
            packet.setTimeStamp(System.currentTimeMillis());
            if (packet.isDiscover()) {
                device.deviceSearchReceived(packet);
            }
        }
    }

    public void stop() {
        ssdpSocket.close();
        httpServer.stop();
        httpServer.close();
    }

    @Override
    public boolean actionControlReceived(Action action) {
        switch (action.getName()) {
            case "SetAVTransportURI":
                uri = action.getArgumentValue("CurrentURI");
                transportState = "STOPPED";
                return true;
            case "Play":
                if (uri == null) {
                    return false;
                }
                transportState = "PLAYING";
                return true;
            case "Stop":
                if (uri != null) {
                    transportState = "STOPPED";
                }
                return true;
            default:
                return false;
        }
    }

    public String getFriendlyName() {
        return device.getFriendlyName();
    }

    /** The URI it was last told to play, or null. */
    public String getURI() {
        return uri;
    }

    /** NO_MEDIA_PRESENT, STOPPED or PLAYING. */
    public String getTransportState() {
        return transportState;
    }
}
