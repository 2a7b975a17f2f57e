// Stands in for CyberLink for Java's UPnP AV ResourceNode (org.cybergarage.upnp.std.av, not
// served; the core is it.cnr.isti.domoware.cyberdomo:upnp-stack): a DIDL-Lite <res> element whose
// value is the media URL.
package org.cybergarage.upnp.std.av.server.object.item;

import org.cybergarage.xml.Node;

public class ResourceNode extends Node {
    public static final String NAME = "res";

    public ResourceNode() {
        setName(NAME);
    }

    public String getURL() {
        return getValue();
    }

    public void setURL(String url) {
        setValue(url);
    }
}
