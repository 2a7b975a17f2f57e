/*
 * A result type that pairs BaseResult with an optional MatchVideoInfoBean payload.
 */
package com.evrobex.jqlive.model

class MatchVideoInfoResult(val data: MatchVideoInfoBean?) : BaseResult()
