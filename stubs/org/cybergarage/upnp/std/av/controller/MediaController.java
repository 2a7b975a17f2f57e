// Stands in for CyberLink for Java's UPnP AV MediaController: a ControlPoint (of the served core)
// that drives a media renderer through its AVTransport service, sending the SOAP actions
// SetAVTransportURI, Play and Stop with the core's Action.
package org.cybergarage.upnp.std.av.controller;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.std.av.server.object.item.ItemNode;
import org.cybergarage.upnp.std.av.server.object.item.ResourceNode;

public class MediaController extends ControlPoint {
    private static final String AVTRANSPORT_SERVICE_TYPE = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String SETAVTRANSPORTURI = "SetAVTransportURI";
    private static final String PLAY = "Play";
    private static final String STOP = "Stop";
    private static final String INSTANCEID = "InstanceID";
    private static final String CURRENTURI = "CurrentURI";
    private static final String CURRENTURIMETADATA = "CurrentURIMetaData";
    private static final String SPEED = "Speed";

    public MediaController() {
        super();
    }

    /** The device's AVTransport action of that name, or null. */
    private static Action transportAction(Device dev, String name) {
        if (dev == null) {
            return null;
        }
        Service avTransService = dev.getService(AVTRANSPORT_SERVICE_TYPE);
        if (avTransService == null) {
            return null;
        }
        return avTransService.getAction(name);
    }

    public boolean setAVTransportURI(Device dev, ItemNode itemNode) {
        ResourceNode resNode = itemNode.getFirstResource();
        if (resNode == null) {
            return false;
        }
        String resURL = resNode.getURL();
        if (resURL == null || resURL.length() <= 0) {
            return false;
        }
        Action action = transportAction(dev, SETAVTRANSPORTURI);
        if (action == null) {
            return false;
        }
        action.setArgumentValue(INSTANCEID, "0");
        action.setArgumentValue(CURRENTURI, resURL);
        action.setArgumentValue(CURRENTURIMETADATA, "");
        return action.postControlAction();
    }

    public boolean play(Device dev) {
        Action action = transportAction(dev, PLAY);
        if (action == null) {
            return false;
        }
        action.setArgumentValue(INSTANCEID, "0");
        action.setArgumentValue(SPEED, "1");
        return action.postControlAction();
    }

    /** Stops what plays, sets the item's first resource as the URI and plays it. */
    public boolean play(Device dev, ItemNode itemNode) {
        stop(dev);
        if (!setAVTransportURI(dev, itemNode)) {
            return false;
        }
        return play(dev);
    }

    public boolean stop(Device dev) {
        Action action = transportAction(dev, STOP);
        if (action == null) {
            return false;
        }
        action.setArgumentValue(INSTANCEID, "0");
        return action.postControlAction();
    }
}
