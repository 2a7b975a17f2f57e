package com.evrobex.jqlive.model

/**
 * Response wrapper with a data reference that may be null.
 */
class BestPlayerFbBeanResult(val data: BestPlayerFbBean?) : BaseResult()
