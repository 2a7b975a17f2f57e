/*
 * A serializable pair of nullable chat flags for message interception and notification.
 */
package com.evrobex.jqlive.model

import java.io.Serializable

data class ChatSettingBean(
    val enableMessageInterception: Boolean?,
    val enableMessageNotify: Boolean?
): Serializable
