/*
 * Pairs a nullable topic id with its title, and is Serializable for Java serialization.
 */
package com.evrobex.jqlive.model

import java.io.Serializable

data class RoomTopicBean(val tid: Long?, val title: String?): Serializable
