/*
 * Makes a span inside a chat message act as an item child click on ChatMessageAdapter, using the
 * message's position looked up at tap time, and draws it without an underline.
 */
package app.adapter2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkClickSpan(val adapter: ChatMessageAdapter, val msg: ChatMessageAdapter.ChatItem) : ClickableSpan() {
    override fun onClick(view: View) {
        adapter.clickListener?.onItemChildClick(adapter, view, adapter.getItemPosition(msg))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
