/*
 * Message category entry with a display name, image, unread count and its latest message.
 */
package com.evrobex.jqlive.model;

import java.io.Serializable;

public class SystemMessageCategoryBean implements Serializable {

    public Long id;
    public String displayName;

    public String img;
    public int unreadCount;
    public SystemMessageBean latestMessage;
}
