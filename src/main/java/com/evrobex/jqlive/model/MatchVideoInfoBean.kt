/*
 * Adds nothing to VideoDataChanged and only gives that type this model name.
 */
package com.evrobex.jqlive.model

import com.evrobex.jqlive.utils.VideoDataChanged

class MatchVideoInfoBean : VideoDataChanged() {
}
