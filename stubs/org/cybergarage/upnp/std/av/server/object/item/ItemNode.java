// Stands in for CyberLink for Java's UPnP AV ItemNode: a DIDL-Lite <item> holding <res> resources.
package org.cybergarage.upnp.std.av.server.object.item;

import org.cybergarage.xml.Node;

public class ItemNode extends Node {
    public static final String NAME = "item";

    public ItemNode() {
        setName(NAME);
    }

    public void addResourceNode(ResourceNode resNode) {
        addNode(resNode);
    }

    public int getNResourceNodes() {
        int n = 0;
        for (int i = 0; i < getNNodes(); i++) {
            if (getNode(i) instanceof ResourceNode) {
                n++;
            }
        }
        return n;
    }

    public ResourceNode getResourceNode(int index) {
        int n = 0;
        for (int i = 0; i < getNNodes(); i++) {
            if (getNode(i) instanceof ResourceNode) {
                if (n == index) {
                    return (ResourceNode) getNode(i);
                }
                n++;
            }
        }
        return null;
    }

    public ResourceNode getFirstResource() {
        return getResourceNode(0);
    }
}
