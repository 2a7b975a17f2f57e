/*
 * Serializable base for custom messages, giving every subclass the businessType string.
 */
package com.evrobex.jqlive.utils

import java.io.Serializable

/**自定义消息基础类
 */
open class BaseCustemMsgBean: Serializable {
    var businessType:String? = null
}
