/*
 * Wraps a nullable ChatSettingBean as the data payload of a BaseResult.
 */
package com.evrobex.jqlive.model

data class ChatSettingResult (
    val data: ChatSettingBean?
) : BaseResult()
