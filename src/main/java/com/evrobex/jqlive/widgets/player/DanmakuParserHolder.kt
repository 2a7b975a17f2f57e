/*
 * parse returns a fresh empty collection each time, so the danmaku view holds only what addDanmaku
 * adds.
 */
package com.evrobex.jqlive.widgets.player

import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

/**
 * The player's danmaku come only from live chat (addDanmaku), never from a file, so the parser
 * the danmaku view is prepared with starts it with an empty list.
 */
class DanmakuParserHolder : BaseDanmakuParser() {
    override fun parse(): IDanmakus = Danmakus()
}
