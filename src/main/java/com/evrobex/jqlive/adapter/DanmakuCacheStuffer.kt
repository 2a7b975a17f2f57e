/*
 * Hooks into the danmaku cache drawing: prepareDrawing fixes image span sizes before a danmaku is
 * drawn, and releaseResource strips the spans afterwards. Danmaku with plain text carry no spans
 * and are skipped by both.
 */
package com.evrobex.jqlive.adapter

import android.text.Spannable
import android.text.Spanned
import android.text.style.ImageSpan
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer

/**
 * Image-and-text danmaku (emoji) carry their picture as an ImageSpan. Before drawing, a picture
 * without bounds gets its own size; once the danmaku is done, its pictures are dropped from the
 * text so their bitmaps can be freed.
 */
class DanmakuCacheStuffer : BaseCacheStuffer.Proxy() {
    override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
        val text = danmaku.text as? Spanned ?: return
        for (span in text.getSpans(0, text.length, ImageSpan::class.java)) {
            val drawable = span.drawable ?: continue
            if (drawable.bounds.isEmpty) {
                // An ImageSpan draws within its drawable's bounds, so empty bounds would draw the
                // picture at zero size; bounds already set are left as they are.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            }
        }
    }

    override fun releaseResource(danmaku: BaseDanmaku) {
        // Only mutable Spannable text can lose spans; an immutable Spanned keeps its images.
        val text = danmaku.text as? Spannable ?: return
        for (span in text.getSpans(0, text.length, ImageSpan::class.java)) {
            text.removeSpan(span)
        }
    }
}
