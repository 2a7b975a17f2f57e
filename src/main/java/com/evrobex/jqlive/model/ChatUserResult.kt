/*
 * Wraps a nullable ChatUserInfo as the data payload of a BaseResult.
 */
package com.evrobex.jqlive.model

class ChatUserResult (
    val data: ChatUserInfo?
):BaseResult()
