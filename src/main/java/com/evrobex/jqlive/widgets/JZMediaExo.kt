package com.evrobex.jqlive.widgets

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * The playback engine every player here is set up with (BasePlayer.setUp). The players name an
 * ExoPlayer-backed engine, but ExoPlayer is not among this build's libraries, so the streams
 * (including the Referer header BasePlayer puts into the data source) are played through the
 * platform MediaPlayer engine that JiaoZiVideoPlayer ships. Jzvd creates it by reflection through
 * the (Jzvd) constructor.
 */
class JZMediaExo(jzvd: Jzvd) : JZMediaSystem(jzvd)
