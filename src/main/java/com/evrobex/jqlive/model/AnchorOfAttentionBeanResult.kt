/*
 * Adds a nullable AnchorOfAttentionBean data payload to BaseResult.
 */
package com.evrobex.jqlive.model

class AnchorOfAttentionBeanResult(val data: AnchorOfAttentionBean?) : BaseResult()
